package com.drarorix.cap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.drarorix.cap.acty.PeanutsHomeActy;

/**
 * 极光推送自定义接收器：用户点开通知后进入首页，并把通知内容放在 newInfo 里给首页显示。
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent homeIntent = new Intent(context, PeanutsHomeActy.class);
			homeIntent.putExtra("newInfo", intent.getStringExtra(JPushInterface.EXTRA_ALERT));
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(homeIntent);
		}
	}
}
