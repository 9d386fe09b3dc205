package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.drarorix.cap.view.PaintViewRepeat;
import com.drarorix.cap.vo.ReceiveMoneyReqVO;
import com.drarorix.cap.vo.SaveIllegalInfoReqVO;
import com.drarorix.cap.vo.WaterPayReqVO;

import java.io.Serializable;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 签名后缴水电煤费、违章罚款、固话充值, 签购单显示替身的应答。 */
public class SignaturePayTest extends AppTest {
	static final String CARD = "6222021234567890123";

	@Test
	public void billPaidWithSignatureShowsReceiptAndSendsIt() {
		login();
		WaterEleCoalSignatureActy sign = start(WaterEleCoalSignatureActy.class, water(12345));
		signPad(true);
		Intent receipt = next(sign);
		assertEquals(WaterEleCoalTradeActy.class.getName(), receipt.getComponent().getClassName());
		WaterEleCoalTradeActy trade = Robolectric.buildActivity(WaterEleCoalTradeActy.class, receipt).setup().get();
		assertEquals("SHOP1001", text(trade, R.id.shopnum_value_tv));
		assertEquals("10001", text(trade, R.id.endnum_value_tv));
		assertEquals("中国工商银行", text(trade, R.id.gainbank_value_tv));
		assertEquals("中国工商银行", text(trade, R.id.cardbank_value_tv));
		assertEquals("2026-12-01", text(trade, R.id.trade_datevalue_tv));
		assertEquals("14:30:05", text(trade, R.id.trade_timevalue_tv));
		assertEquals("622202*********0123", text(trade, R.id.cardno_value_tv));
		assertEquals("28/12", text(trade, R.id.cardlimit_value_tv));
		assertEquals("水电煤缴费", text(trade, R.id.trade_type_value_tv));
		assertEquals("261201", text(trade, R.id.batch_novalue_tv));
		assertEquals("￥123.45", text(trade, R.id.sum_value_tv));
		assertNotNull(((ImageView) trade.findViewById(R.id.sig_pic)).getDrawable());

		trade.findViewById(R.id.send_evidence_btn).performClick();
		Intent sms = shadowOf(trade).getNextStartedActivity();
		assertEquals(SendMessageActy.class.getName(), sms.getComponent().getClassName());
		assertEquals("2026-12-01 14:30:05", sms.getStringExtra("transTimeStr"));
	}

	@Test
	public void fineAndPhoneLinePaidWithSignature() {
		login();
		SaveIllegalInfoReqVO fine = new SaveIllegalInfoReqVO();
		fine.setUserId(10001);
		fine.setAmount(20000);
		fine.setAccountNumber(CARD);
		fine.setMerchantOrderId("V" + System.nanoTime());
		fine.setMerchantOrderTime("20261202091500");
		fine.setIcCardYu("");
		IllegalSignatureActy illegal = start(IllegalSignatureActy.class, fine);
		signPad(true);
		WaterEleCoalTradeActy fineReceipt = Robolectric.buildActivity(WaterEleCoalTradeActy.class, next(illegal)).setup().get();
		assertEquals("违章缴费", text(fineReceipt, R.id.trade_type_value_tv));
		assertEquals("￥200.00", text(fineReceipt, R.id.sum_value_tv));

		FixedMakeSingnatureActy fixed = start(FixedMakeSingnatureActy.class, phone(5000));
		signPad(true);
		Intent detail = next(fixed);
		assertEquals(TradeDetailActy.class.getName(), detail.getComponent().getClassName());
		assertEquals("固话充值成功", ShadowToast.getTextOfLatestToast());
		TradeDetailActy trade = Robolectric.buildActivity(TradeDetailActy.class, detail).setup().get();
		assertEquals("账户充值", text(trade, R.id.trade_type_value_tv));
		assertEquals("20:00:00", text(trade, R.id.trade_timevalue_tv));
		assertEquals("￥50.00", text(trade, R.id.sum_value_tv));
	}

