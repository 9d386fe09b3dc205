package com.drarorix.cap.acty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 扫码收款, 扫码支付主页, 升级。 */
public class ScanCodePayTest extends AppTest {

	@Test
	public void collectPaymentShowsQrOfTheNewOrder() throws Exception {
		login();
		ReceivablesPageActy page = Robolectric.buildActivity(ReceivablesPageActy.class).setup().get();
		waitUntil(() -> ReflectionHelpers.<Boolean>getField(page, "hasCard"));
		press(page, R.id.btn1, R.id.btn9, R.id.btndian, R.id.btn9, R.id.btn9, R.id.btn_ensure);
		ScanCodeScanpayActy pay = Robolectric.buildActivity(ScanCodeScanpayActy.class, next(page)).setup().get();
		assertEquals("￥19.99", text(pay, R.id.order_money_tv));
		assertEquals("张三便利店", text(pay, R.id.tv_shop_name));
		JsonObject order = order(pay, R.id.order_tv, "100");
		assertEquals(1999, order.get("transAmt").getAsInt());
		assertEquals("12", order.get("payChannelType").getAsString());
	}

	@Test
	public void amountAndSettlementCardAreChecked() {
		login();
		ReceivablesPageActy page = Robolectric.buildActivity(ReceivablesPageActy.class).setup().get();
		press(page, R.id.btn_ensure);
		assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
		press(page, R.id.btn9, R.id.btn_alipay);
		assertEquals("每笔最低金额不能小于10！", ShadowToast.getTextOfLatestToast());
		press(page, R.id.btnback, R.id.btn5, R.id.btn0, R.id.btn0, R.id.btn0, R.id.btn1, R.id.btn_alipay);
		assertEquals("每笔最高金额不能大于50000", ShadowToast.getTextOfLatestToast());

		// 没有结算卡的商户: 提示绑卡, 前往添加结算卡
		UserLoginActy login = launch();
		typeAndLogin(login, "13900139001", PASSWORD);
		next(login);
		page = Robolectric.buildActivity(ReceivablesPageActy.class).setup().get();
		press(page, R.id.btn1, R.id.btn0, R.id.btn0, R.id.btn_ensure);
		assertEquals("您还未绑定银行卡，是否立即前往?", message());
		ok();
		Intent add = shadowOf(page).getNextStartedActivity();
		assertEquals(YunEditCardPackageActy.class.getName(), add.getComponent().getClassName());
		assertEquals(1, add.getIntExtra("isClearCard", 0));
	}

