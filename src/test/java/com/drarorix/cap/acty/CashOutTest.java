package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.drarorix.cap.vo.ReceiverMoneyResVO;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** T+0提现 — 可提现列表 → 持卡人验证与短信验证码; 持卡人信息页; 交易记录页的证件照片提现。 */
public class CashOutTest extends AppTest {

	/** 做一步, 等它弹出新的提示框 */
	static AlertDialog alert(Runnable step) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		step.run();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 列表中该订单的一行(适配器给出的视图) */
	static View row(ListView lv, String orderNum) {
		return lv.getAdapter().getView(ConsumeTest.position(lv, orderNum), null, lv);
	}

	static ConsumeInfoActy cashList() {
		ConsumeInfoActy info = Robolectric.buildActivity(ConsumeInfoActy.class).setup().get();
		ListView lv = (ListView) info.findViewById(R.id.carry_info);
		waitUntil(() -> lv.getAdapter() != null);
		return info;
	}

	/** 点行上的"提现", 确认T+0说明 */
	static void withdraw(ListView lv, String orderNum) {
		AlertDialog explain = alert(() -> row(lv, orderNum).findViewById(R.id.carry_btn).performClick());
		assertEquals("T+0提现说明", shadowOf(explain).getTitle().toString());
		ok(explain);
	}

	static CarryXinxiActy openHolderCheck(String orderNum) {
		ConsumeInfoActy info = cashList();
		withdraw((ListView) info.findViewById(R.id.carry_info), orderNum);
		return Robolectric.buildActivity(CarryXinxiActy.class, shadowOf(info).getNextStartedActivity()).setup().get();
	}


	/** 填持卡人信息; code 为 null 时向替身要验证码, 如手机收到 */
	void holder(Activity acty, String name, String code) {
		type(acty, R.id.chi_ka_name, name);
		type(acty, R.id.chi_ka_shenfen, "110101199001011234");
		type(acty, R.id.yin_hang_shouji, MOBILE);
		if (code == null) {
			View send = acty.findViewById(R.id.send_yzm_btn);
			send.performClick();
			waitUntil(() -> !send.isEnabled());
			code = server.store.smsCodes.get(MOBILE);
		}
		type(acty, R.id.yan_zheng_zhu, code);
	}

