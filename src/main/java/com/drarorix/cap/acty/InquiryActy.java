/*
 * Shows a fixed HTTPS credit-inquiry page in a WebView under a titled header. onCreate inflates
 * the layout, initView finds the views and sets the title, then initData wires the back icon,
 * configures the WebView and starts the load. The back icon and the device back key both finish
 * the activity.
 */
package com.drarorix.cap.acty;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

/**
 * 征信查询
 *
 */
public class InquiryActy extends BaseActy implements View.OnClickListener {
    private ImageView ivBack;
    private WebView webLoan;
    private TextView tv_title_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the back icon, WebView and title ids that initView looks up, or
        // those lookups return null and initView fails.
        setContentView(R.layout.acty_loan);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_loan_back);
        webLoan = (WebView) findViewById(R.id.web_loan);
        tv_title_msg = (TextView) findViewById(R.id.tv_title_msg);
        tv_title_msg.setText("征信查询");
        initData();
    }

    private void initData() {
        ivBack.setOnClickListener(this);
        Uri.parse("https://ipcrs.pbccrc.org.cn");
        webLoan.getSettings().setBlockNetworkImage(false);// 显示网页图片
        webLoan.getSettings().setSupportZoom(true); /* 设置支持缩放 */
        // JavaScript and DOM storage are switched on for the loaded page.
        webLoan.getSettings().setJavaScriptEnabled(true);
        webLoan.getSettings().setDomStorageEnabled(true);
        webLoan.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书无效时不加载页面
            }
        });
        webLoan.loadUrl("https://ipcrs.pbccrc.org.cn");
    }

    @Override
    public void onClick(View view) {
        // Only the back icon uses this listener, so any other id falls to default.
        switch (view.getId()) {
            case R.id.iv_loan_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen, even after the WebView has followed links, instead of
        // stepping back through page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
