package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.internal.telephony.ISms;
import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.drarorix.cap.vo.UserTradeResVO;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** 交易记录(筛选、分页) → 交易详情 → 短信发送凭证。 */
public class ConsumeTest extends AppTest {

	/** 宿主按清单打开交易记录页, 等首个(当天的)查询应答 */
	static ConsumeActy open() {
		ConsumeActy acty = Robolectric.buildActivity(ConsumeActy.class).setup().get();
		answered();
		return acty;
	}

	/** 等加载框关闭(请求已应答) */
	static void answered() {
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
	}

	static ListView search(ConsumeActy acty, String begin, String end) {
		((EditText) acty.findViewById(R.id.begin_time_edtv)).setText(begin);
		((EditText) acty.findViewById(R.id.end_time_edtv)).setText(end);
		acty.findViewById(R.id.sosuojilu_btn).performClick();
		answered();
		return (ListView) acty.findViewById(R.id.trade_items_lv);
	}

	static int position(ListView lv, String orderNum) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (orderNum.equals(((UserTradeResVO) lv.getAdapter().getItem(i)).getOrderNum())) {
				return i;
			}
		}
		throw new AssertionError(orderNum);
	}


	@Test
	public void recordOpensDetailReceiptAndSmsText() throws Exception {
		login();
		ConsumeActy acty = open();
		ListView lv = search(acty, "2026-12-01", "2026-12-07");
		assertEquals(6, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(position(lv, "T202612020004"), null, lv);
		assertEquals("￥800.0", text(row, R.id.money_value_tv));
		assertEquals("提现成功", text(row, R.id.trade_status_tv));

		shadowOf(lv).performItemClick(position(lv, "T202612020004"));
		ConsumeTradeDetailActy detail = Robolectric.buildActivity(ConsumeTradeDetailActy.class, next(acty)).setup().get();
		assertEquals("账户充值", text(detail.getWindow().getDecorView(), R.id.consume_detail_tv));
		assertEquals("￥800.0 元", text(detail.getWindow().getDecorView(), R.id.consume_money));
		assertEquals("交易成功", text(detail.getWindow().getDecorView(), R.id.consume_state_tv));
		assertEquals("622260******4444", text(detail.getWindow().getDecorView(), R.id.consume_obj_tv));
		assertEquals("4.80 元", text(detail.getWindow().getDecorView(), R.id.carry_false_tv));
		assertEquals("提现成功", text(detail.getWindow().getDecorView(), R.id.jiesuan_state_tv));

		detail.findViewById(R.id.consume_detail_btn).performClick();
		String receipt = shadowOf(detail).getNextStartedActivity().getDataString();
		try (InputStream in = new URL(receipt).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("T202612020004"));
		}

		detail.findViewById(R.id.send_evidence_btn).performClick();
		SendMessageActy send = Robolectric.buildActivity(SendMessageActy.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		waitUntil(() -> text(send.getWindow().getDecorView(), R.id.detail_trade_info_tv).length() > 0);
		String sms = text(send.getWindow().getDecorView(), R.id.detail_trade_info_tv);
		assertTrue(sms, sms.startsWith("  尊敬的用户，您于 2026-12-02 16:30:00 在收款宝消费 800.0元详情请拨打客服:400-800-6600 或"));
		assertTrue(sms.endsWith("点击查看    " + receipt));

		// 发送前的检查: 手机号格式, SIM卡状态
		((EditText) send.findViewById(R.id.detail_telephone_edtv)).setText("1391234");
		send.findViewById(R.id.detail_sure_btn).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.id.detail_telephone_edtv)).setText("13912345678");
		shadowOf(send.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		send.findViewById(R.id.detail_sure_btn).performClick();
		assertEquals("请先检查您的sim卡状态", ShadowToast.getTextOfLatestToast());

		// 宿主有短信服务、SIM卡就绪: 凭证分条发出, 最后一条是它的结尾; 清单声明了发短信的权限
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			public IBinder asBinder() {
				return new Binder();
			}
		});
		shadowOf(send.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
		send.findViewById(R.id.detail_sure_btn).performClick();
		assertEquals("短信发送完成", ShadowToast.getTextOfLatestToast());
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13912345678", sent.getDestinationAddress());
		assertTrue(sent.getText(), sms.endsWith(sent.getText()));
		assertTrue(Arrays.asList(send.getPackageManager().getPackageInfo(send.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.SEND_SMS));
	}

	@Test
	public void filtersAndPagesOfSix() {
		login();
		ConsumeActy acty = open();
		ListView lv = search(acty, "2026-12-01", "2026-12-07");
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		scroll.onScroll(lv, 0, 6, 6);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		answered();
		assertEquals(8, lv.getAdapter().getCount());
		scroll.onScroll(lv, 2, 6, 8);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		answered();
		assertEquals("亲，以上已是你所选日期的所有记录", ShadowToast.getTextOfLatestToast());
		assertEquals(8, lv.getAdapter().getCount());

		// 增值业务中交易成功的
		likeDevice(acty);
		acty.findViewById(R.id.checkBox).performClick();
		select(acty, R.id.yewuleixing_spin, 1);
		select(acty, R.id.dingdanzhuangtai_spin, 1);
		lv = search(acty, "2026-12-01", "2026-12-07");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("T202612050009", ((UserTradeResVO) lv.getAdapter().getItem(0)).getOrderNum());

		// 金融业务的卡卡转账, 全部状态
		select(acty, R.id.yewuleixing_spin, 0);
		select(acty, R.id.dingdanleixing_spin, 2);
		select(acty, R.id.dingdanzhuangtai_spin, 0);
		lv = search(acty, "2026-12-01", "2026-12-07");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("卡卡转账", text(lv.getAdapter().getView(0, null, lv), R.id.receiver_tv));
	}

	/**
	 * Robolectric 的 setSelection 每次都通知监听器, 而页面的监听器里又 setSelection 同一项(真机上同一项不再通知):
	 * 给三个下拉框的监听器加上同样的"通知中不再通知"。
	 */
	static void likeDevice(ConsumeActy acty) {
		for (int id : new int[] { R.id.yewuleixing_spin, R.id.dingdanleixing_spin, R.id.dingdanzhuangtai_spin }) {
			Spinner spinner = (Spinner) acty.findViewById(id);
			AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
			boolean[] busy = { false };
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long rowId) {
					if (!busy[0]) {
						busy[0] = true;
						listener.onItemSelected(parent, view, pos, rowId);
						busy[0] = false;
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	static void select(ConsumeActy acty, int id, int position) {
		((Spinner) acty.findViewById(id)).setSelection(position);
	}

	@Test
	public void emptyOrWrongDateAndLostSession() {
		// 没有交易记录的商户, 列表还没有适配器时拖动
		UserLoginActy login = launch();
		typeAndLogin(login, "13900139001", PASSWORD);
		next(login);
		ConsumeActy acty = open();
		ListView lv = search(acty, "2026-12-01", "2026-12-07");
		assertNull(lv.getAdapter());
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

		((EditText) acty.findViewById(R.id.begin_time_edtv)).setText("");
		acty.findViewById(R.id.sosuojilu_btn).performClick();
		assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());

		search(acty, "12/01/2026", "2026-12-07");
		assertEquals("请选择正确的日期(年-月-日)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		search(acty, "2026-12-01", "2026-12-07");
		AlertDialog lost = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("会话失效，请重新登陆", shadowOf(lost).getMessage().toString());

		// 应用里没有登录的商户时打开短信凭证页: 照常打开, 请求凭证信息时要求重新登录
		((ContextApplication) acty.getApplication()).setUserVO(null);
		Robolectric.buildActivity(SendMessageActy.class).setup();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != lost);
		assertEquals("友情提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
