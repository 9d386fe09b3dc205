package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.utils.ConstantsUtil;

import java.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 启动并登录。 */
public class LoginTest extends AppTest {

	@Test
	public void loginOpensHomeWithProfileAndSession() {
		PeanutsHomeActy home = login();
		home.getTabHost().setCurrentTab(4);
		assertEquals("user_center", home.getTabHost().getCurrentTabTag());
		ContextApplication app = (ContextApplication) home.getApplication();
		assertEquals("张三", app.getUserVO().getUserName());
		assertEquals(app.getUserVO().getSessionId(), ConstantsUtil.SESSION_ID);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndClearsIt() {
		UserLoginActy login = launch();
		typeAndLogin(login, MOBILE, "wrong99");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) login.findViewById(R.id.user_pwd_edtv)).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void malformedNumberShowsToastAndSendsNothing() {
		UserLoginActy login = launch();
		typeAndLogin(login, "1380013", PASSWORD);
		assertEquals(login.getString(R.string.telephone_strg), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void replyWithWrongDigestIsDropped() throws Exception {
		UserLoginActy login = launch();
		java.lang.reflect.Field f = UserLoginActy.class.getDeclaredField("desDecodeStrg");
		f.setAccessible(true);
		String c = Des3.encode("{\"reqCode\":\"0000\",\"userId\":\"10001\"}", (String) f.get(login));
		Message msg = login.handler.obtainMessage(1, "1|" + c + "|" + Base64.getEncoder().encodeToString("0".getBytes()));
		login.handler.handleMessage(msg);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rememberedNumberFillsFromPopup() {
		login();
		UserLoginActy login = launch();
		EditText phone = (EditText) login.findViewById(R.id.user_telephone_edtv);
		assertEquals(MOBILE, phone.getText().toString());
		phone.setText("");
		login.findViewById(R.id.iv_tips).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
		shadowOf(list).performItemClick(0);
		assertEquals(MOBILE, phone.getText().toString());
	}

	@Test
	public void hotlineAsksBeforeCallingAndRegisterOpensPage() {
		UserLoginActy login = launch();
		login.findViewById(R.id.phone_tv).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("亲，是否拨打电话?", shadowOf(ask).getMessage().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertTrue(call.getData().toString().endsWith(login.getString(R.string.app_iphone)));

		login.findViewById(R.id.user_register_btn).performClick();
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals(login.getString(R.string.app_regist), web.getDataString());
		assertNotNull(web.getAction());
	}
}