	@Test
	public void withdrawalWithHolderCheckShowsOrderCashed() {
		login();
		CarryXinxiActy carry = openHolderCheck("T202612010001");
		View screen = carry.getWindow().getDecorView();
		assertEquals("T202612010001", text(screen, R.id.order_no_valuetv));
		assertEquals("2026-12-01 09:10:00", text(screen, R.id.order_timetv));
		assertEquals("622202*********3445", text(screen, R.id.cash_edtv));
		assertEquals("1000.0", text(screen, R.id.carrycash_edtv));
		assertEquals("7.0", text(screen, R.id.fate_edtv));

		holder(carry, "张三", null);
		AlertDialog done = alert(() -> carry.findViewById(R.id.sure_cash_btn).performClick());
		assertEquals("提现成功，993.00元已转入结算卡", message(done));
		ok(done);
		assertEquals(PeanutsHomeActy.class.getName(), shadowOf(carry).getNextStartedActivity().getComponent().getClassName());

		View row = row((ListView) cashList().findViewById(R.id.carry_info), "T202612010001");
		assertEquals("提现成功", text(row, R.id.trade_status_tv));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.carry_btn).getVisibility());
	}

	@Test
	public void holderCheckRefusesEmptyWrongHolderWrongCodeAndLostSession() {
		login();
		CarryXinxiActy carry = openHolderCheck("T202612020003");
		View sure = carry.findViewById(R.id.sure_cash_btn);
		sure.performClick();
		assertEquals(carry.getString(R.string.input_purchaseName_strg), ShadowToast.getTextOfLatestToast());
		type(carry, R.id.chi_ka_name, "张三");
		type(carry, R.id.chi_ka_shenfen, "11010119900101");
		sure.performClick();
		assertEquals(carry.getString(R.string.input_rightid_strg), ShadowToast.getTextOfLatestToast());

		holder(carry, "李四", "123456");
		assertEquals("持卡人信息与结算卡不符", message(alert(sure::performClick)));
		holder(carry, "张三", "wrong");
		assertEquals("短信验证码错误", message(alert(sure::performClick)));

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		assertEquals("会话失效，请重新登陆", message(alert(sure::performClick)));
	}

	@Test
	public void noWithdrawableOrderSaysSoAndDragsSafely() {
		UserLoginActy login = launch();
		typeAndLogin(login, "13900139001", PASSWORD);
		next(login);
		ConsumeInfoActy info = Robolectric.buildActivity(ConsumeInfoActy.class).setup().get();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("亲，您还没有消费记录哦~", message(ShadowAlertDialog.getLatestAlertDialog()));
		ListView lv = (ListView) info.findViewById(R.id.carry_info);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void holderInfoScreenWithdrawsTheHeldOrder() {
		login();
		ReceiverMoneyResVO receipt = new ReceiverMoneyResVO();
		receipt.setOrderNum("T202612010002");
		((ContextApplication) RuntimeEnvironment.getApplication()).setReceiverMoneyResVO(receipt);
		CarryRealInfoActy carry = Robolectric.buildActivity(CarryRealInfoActy.class).setup().get();
		carry.findViewById(R.id.sure_cash_btn).performClick();
		assertEquals(carry.getString(R.string.input_codeorpswd), ShadowToast.getTextOfLatestToast());

		holder(carry, "张三", null);
		AlertDialog done = alert(() -> carry.findViewById(R.id.sure_cash_btn).performClick());
		assertEquals("提现成功，2565.60元已转入结算卡", message(done));
		ok(done);
		assertEquals(PeanutsHomeActy.class.getName(), shadowOf(carry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordsScreenWithdrawsWithPhotosThenReviewBlocks() throws Exception {
		UserLoginActy login = launch();
		typeAndLogin(login, "13900139002", PASSWORD);
		next(login);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConsumeActy acty = ConsumeTest.open();
		ListView lv = ConsumeTest.search(acty, "2026-12-07", "2026-12-07");
		withdraw(lv, "T202612070011");
		Dialog form = ShadowDialog.getLatestDialog();
		View screen = form.getWindow().getDecorView();
		assertEquals("622848*********0506", text(screen, R.id.cash_edtv));
		assertEquals("5.33", text(screen, R.id.fate_edtv));

		form.findViewById(R.id.sure_cash_btn).performClick();
		assertEquals("请拍摄您的身份证正面", ShadowToast.getTextOfLatestToast());
		int[][] photos = { { R.id.id_positive_iv, R.id.id_positive_btn }, { R.id.id_reverse_iv, R.id.id_reverse_btn },
				{ R.id.bank_positive_iv, R.id.bank_pos_btn }, { R.id.bank_reverse_iv, R.id.bank_reverse_btn },
				{ R.id.user_icon_iv, R.id.user_icon_btn } };
		for (int[] p : photos) {
			// 相机把照片写到页面给的文件里
			form.findViewById(p[0]).performClick();
			Intent camera = shadowOf(acty).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
					new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			shadowOf(acty).receiveResult(camera, Activity.RESULT_OK, null);
			AlertDialog uploaded = alert(() -> form.findViewById(p[1]).performClick());
			assertEquals("证件上传已成功~", message(uploaded));
			ok(uploaded);
			assertEquals("已上传", text(screen, p[1]));
		}

		AlertDialog done = alert(() -> form.findViewById(R.id.sure_cash_btn).performClick());
		assertEquals("提现申请已提交，证件审核通过后到账", message(done));
		ok(done);
		ConsumeTest.answered();
		assertEquals("提现审核中", text(row(lv, "T202612070011"), R.id.trade_status_tv));

		withdraw(lv, "T202612070012");
		assertEquals("亲，你的证件信息处于审核中~", message(ShadowAlertDialog.getLatestAlertDialog()));
	}
}
