package com.drarorix.cap.acty;

import static com.drarorix.cap.acty.RetrievePasswordTest.dialogSaying;
import static com.drarorix.cap.acty.RetrievePasswordTest.smsCode;
import static com.drarorix.cap.acty.RetrievePasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.utils.ProvinceCityUtils;
import com.drarorix.cap.vo.UserLoginResVO;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 注册商户(两种表单); 实名照片上传。 */
public class RegisterTest extends AppTest {

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DataStore.getMap().clear();
	}

	/** 点开选择框(数据到了才弹出), 选第 item 项并确定 */
	static void choose(Activity a, int view, int item) {
		AlertDialog[] d = new AlertDialog[1];
		waitUntil(() -> {
			a.findViewById(view).performClick();
			return (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing();
		});
		shadowOf(d[0]).clickOnItem(item);
		d[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 点照片: 先关引导框, 相机把一张图片写到 app 指定的文件并返回 */
	static void photo(Activity a, int view) throws IOException {
		a.findViewById(view).performClick();
		Dialog guide = ShadowDialog.getLatestDialog();
		if (guide != null && guide.isShowing() && guide.findViewById(R.id.ibn_iknow) != null) {
			guide.findViewById(R.id.ibn_iknow).performClick();
		}
		IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
		shadowOf(a).clearNextStartedActivities();
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(out));
	}

	/** 注册第一步: 省份城市、激活码、手机号、密码、地址、短信验证码, 到第二步实名页 */
	RegisterRealNameActy registerBasic(String mobile, String code) {
		RegisterBasicInfoActy b = Robolectric.buildActivity(RegisterBasicInfoActy.class).setup().get();
		Spinner province = (Spinner) b.findViewById(R.id.province_spin);
		assertEquals(ProvinceCityUtils.getProvinceList(b).size(), province.getCount());
		province.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		String code1 = ProvinceCityUtils.getProvinceList(b).get(1).getCode();
		assertEquals(ProvinceCityUtils.getCityHashMap(code1).get(0).getName(), ((Spinner) b.findViewById(R.id.city_spin)).getSelectedItem());
		type(b, R.id.serial_number_edtv, code);
		type(b, R.id.mobile_phone_edtv, mobile);
		type(b, R.id.mima_number_edtv, "pass123");
		type(b, R.id.sure_number_edtv, "pass123");
		type(b, R.id.address_detail_edtv, "和平路1号");
		type(b, R.id.verification_code_et, smsCode(server, b, R.id.get_type_btn, mobile));
		b.findViewById(R.id.register_info_btn).performClick();
		Intent step2 = next(b);
		assertEquals(code1, server.store.one("merchants", "mobile", mobile).get("registerProvince").getAsString());
		return Robolectric.buildActivity(RegisterRealNameActy.class, step2).setup().get();
	}

	static void typeHolder(Activity a, String name, String id, String card) {
		type(a, R.id.id_name_edtv, name);
		type(a, R.id.id_number_edtv, id);
		type(a, R.id.receive_number_edtv, card);
	}

	@Test
	public void merchantRegistersPassesRealNameAndIsLoggedIn() {
		String mobile = "13600136001";
		RegisterRealNameActy r = registerBasic(mobile, "JH26000101");
		choose(r, R.id.bankinfo_spin, 2);
		assertEquals("中国银行", ((TextView) r.findViewById(R.id.bankinfo_spin)).getText().toString());
		typeHolder(r, "孙九", "310101199104040041", "6217000010001234567");
		r.findViewById(R.id.register_info_btn).performClick();
		dialogSaying("尊敬的" + mobile + r.getString(R.string.zhuce_tishi_strg)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(PeanutsHomeActy.class.getName(), next(r).getComponent().getClassName());
		UserLoginResVO user = ((ContextApplication) r.getApplication()).getUserVO();
		assertEquals(mobile, user.getMobile());
		assertEquals("孙九", user.getUserName());
		assertEquals("1", user.getdPIStatus());
		assertEquals("6217000010001234567", user.getBankCard());
	}

	@Test
	public void registrationRefusesBadInputAndServerRules() {
		RegisterBasicInfoActy b = Robolectric.buildActivity(RegisterBasicInfoActy.class).setup().get();
		type(b, R.id.serial_number_edtv, "JH00000000");
		type(b, R.id.mobile_phone_edtv, "13600136004");
		type(b, R.id.mima_number_edtv, "pass123");
		type(b, R.id.sure_number_edtv, "pass124");
		type(b, R.id.address_detail_edtv, "和平路2号");
		type(b, R.id.verification_code_et, "123456");
		b.findViewById(R.id.register_info_btn).performClick();
		assertEquals(b.getString(R.string.pwd_issame_strg), ShadowToast.getTextOfLatestToast());
		type(b, R.id.sure_number_edtv, "pass123");
		b.findViewById(R.id.register_info_btn).performClick();
		dialogSaying("激活码无效或已被使用").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		type(b, R.id.serial_number_edtv, "JH26000104");
		type(b, R.id.mobile_phone_edtv, MOBILE);
		b.findViewById(R.id.register_info_btn).performClick();
		dialogSaying("该手机号已注册").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		type(b, R.id.mobile_phone_edtv, "13600136004");
		String code = smsCode(server, b, R.id.get_type_btn, "13600136004");
		type(b, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
		b.findViewById(R.id.register_info_btn).performClick();
		dialogSaying("短信验证码错误").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		b.handler.obtainMessage(2, TransferConfirmTest.BAD_DIGEST).sendToTarget();
		dialogSaying("注册结果未知，请稍后再试").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// 第二步: 身份证号格式、未选开户行、姓名与身份证号不符
		Intent step2 = new Intent().putExtra("userId", "10020").putExtra("mobile", RetrievePasswordTest.ZHOU).putExtra("password", "x");
		RegisterRealNameActy r = Robolectric.buildActivity(RegisterRealNameActy.class, step2).setup().get();
		typeHolder(r, "周八", "11010119900303", "6217000010009999999");
		r.findViewById(R.id.register_info_btn).performClick();
		assertEquals(r.getString(R.string.input_rightid_strg), ShadowToast.getTextOfLatestToast());
		type(r, R.id.id_number_edtv, "310101199104040041");
		r.findViewById(R.id.register_info_btn).performClick();
		dialogSaying("请选择开户银行").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		choose(r, R.id.bankinfo_spin, 0);
		r.findViewById(R.id.register_info_btn).performClick();
		dialogSaying("姓名与身份证号不符");
	}

	@Test
	public void unverifiableIdentitySendsPhotosAndWaitsForReview() throws IOException {
		String mobile = "13600136002";
		RegisterRealNameActy r = registerBasic(mobile, "JH26000102");
		choose(r, R.id.bankinfo_spin, 0);
		typeHolder(r, "郑一", "320102199306060063", "6222000011112222333");
		r.findViewById(R.id.register_info_btn).performClick();
		dialogSaying("身份信息无法在线核验,请拍照上传证件").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		RegisterPerfectInfoActy p = Robolectric.buildActivity(RegisterPerfectInfoActy.class, next(r)).setup().get();
		typeHolder(p, "郑一", "320102199306060063", "6222000011112222333");
		choose(p, R.id.bankinfo_spin, 0);
		p.findViewById(R.id.register_info_btn).performClick();
		assertEquals("请拍摄您的手持刷卡器头像", ShadowToast.getTextOfLatestToast());
		for (int view : new int[] { R.id.user_positive_iv, R.id.id_card_iv, R.id.id_positive_iv, R.id.id_otherside_iv }) {
			photo(p, view);
		}
		p.findViewById(R.id.register_info_btn).performClick();
		assertEquals(UserLoginActy.class.getName(), next(p).getComponent().getClassName());
		assertEquals("实名资料已提交,请等待审核", ShadowToast.getTextOfLatestToast());
		JsonObject merchant = server.store.one("merchants", "mobile", mobile);
		assertEquals("2", merchant.get("dPIStatus").getAsString());
		assertEquals("郑一", merchant.get("userName").getAsString());
		// 卡号框每四位插入的空格不随卡号上送
		assertEquals("6222000011112222333", server.store.one("cards", "userId", merchant.get("userId").getAsString()).get("bankCard").getAsString());
		for (String name : new String[] { "idPositive", "idBack", "head", "creditPositive" }) {
			assertTrue(server.store.file("/proOneMobile/" + merchant.get(name).getAsString()).length > 0);
		}
		for (String key : new String[] { "positiveImage", "reverseImage", "merchantIconImage", "merchantOtherImage" }) {
			assertFalse(key, DataStore.getMap().containsKey(key));
		}
	}

	@Test
	public void otherFormRegistersThenRealNamePhotosLogIn() throws IOException {
		String mobile = "13600136003";
		UserRegisterInfoActy u = Robolectric.buildActivity(UserRegisterInfoActy.class).setup().get();
		choose(u, R.id.reg_range_spin, 1);
		assertEquals("便利超市", ((TextView) u.findViewById(R.id.reg_range_spin)).getText().toString());
		type(u, R.id.reg_seriza_edtv, "JH26000103");
		type(u, R.id.reg_telehone_edtv, mobile);
		type(u, R.id.reg_pwd_edtv, "pass123");
		type(u, R.id.reg_surepwd_edtv, "pass123");
		type(u, R.id.range_address_edtv, "和平路3号");
		type(u, R.id.verifi_code_edtv_use, smsCode(server, u, R.id.get_type_btn_use, mobile));
		u.findViewById(R.id.register_info_btn).performClick();
		dialogSaying(u.getString(R.string.success_reg_strg)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		RealNameActy n = Robolectric.buildActivity(RealNameActy.class, next(u)).setup().get();
		type(n, R.id.order_no_valuetv, "吴十");
		type(n, R.id.order_id_valuetv, "440301199205050052");
		type(n, R.id.et_nickshopname, "吴记小吃");
		for (int view : new int[] { R.id.merchant_icon_iv, R.id.reverse_card_iv, R.id.positive_iv }) {
			photo(n, view);
		}
		n.findViewById(R.id.upload_img_btn).performClick();
		assertEquals(PeanutsHomeActy.class.getName(), next(n).getComponent().getClassName());
		UserLoginResVO user = ((ContextApplication) n.getApplication()).getUserVO();
		assertEquals(mobile, user.getMobile());
		assertEquals("2", user.getdPIStatus());
		assertEquals("吴记小吃", user.getShopNickname());
		JsonObject merchant = server.store.one("merchants", "mobile", mobile);
		for (String name : new String[] { "idPositive", "idBack", "head" }) {
			assertTrue(server.store.file("/proOneMobile/" + merchant.get(name).getAsString()).length > 0);
		}
		assertFalse(merchant.has("creditPositive"));
	}

	@Test
	public void otherFormNeedsAnIndustryAndShowsNothingAfterLeaving() {
		UserRegisterInfoActy u = Robolectric.buildActivity(UserRegisterInfoActy.class).setup().get();
		type(u, R.id.reg_seriza_edtv, "JH00000000");
		type(u, R.id.reg_telehone_edtv, "13600136005");
		type(u, R.id.reg_pwd_edtv, "pass123");
		type(u, R.id.reg_surepwd_edtv, "pass123");
		type(u, R.id.range_address_edtv, "和平路4号");
		u.findViewById(R.id.register_info_btn).performClick();
		assertEquals(u.getString(R.string.range_id_strg), ShadowToast.getTextOfLatestToast());
		choose(u, R.id.reg_range_spin, 0);
		// 注册请求发出后即离开页面: 应答(激活码无效)到时不再弹框
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		u.findViewById(R.id.register_info_btn).performClick();
		u.finish();
		settle();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void realNameUploadChecksNameAndPhotosAndRefusesVerifiedMerchant() throws IOException {
		login();
		RealNameActy n = Robolectric.buildActivity(RealNameActy.class).setup().get();
		n.findViewById(R.id.upload_img_btn).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(n, R.id.order_no_valuetv, "张三");
		type(n, R.id.order_id_valuetv, "110101199001011234");
		type(n, R.id.et_nickshopname, "张三便利店");
		n.findViewById(R.id.upload_img_btn).performClick();
		assertEquals("请拍摄您的身份证正面", ShadowToast.getTextOfLatestToast());
		for (int view : new int[] { R.id.merchant_icon_iv, R.id.reverse_card_iv, R.id.positive_iv }) {
			photo(n, view);
		}
		n.findViewById(R.id.upload_img_btn).performClick();
		waitUntil(() -> "您已通过实名认证,无需重复提交".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.store.one("merchants", "userId", "10001").get("dPIStatus").getAsString());
	}
}
