package com.drarorix.cap.acty;

import static com.drarorix.cap.acty.CardTest.loginAs;
import static com.drarorix.cap.acty.CardTest.message;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 结算方式的修改。 */
public class MethodOfPayTest extends AppTest {
	private static final String MOBILE7 = "13600136007";
	private static final String[] LABELS = { "系统T+1提现", "T+1 提现", "系统D+1 提现" };
	private static final int[] RADIOS = { R.id.t1_Rbtn, R.id.t0_Rbtn, R.id.D1Rbtn };

	@Test
	public void newMethodShowsWhenComingBack() {
		loginAs(MOBILE7);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ActivityController<MethodOfPayActy> ctrl = Robolectric.buildActivity(MethodOfPayActy.class).setup();
		MethodOfPayActy method = ctrl.get();
		int now = ((ContextApplication) method.getApplication()).getUserVO().getCrashT1Type();
		int want = now % 3 + 1;
		assertEquals("当前结算方式为:   " + LABELS[now - 1], text(method, R.id.current_type_tv));

		method.findViewById(R.id.modify_method_btn).performClick();
		Intent intent = next(method);
		assertEquals(0, intent.getIntExtra("verifyType", -1));
		ModifyPayMethodActy modify = Robolectric.buildActivity(ModifyPayMethodActy.class, intent).setup().get();
		assertEquals(LABELS[want - 1], text(modify, RADIOS[want - 1]));
		modify.findViewById(RADIOS[want - 1]).performClick();
		server.store.smsCodes.remove(MOBILE7);
		modify.findViewById(R.id.get_type_btn1).performClick();
		waitUntil(() -> server.store.smsCodes.get(MOBILE7) != null);
		((EditText) modify.findViewById(R.id.verifi_code_edtv)).setText(server.store.smsCodes.get(MOBILE7));
		modify.findViewById(R.id.modify_submit_btn).performClick();
		waitUntil(modify::isFinishing);
		assertEquals("结算方式修改成功", ShadowToast.getTextOfLatestToast());

		ctrl.pause().resume();
		assertEquals("当前结算方式为:   " + LABELS[want - 1], text(method, R.id.current_type_tv));
	}

	@Test
	public void emptyOrWrongCodeAndLostSession() {
		loginAs(MOBILE7);
		ModifyPayMethodActy modify = Robolectric.buildActivity(ModifyPayMethodActy.class).setup().get();
		modify.findViewById(R.id.modify_submit_btn).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		server.store.smsCodes.remove(MOBILE7);
		((EditText) modify.findViewById(R.id.verifi_code_edtv)).setText("123456");
		modify.findViewById(R.id.modify_submit_btn).performClick();
		waitUntil(() -> "验证码错误".equals(message()));

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		modify.findViewById(R.id.modify_submit_btn).performClick();
		waitUntil(() -> "会话失效，请重新登陆".equals(message()));
	}
}
