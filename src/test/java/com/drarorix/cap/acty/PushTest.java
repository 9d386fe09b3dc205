package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.drarorix.cap.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 点开的推送通知经 MyReceiver 打开首页, 首页显示通知内容。 */
public class PushTest extends AppTest {

	@Test
	public void openedNotificationShowsOnHome() {
		login();
		ShadowAlertDialog.reset();
		assertEquals("您有一笔新的收款", openHome("您有一笔新的收款"));
		ShadowAlertDialog.reset();
		assertNull(openHome(""));
	}

	/** 推送替身发出通知, 返回由此打开的首页显示的提示(没有提示为 null) */
	private static String openHome(String alert) {
		Application app = RuntimeEnvironment.getApplication();
		JPushInterface.openNotification(app, alert);
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals(PeanutsHomeActy.class.getName(), home.getComponent().getClassName());
		Robolectric.buildActivity(PeanutsHomeActy.class, home).setup();
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