	@Test
	public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
		login();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JsonObject version = server.store.table("version").get(0);
		String current = version.get("version").getAsString();
		version.addProperty("version", "1.0.2");
		try {
			ReceivablesPageActy page = Robolectric.buildActivity(ReceivablesPageActy.class).setup().get();
			waitUntil(() -> "亲，有新版本啦~".equals(message()));
			ok();
			waitUntil(() -> "文件下载完成，去安装?".equals(message()));
			File apk = new File(Environment.getExternalStorageDirectory(), "downloadtcap/tpay.apk");
			assertArrayEquals(server.store.file("/proOneMobile/downloadtcap/tpay.apk"), Files.readAllBytes(apk.toPath()));
			ok();
			Intent install = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		} finally {
			version.addProperty("version", current);
		}
	}

	@Test
	public void scanCodeHostTabsAndKeypadLeadToQr() throws Exception {
		login();
		ScanCodePaymentActy host = Robolectric.buildActivity(ScanCodePaymentActy.class).setup().get();
		TabHost tabs = host.getTabHost();
		int[] buttons = { R.id.consume_item_sbtn, R.id.account_manager_sbtn, R.id.app_center_sbtn };
		String[] tags = { "scan_manager", "scan_more", "scan_code" };
		for (int i = 0; i < buttons.length; i++) {
			press(host, buttons[i]);
			assertEquals(tags[i], tabs.getCurrentTabTag());
		}

		ScanCodePaymentScanActy scan = Robolectric.buildActivity(ScanCodePaymentScanActy.class).setup().get();
		press(scan, R.id.btn2, R.id.btn0, R.id.btndian, R.id.btn5, R.id.btnweixin);
		ScanCodeScanpayActy pay = Robolectric.buildActivity(ScanCodeScanpayActy.class, next(scan)).setup().get();
		assertEquals("￥20.5", text(pay, R.id.order_money_tv));
		JsonObject order = server.store.one("orders", "merchantOrderId", text(pay, R.id.order_tv));
		assertEquals(2050, order.get("transAmt").getAsInt());
		assertTrue(qr(pay).contains(order.get("orderNum").getAsString()));

		ScanCodePaymentMagActy manage = Robolectric.buildActivity(ScanCodePaymentMagActy.class).setup().get();
		press(manage, R.id.btn_manager_mag);
		Intent list = shadowOf(manage).getNextStartedActivity();
		assertEquals(ScanCodePaymentMagtranActy.class.getName(), list.getComponent().getClassName());
		assertEquals("12", list.getStringExtra("payType"));
		press(manage, R.id.btn_manager_money);
		assertEquals(ScanCodePaymentMagcommActy.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scanKeypadNeedsAmountAndSession() {
		login();
		ScanCodePaymentScanActy scan = Robolectric.buildActivity(ScanCodePaymentScanActy.class).setup().get();
		press(scan, R.id.btnweixin);
		assertEquals(scan.getString(R.string.ordersum_empty_info_scan), ShadowToast.getTextOfLatestToast());
		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		press(scan, R.id.btn5, R.id.btn0, R.id.btnweixin);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("会话失效，请重新登陆", message());
	}

	@Test
	public void upgradeShowsGradeAndPaysTierByQr() throws Exception {
		login();
		UpGradeActy up = Robolectric.buildActivity(UpGradeActy.class).setup().get();
		waitUntil(() -> text(up, R.id.img_gradl_tv).equals("当前等级：伙计"));
		assertEquals("已推广3人，还差7人升级为掌柜", text(up, R.id.img_gradle_tv));
		assertEquals("当前费率：0.45%", text(up, R.id.img_fee_tv));
		press(up, R.id.shanghu_shouyi_btn);
		assertEquals(ScanBusinessIncalsiActy.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());

		press(up, R.id.rebate_btn);
		YunReduceTransfeeActy fee = Robolectric.buildActivity(YunReduceTransfeeActy.class, next(up)).setup().get();
		assertEquals(View.GONE, fee.findViewById(R.id.hj_Rbtn).getVisibility());
		press(fee, R.id.zg_Rbtn, R.id.payat_once_btn);
		press(shadowOf(fee.getApplication()).getLatestPopupWindow().getContentView(), R.id.wechat_pay);
		ScanCodeScanpayActy pay = Robolectric.buildActivity(ScanCodeScanpayActy.class, next(fee)).setup().get();
		assertEquals("￥250", text(pay, R.id.order_money_tv));
		assertEquals(25000, order(pay, R.id.order_tv, "102").get("transAmt").getAsInt());
	}

	@Test
	public void upgradeRulesByGrade() {
		// 掌柜已是最高级
		UserLoginActy login = launch();
		typeAndLogin(login, "13900139003", PASSWORD);
		next(login);
		UpGradeActy up = Robolectric.buildActivity(UpGradeActy.class).setup().get();
		waitUntil(() -> text(up, R.id.img_gradl_tv).equals("当前等级：掌柜"));
		assertEquals(View.GONE, up.findViewById(R.id.rebate_btn).getVisibility());

		// 小二可选伙计或掌柜, 未选不能支付
		YunReduceTransfeeActy fee = Robolectric.buildActivity(YunReduceTransfeeActy.class,
				new Intent().putExtra("grade", 1)).setup().get();
		assertEquals(View.VISIBLE, fee.findViewById(R.id.hj_Rbtn).getVisibility());
		press(fee, R.id.payat_once_btn);
		assertEquals("您还没选择升级的项目哦！！！", ShadowToast.getTextOfLatestToast());
	}

	private static void press(Activity a, int... ids) {
		press(a.getWindow().getDecorView(), ids);
	}

	private static void press(View root, int... ids) {
		for (int id : ids) {
			root.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** 点最新对话框的确定键 */
	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}


	private static String message() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** 页面所示订单号对应的替身订单(待支付), 其二维码为该订单的支付地址 */
	private JsonObject order(Activity pay, int id, String orderTypeId) throws Exception {
		JsonObject order = server.store.one("orders", "orderNum", text(pay, id));
		assertEquals(orderTypeId, order.get("orderTypeId").getAsString());
		assertEquals(0, order.get("status").getAsInt());
		assertTrue(qr(pay).contains("orderNum=" + order.get("orderNum").getAsString()));
		return order;
	}

	/** 读出页面上的二维码 */
	private static String qr(Activity a) throws Exception {
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageview_iv)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))))
				.getText();
	}
}