	@Test
	public void unsignedPadRefusedAmountAndLostSession() {
		login();
		WaterEleCoalSignatureActy sign = start(WaterEleCoalSignatureActy.class, water(0));
		Dialog pad = ShadowDialog.getLatestDialog();
		signPad(false);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，请先进行签名哦~", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(pad, ShadowDialog.getLatestDialog());

		// 签过名, 但金额为0: 替身拒绝, 页面显示其信息
		signPad(true);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
		assertEquals("交易金额须大于0", message());
		assertNull(shadowOf(sign).getNextStartedActivity());

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		start(WaterEleCoalSignatureActy.class, water(100));
		signPad(true);
		waitUntil(() -> "会话失效，请重新登陆".equals(message()));
	}

	@Test
	public void replyAfterLeavingTheScreenOrUnreadable() {
		login();
		FixedMakeSingnatureActy fixed = start(FixedMakeSingnatureActy.class, phone(0));
		// 签名后即离开页面: 应答到时不再弹框
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		signPad(true);
		fixed.finish();
		settle();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		WaterEleCoalSignatureActy water = start(WaterEleCoalSignatureActy.class, water(0));
		signPad(true);
		water.finish();
		settle();
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		// 交易应答解不开: 结果未知
		fixed = start(FixedMakeSingnatureActy.class, phone(0));
		fixed.handler.obtainMessage(2, "1|AAAA|" + Base64.getEncoder().encodeToString(MD5.mD5ofStr("AAAA").getBytes())).sendToTarget();
		waitUntil(() -> "交易结果未知，请稍后查询交易记录".equals(message()));
		// 交易应答的摘要与数据不符: 同样结果未知
		AlertDialog unreadable = ShadowAlertDialog.getLatestAlertDialog();
		fixed.handler.obtainMessage(2, TransferConfirmTest.BAD_DIGEST).sendToTarget();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != unreadable && "交易结果未知，请稍后查询交易记录".equals(message()));
	}

	static ReceiveMoneyReqVO phone(long fen) {
		ReceiveMoneyReqVO phone = new ReceiveMoneyReqVO();
		phone.setUserId(10001);
		phone.setPhoneNum("01088886666");
		phone.setTransAmt(fen);
		phone.setFaceValue((int) (fen / 100));
		phone.setAccountNumber(CARD);
		phone.setMerchantOrderId("F" + System.nanoTime());
		phone.setMerchantOrderTime("20261203200000");
		phone.setIcCardYu("");
		return phone;
	}

	static WaterPayReqVO water(long fen) {
		WaterPayReqVO vo = new WaterPayReqVO();
		vo.setUserId(10001);
		vo.setItem("水费");
		vo.setAmount(fen);
		vo.setAccountNumber(CARD);
		vo.setTrack2Data(CARD + "=28121010000");
		vo.setMerchantOrderId("W" + System.nanoTime());
		vo.setMerchantOrderTime("20261201143005");
		vo.setIcCardYu("");
		return vo;
	}

	/** 如宿主(读卡页)那样带 payvo 启动签名页 */
	static <T extends Activity> T start(Class<T> type, Serializable payvo) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("payvo", payvo);
		return Robolectric.buildActivity(type, in).setup().get();
	}

	/** 在弹出的签名板上写一笔(或不写), 点“确定” */
	static void signPad(boolean draw) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		if (draw) {
			View paint = find(root, PaintViewRepeat.class, null);
			long t = SystemClock.uptimeMillis();
			float[][] pts = { { 20, 20 }, { 120, 90 }, { 220, 40 } };
			int[] acts = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
			for (int i = 0; i < 3; i++) {
				paint.dispatchTouchEvent(MotionEvent.obtain(t, t + i, acts[i], pts[i][0], pts[i][1], 0));
			}
		}
		find(root, Button.class, "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View v, Class<?> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}


	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}
}
