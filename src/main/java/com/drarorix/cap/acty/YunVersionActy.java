/*
 * Shows the installed app's version name and offers to call the support number. initView makes the
 * back icon finish the screen and the service icon open a confirm dialog; initData reads
 * versionName from PackageManager into the text view.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

public class YunVersionActy extends BaseActy {
    private ImageView iv_back;
    private ImageView ivService;
    private TextView tvVersionInfo;
    private String version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_versioninfo);
        initView();
        initData();
    }

    private void initView(){
        tvVersionInfo= (TextView) findViewById(R.id.tv_versioninfo);
        ivService= (ImageView) findViewById(R.id.iv_service);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        ivService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(YunVersionActy.this);
                builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
                builder.setTitle("友情提示");
                builder.setMessage("亲，是否拨打电话?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Tries ACTION_CALL first; if a SecurityException is thrown, the same tel
                        // URI is sent as ACTION_DIAL, which opens the dialer without placing the
                        // call.
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel://" + getS(R.string.app_iphone)));
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                        }
                    }
                });
                // Cancel only closes the dialog; nothing is dialled.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                    }
                });
                builder.create();
                builder.show();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });

    }

    /**
     * Passes flags 0 to getPackageInfo, which is enough for versionName; if the name is empty or
     * the lookup fails, the text view keeps its layout text.
     */
    private void initData(){
        // 初始化获取版本名
        PackageManager pm = getPackageManager();// 包的管理者
        // 得到清单文件的基本信息
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
            // 得到版本名
            version = packageInfo.versionName;
            if (!TextUtils.isEmpty(version)) {
                // The text joins the app name, "Android", a label and the version; for example,
                // version 1.2 gives the app name followed by "Android版：1.2".
                tvVersionInfo.setText(getString(R.string.app_name) + "Android" + "版：" + version);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }



}
