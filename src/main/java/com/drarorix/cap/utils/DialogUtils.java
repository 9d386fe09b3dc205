package com.drarorix.cap.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;

/**
 * 对话框和提示
 */
public class DialogUtils {

	/**
	 * 加载对话框 (未显示，由调用方show/dismiss)
	 */
	public static Dialog showDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(R.layout.loading_dialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 退出程序对话框
	 */
	public static void showDialog(final Context context, final ContextApplication application) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要退出程序吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						application.setClose(true);
						// 清理数据并退出程序
						DataStore.removeAllData(context);
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 加载数据时的对话框 (由调用方show)
	 */
	public static Dialog showLog(Context context) {
		return showDialog(context);
	}

	/**
	 * 提示信息对话框
	 */
	public static void showMsgDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
