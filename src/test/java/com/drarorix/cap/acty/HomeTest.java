package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TabHost;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.drarorix.cap.vo.UserLoginResVO;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 首页的五个标签和实名状态的限制; 会话失效。 */
public class HomeTest extends AppTest {

	@Test
	public void tabsSwitchForVerifiedMerchant() {
		PeanutsHomeActy home = login();
		TabHost tabs = home.getTabHost();
		int[] buttons = { R.id.consume_item_rbtn, R.id.account_manager_rbtn, R.id.more_function_rbtn, R.id.user_center_rbtn,
				R.id.app_center_rbtn };
		String[] tags = { "consume_record", "account_manager", "more_function", "user_center", "app_center" };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tags[i], tabs.getCurrentTabTag());
		}
	}

	@Test
	public void realNameStatusGatesTheTabs() {
		PeanutsHomeActy home = login();
		UserLoginResVO user = ((ContextApplication) home.getApplication()).getUserVO();
		TabHost tabs = home.getTabHost();

		user.setdPIStatus("3");
		home.findViewById(R.id.user_center_rbtn).performClick();
		assertEquals("app_center", tabs.getCurrentTabTag());
		assertEquals(home.getString(R.string.realname_promt_strg), message());

		user.setdPIStatus("0");
		user.setdPIErrorMsg("身份证照片不清晰");
		home.findViewById(R.id.consume_item_rbtn).performClick();
		assertEquals("身份证照片不清晰", message());

		user.setdPIStatus("7");
		home.findViewById(R.id.app_center_rbtn).performClick();
		assertEquals(home.getString(R.string.realname_promtseven_strg), message());

		user.setdPIStatus("2");
		home.findViewById(R.id.app_center_rbtn).performClick();
		assertEquals("实名认证审核中!", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.account_manager_rbtn).performClick();
		assertEquals("account_manager", tabs.getCurrentTabTag());
	}

	@Test
	public void loginElsewhereEndsTheSession() throws Exception {
		login();
		// 另一台设备用同一账号登录
		String key = Des3.generate32Key();
		String body = EncryPtionUtils.encry("{\"action\":\"userAction_login\",\"loginType\":1,\"mobile\":\"" + MOBILE
				+ "\",\"password\":\"" + PASSWORD + "\"}", key);
		HttpURLConnection con = (HttpURLConnection) new URL(ConstantsUtil.HTTP_URL).openConnection();
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		assertEquals(200, con.getResponseCode());

		Robolectric.buildActivity(ReceivablesPageActy.class).setup();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的账号已经被异地登陆，请重新登陆", message());
	}

	@Test
	public void requestWithoutSessionAsksToLogIn() {
		login();
		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		Robolectric.buildActivity(ReceivablesPageActy.class).setup();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("会话失效，请重新登陆", message());
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
