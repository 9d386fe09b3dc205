package com.drarorix.cap.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dralalin.util.Tools;
import com.drarorix.cap.R;

/**
 * 网络状态
 */
public class NetUtils {

	/**
	 * 检测网络是否可用
	 */
	public static boolean checkNetStates(Context context) {
		return Tools.goodNet(context);
	}

	/**
	 * 没有网络时提示用户设置网络
	 */
	public static void setNetStates(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(context.getString(R.string.net_promt_strg))
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}
}
