package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.adapter.ScanListViewCommDetailAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.drarorix.cap.vo.ScanBusinessCommResVO;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PayServer;

/** 金融服务, 分渠道收款, 佣金及提现。 */
public class MoneyTest extends AppTest {
	/** 种子数据中 10001 的直属子商户已支付收款按伙计佣金率 0.0010 算出的佣金总额 */
	static final BigDecimal EARNED = new BigDecimal("106.30");

	@Test
	public void financialHubShowsBalanceAndOpensEachScreen() {
		login();
		FinancialServiceActy hub = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		String balance = Double.toString(withdrawable(server).doubleValue()) + "元";
		waitUntil(() -> balance.equals(text(hub, R.id.rebate_tv)) && flag(hub, "hasCard") && flag(hub, "hasShops"));
		int[] buttons = { R.id.rebate_btn, R.id.btn7, R.id.btn8, R.id.btn9, R.id.shangc_store_btn, R.id.btn8_s, R.id.btn9_s,
				R.id.btn7_p, R.id.iv_cashier };
		Class<?>[] screens = { ScanCodePaymentMagcommActy.class, DealDetailInfoActy.class, SharePromotionActy.class,
				InquiryActy.class, LoansActy.class, LoansActy.class, CreditsActy.class, LoansActy.class, ShopListActy.class };
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void merchantEntryFollowsRealNameCardAndShop() {
		login();
		FinancialServiceActy hub = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		((ContextApplication) hub.getApplication()).getUserVO().setdPIStatus("2");
		hub.findViewById(R.id.iv_cashier).performClick();
		assertEquals("实名认证审核中", ShadowToast.getTextOfLatestToast());

		// 10002 没有结算卡: 先去绑卡
		hub = hubOf("13900139001");
		hub.findViewById(R.id.iv_cashier).performClick();
		assertEquals("使用商户功能必须先要绑定银行卡，是否立即前往绑定银行卡", message());
		assertEquals(YunEditCardPackageActy.class.getName(), clickOk(hub).getComponent().getClassName());
		// 10004 有卡没有商户: 去创建商户
		hub = hubOf("13900139003", "hasCard");
		hub.findViewById(R.id.iv_cashier).performClick();
		assertEquals("您还没有绑定自己的商户是否立即前往绑定？", message());
		Intent create = clickOk(hub);
		assertEquals(CreatShopActy.class.getName(), create.getComponent().getClassName());
		assertEquals(1, create.getIntExtra("isBinding", 0));
		// 10003 的商户等待审核
		hub = hubOf("13900139002", "hasCard", "hasShops");
		hub.findViewById(R.id.iv_cashier).performClick();
		assertEquals("系统管理人员正在玩命为您审核信息中，请耐心等待。", message());
	}

	@Test
	public void lostSessionAsksToLogInFromEachReplyOfTheHub() {
		login();
		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		Robolectric.buildActivity(FinancialServiceActy.class).setup();
		// 余额、商户(错误代码在第2段)和结算卡三个应答各弹一次
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& "会话失效，请重新登陆".equals(shadowOf((AlertDialog) d).getMessage().toString())).count() == 3);
	}

	@Test
	public void takingsByChannelPagedWithDetail() {
		login();
		FinancialServiceActy hub = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		hub.findViewById(R.id.btn7).performClick();
		DealDetailInfoActy deal = open(hub, DealDetailInfoActy.class);
		String total = takings();
		waitUntil(() -> ("￥" + total).equals(text(deal, R.id.tv_wechat_amount)));
		deal.findViewById(R.id.rl_wechat).performClick();
		ScanCodePaymentMagtranActy tran = open(deal, ScanCodePaymentMagtranActy.class);
		ListView list = search(tran, R.id.scan_transmoney_items_lv, "2026-12-01", "2026-12-08");
		// 该时段的微信收款, 新的在前; 未付款的一笔没有到账
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("累积充值总金额：" + total + " 元", text(tran, R.id.busi_total_commission_edtv));
		assertEquals("商户名称：张*", text(tran, R.id.busi_name_edtv));
		assertEquals("未付款", text(row(list, 0), R.id.arrival_money_tv));
		assertEquals("0", text(row(list, 0), R.id.arrival_amount_tv));
		assertEquals("订单编号：SM202612080005", text(row(list, 1), R.id.scan_order_number_tv));
		scrollToEnd(list);
		waitUntil(() -> "亲，以上已是你所选日期的交易记录".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(list).performItemClick(1);
		ScanTransDetailInfoActy detail = open(tran, ScanTransDetailInfoActy.class);
		assertEquals("微信收款", text(detail, R.id.consume_money));
		assertEquals("￥500.00 元", text(detail, R.id.consume_obj_tv));
		assertEquals("￥2.25 元", text(detail, R.id.consume_phone_tv));
		assertEquals("￥497.75 元", text(detail, R.id.consume_time_tv));
		assertEquals("伙计", text(detail, R.id.consume_grade_tv));

		// 管理页进入时默认微信渠道
		ScanCodePaymentMagActy manage = Robolectric.buildActivity(ScanCodePaymentMagActy.class).setup().get();
		manage.findViewById(R.id.btn_manager_mag).performClick();
		assertEquals("微信支付", text(open(manage, ScanCodePaymentMagtranActy.class), R.id.weixin_time_tv));
	}

	@Test
	public void commissionsDetailAndWithdrawalLowerTheBalance() {
		login();
		FinancialServiceActy hub = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		hub.findViewById(R.id.rebate_btn).performClick();
		ScanCodePaymentMagcommActy comm = open(hub, ScanCodePaymentMagcommActy.class);
		BigDecimal before = withdrawable(server);
		waitUntil(() -> text(comm, R.id.busi_can_cash_edtv).equals("可提现：" + before + " 元"));
		ListView list = search(comm, R.id.scan_trade_items_lv, "2026-12-01", "2026-12-08");
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		View first = row(list, 0);
		assertEquals("订单编号：SM202612070016", text(first, R.id.scan_order_number_tv));
		assertEquals("13900139001", text(first, R.id.scan_arrival_card_number_tv));
		assertEquals("￥25000.00", text(first, R.id.arrival_money_tv));
		assertEquals("￥25.00", text(first, R.id.arrival_amount_tv));
		assertEquals("￥27.10", text(first, R.id.scan_counter_fee_tv));
		scrollToEnd(list);
		waitUntil(() -> list.getAdapter().getCount() == 10);
		scrollToEnd(list);
		waitUntil(() -> "亲，以上已是你所选日期的所有记录".equals(ShadowToast.getTextOfLatestToast()));
		// 到底后再查较短的时段: 从第一页起只列它的记录, 也能再滚到底
		ShadowToast.reset();
		search(comm, R.id.scan_trade_items_lv, "2026-12-06", "2026-12-08");
		waitUntil(() -> list.getAdapter().getCount() == 4);
		scrollToEnd(list);
		waitUntil(() -> "亲，以上已是你所选日期的所有记录".equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(list).performItemClick(0);
		ScanCommDetailInfoActy detail = open(comm, ScanCommDetailInfoActy.class);
		assertEquals("25.00", text(detail, R.id.consume_phone_tv));
		assertEquals("0.1%", text(detail, R.id.consume_clearRate_tv));
		assertEquals("0.6%", text(detail, R.id.consume_feeRate_tv));

		// 用随机排列的密码键盘输入 50.00 提现
		comm.findViewById(R.id.scan_withdrawals_btn).performClick();
		ScanCommissionCashActy cash = open(comm, ScanCommissionCashActy.class);
		assertEquals("6222******3445", text(cash, R.id.daozhang_card_tv));
		cash.findViewById(R.id.input_sum_edtv).performClick();
		View keys = press("5000");
		keys.findViewById(R.id.ok_button).performClick();
		assertEquals("￥：50.00", text(cash, R.id.input_sum_edtv));
		cash.findViewById(R.id.input_sure_btn).performClick();
		waitUntil(() -> cash.isFinishing());
		assertEquals("提现成功,T+1到账请注意查收", ShadowToast.getTextOfLatestToast());
		assertEquals(before.subtract(new BigDecimal("50.00")), withdrawable(server));

		// 提现明细(今天)里有这笔, 余额已减少; 滚到底再取下一页
		comm.findViewById(R.id.present_particulars_btn).performClick();
		ScanDetailsOfCommissionActy records = open(comm, ScanDetailsOfCommissionActy.class);
		ListView cashList = (ListView) records.findViewById(R.id.scan_detail_items_lv);
		waitUntil(() -> cashList.getAdapter() != null && text(records, R.id.busi_can_cash_edtv).contains("元"));
		assertEquals("可提现：" + before.subtract(new BigDecimal("50.00")) + " 元", text(records, R.id.busi_can_cash_edtv));
		assertEquals("￥50.00", text(row(cashList, 0), R.id.arrival_money_tv));
		assertEquals("6222****3445", text(row(cashList, 0), R.id.scan_arrival_card_number_tv));
		// 没有手续费的一行照常显示, 到账金额即提现金额
		ScanBusinessCommResVO noFee = new ScanBusinessCommResVO();
		noFee.setTransMoney("50.00");
		ArrayList<ScanBusinessCommResVO> rows = new ArrayList<ScanBusinessCommResVO>();
		rows.add(noFee);
		assertEquals("￥50.0", text(new ScanListViewCommDetailAdapter(records, rows).getView(0, null, cashList), R.id.arrival_amount_tv));
		ShadowToast.reset();
		scrollToEnd(cashList);
		waitUntil(() -> "亲，以上已是你所选日期的所有记录".equals(ShadowToast.getTextOfLatestToast()));
		// 到底之后再滑, 不再请求
		ShadowToast.reset();
		scrollToEnd(cashList);
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withdrawalRulesOfTheAppAndTheServer() {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCommissionCashActy.class).putExtra("totalAmount", "100000");
		ScanCommissionCashActy cash = Robolectric.buildActivity(ScanCommissionCashActy.class, intent).setup().get();
		EditText sum = (EditText) cash.findViewById(R.id.input_sum_edtv);
		// 金额键盘上只有一位时退格, 回到 ￥：0.00
		sum.performClick();
		press("5").findViewById(R.id.backspace_button).performClick();
		assertEquals("￥：0.00", sum.getText().toString());
		String[] typed = { "", "￥：49.99", "￥：100,000.01" };
		String[] said = { "请输入金额", "每次提现金额不能小于50元", "您的可提现金额没有这么多哦！！！" };
		for (int i = 0; i < typed.length; i++) {
			sum.setText(typed[i]);
			cash.findViewById(R.id.input_sure_btn).performClick();
			assertEquals(said[i], ShadowToast.getTextOfLatestToast());
		}
		// 余额以替身为准: 页面带来的可提现金额已过时
		sum.setText("￥：5,000.00");
		cash.findViewById(R.id.input_sure_btn).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("可提现佣金不足,当前可提现" + withdrawable(server) + "元", message());
		assertTrue(!cash.isFinishing());
	}

	/** 在最新弹出的(数字随机排列的)键盘上依次按下 digits */
	static View press(String digits) {
		View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (String digit : digits.split("")) {
			for (int id : new int[] { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
					R.id.button6, R.id.button7, R.id.button8, R.id.button9 }) {
				if (digit.equals(text(keys, id))) {
					keys.findViewById(id).performClick();
				}
			}
		}
		return keys;
	}

	/** 可提现佣金: 佣金总额减去替身记下的提现 */
	static BigDecimal withdrawable(PayServer server) {
		BigDecimal b = EARNED;
		for (JsonObject w : server.store.where("withdrawals", "userId", "10001")) {
			b = b.subtract(BigDecimal.valueOf(w.get("transAmt").getAsLong(), 2));
		}
		return b;
	}

	/** 10001 已支付收款的总额(元) */
	String takings() {
		long fen = 0;
		for (JsonObject o : server.store.where("orders", "userId", "10001")) {
			fen += "100".equals(o.get("orderTypeId").getAsString()) && o.get("status").getAsInt() == 1 ? o.get("transAmt").getAsLong() : 0;
		}
		return BigDecimal.valueOf(fen, 2).toPlainString();
	}

	/** 以另一商户登录, 打开金融服务页, 等到余额和 flags 所列的应答到达 */
	static FinancialServiceActy hubOf(String mobile, String... flags) {
		UserLoginActy login = launch();
		typeAndLogin(login, mobile, PASSWORD);
		next(login);
		FinancialServiceActy hub = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		waitUntil(() -> !"0.00元".equals(text(hub, R.id.rebate_tv)) && java.util.Arrays.stream(flags).allMatch(f -> flag(hub, f)));
		return hub;
	}

	static boolean flag(Activity a, String name) {
		try {
			java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.getBoolean(a);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	static ListView search(Activity a, int listId, String begin, String end) {
		((EditText) a.findViewById(R.id.begin_time_edtv)).setText(begin);
		((EditText) a.findViewById(R.id.end_time_edtv)).setText(end);
		ListView list = (ListView) a.findViewById(listId);
		// 先等进入页面时的查询(其后的账户应答填上商户手机号)
		waitUntil(() -> text(a, R.id.busi_mobile_edtv).endsWith(MOBILE));
		settle();
		a.findViewById(R.id.sosuojilu_btn).performClick();
		return list;
	}

	static void scrollToEnd(ListView list) {
		AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
		int n = list.getAdapter().getCount();
		l.onScroll(list, 0, n, n);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}


	static Intent clickOk(Activity from) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivity();
	}



	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
