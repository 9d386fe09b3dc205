package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.PayServer;

/** 忘记密码, 凭短信验证码重置。 */
public class RetrievePasswordTest extends AppTest {
	/** 种子里的实名商户 周八, 只有这里的测试用它 */
	static final String ZHOU = "13700137001";


	/** 等待消息为 msg 的提示框 */
	static AlertDialog dialogSaying(String msg) {
		AlertDialog[] d = new AlertDialog[1];
		waitUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
				&& msg.equals(String.valueOf(shadowOf(d[0]).getMessage())));
		return d[0];
	}

	/** 点获取验证码, 从替身读出发到该手机的验证码(如同手机收到) */
	static String smsCode(PayServer server, android.app.Activity a, int button, String mobile) {
		server.store.smsCodes.remove(mobile);
		a.findViewById(button).performClick();
		waitUntil(() -> server.store.smsCodes.containsKey(mobile));
		return server.store.smsCodes.get(mobile);
	}

	/** 找回密码页: 输入手机号, 持卡人时等姓名和身份证框出现 */
	static RetrievePasswordActy typePhone(RetrievePasswordActy r, String mobile) {
		EditText phone = (EditText) r.findViewById(R.id.mobile_phone_edtv);
		phone.getText().clear();
		phone.append(mobile);
		return r;
	}

	@Test
	public void codeResetsPasswordAndOnlyTheNewOneLogsIn() {
		String old = server.store.one("merchants", "mobile", ZHOU).get("password").getAsString();
		String fresh = old.equals("new456") ? "new789" : "new456";
		UserLoginActy login = launch();
		login.findViewById(R.id.retrieve_password_btn).performClick();
		RetrievePasswordActy r = typePhone(Robolectric.buildActivity(RetrievePasswordActy.class, next(login)).setup().get(), ZHOU);
		waitUntil(() -> r.findViewById(R.id.id_name_et).getVisibility() == View.VISIBLE);
		type(r, R.id.verification_code_et, smsCode(server, r, R.id.get_type_btn, ZHOU));
		type(r, R.id.id_name_et, "周八");
		type(r, R.id.id_numbler_et, "110101199003030020");
		type(r, R.id.xin_mima_edtx, fresh);
		type(r, R.id.queren_mima_edtx, fresh);
		r.findViewById(R.id.Submit_btn).performClick();
		dialogSaying("密码已重置,请用新密码登录").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		UserLoginActy again = Robolectric.buildActivity(UserLoginActy.class, next(r)).setup().get();
		typeAndLogin(again, ZHOU, old);
		waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		typeAndLogin(again, ZHOU, fresh);
		assertEquals(PeanutsHomeActy.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void resetRefusesUnknownPhoneMissingOrWrongCodeAndWrongHolder() {
		String password = server.store.one("merchants", "mobile", ZHOU).get("password").getAsString();
		RetrievePasswordActy r = typePhone(Robolectric.buildActivity(RetrievePasswordActy.class).setup().get(), "13711112222");
		dialogSaying("该手机号尚未注册").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		typePhone(r, ZHOU);
		waitUntil(() -> r.findViewById(R.id.id_numbler_et).getVisibility() == View.VISIBLE);
		type(r, R.id.id_name_et, "周八");
		type(r, R.id.id_numbler_et, "110101199003030020");
		type(r, R.id.xin_mima_edtx, "zzz999");
		type(r, R.id.queren_mima_edtx, "zzz999");
		r.findViewById(R.id.Submit_btn).performClick();
		assertEquals(r.getString(R.string.input_codeorpswd), ShadowToast.getTextOfLatestToast());

		String code = smsCode(server, r, R.id.get_type_btn, ZHOU);
		type(r, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
		r.findViewById(R.id.Submit_btn).performClick();
		dialogSaying("短信验证码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		type(r, R.id.verification_code_et, code);
		type(r, R.id.id_name_et, "李四");
		r.findViewById(R.id.Submit_btn).performClick();
		dialogSaying("持卡人姓名或身份证号不符");
		assertEquals(password, server.store.one("merchants", "mobile", ZHOU).get("password").getAsString());
	}
}
