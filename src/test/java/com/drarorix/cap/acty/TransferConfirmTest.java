package com.drarorix.cap.acty;

import static com.drarorix.cap.acty.SignaturePayTest.CARD;
import static com.drarorix.cap.acty.SignaturePayTest.message;
import static com.drarorix.cap.acty.SignaturePayTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.drarorix.cap.vo.CreditCardRepayReqVO;
import com.drarorix.cap.vo.RemainSearchResVO;
import com.drarorix.cap.vo.TransferMoneyReqVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 确认转账、信用卡还款, 显示余额查询结果。 */
public class TransferConfirmTest extends AppTest {

	@Test
	public void transferRepaymentAndBalanceShowTheirResults() {
		login();
		TransInfoSureActy trans = transfer("6217001234567890", 50000);
		assertEquals("621700******7890", text(trans, R.id.gain_cardno_tv));
		assertEquals("李四", text(trans, R.id.input_accountname_tv));
		assertEquals("500.00", text(trans, R.id.input_sum_tv));
		assertEquals("￥:1.5", text(trans, R.id.input_fee_tv));
		assertEquals("622202*********0123", text(trans, R.id.transout_card_tv));
		trans.findViewById(R.id.transInfo_sure_btn).performClick();
		waitUntil(() -> "转账成功: ￥500.00 已转入李四尾号7890的账户,去首页?".equals(message()));
		assertEquals(View.GONE, trans.findViewById(R.id.transInfo_sure_btn).getVisibility());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PeanutsHomeActy.class.getName(), shadowOf(trans).getNextStartedActivity().getComponent().getClassName());

		CreditRepaySureActy repay = repay("4392250012345678", 88800);
		assertEquals("439225******5678", text(repay, R.id.credit_cardno_tv));
		assertEquals("￥:2.5", text(repay, R.id.input_fee_tv));
		repay.findViewById(R.id.transInfo_sure_btn).performClick();
		waitUntil(() -> "还款成功: ￥888.00 已还入尾号5678的信用卡".equals(message()));
		assertEquals(View.GONE, repay.findViewById(R.id.transInfo_sure_btn).getVisibility());

		RemainSearchResVO balance = new RemainSearchResVO();
		balance.setBankName("中国工商银行");
		balance.setAccountNumber(CARD);
		balance.setAccountBalance("123456");
		balance.setBalanceCurrency("人民币");
		balance.setCardType("借记卡");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), RemainSearchSuccessActy.class).putExtra("responseVO", balance);
		RemainSearchSuccessActy remain = Robolectric.buildActivity(RemainSearchSuccessActy.class, in).setup().get();
		assertEquals("中国工商银行", text(remain, R.id.bankname_tv));
		assertEquals("622202*********0123", text(remain, R.id.bankcard_value_tv));
		assertEquals("￥1234.56", text(remain, R.id.account_value_tv));
		assertEquals("人民币", text(remain, R.id.account_currency_value_tv));
		assertEquals("借记卡", text(remain, R.id.cardtype_value_tv));
	}

	@Test
	public void refusedTransferAndRepaymentShowServerMessageAndLostSessionAsksLogin() {
		login();
		TransInfoSureActy trans = transfer(CARD, 100);
		trans.findViewById(R.id.transInfo_sure_btn).performClick();
		waitUntil(() -> "收款卡号不能为空或与转出卡相同".equals(message()));

		CreditRepaySureActy repay = repay("4392250012345678", 0);
		repay.findViewById(R.id.transInfo_sure_btn).performClick();
		waitUntil(() -> "交易金额须大于0".equals(message()));
		assertEquals(View.VISIBLE, repay.findViewById(R.id.transInfo_sure_btn).getVisibility());
		// 应答的摘要与数据不符: 结果未知
		repay.handler.obtainMessage(1, BAD_DIGEST).sendToTarget();
		waitUntil(() -> "交易结果未知，请稍后查询交易记录".equals(message()));
		AlertDialog repayUnknown = ShadowAlertDialog.getLatestAlertDialog();
		trans.handler.obtainMessage(1, BAD_DIGEST).sendToTarget();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != repayUnknown && "交易结果未知，请稍后查询交易记录".equals(message()));

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		transfer("6217001234567890", 100).findViewById(R.id.transInfo_sure_btn).performClick();
		waitUntil(() -> "会话失效，请重新登陆".equals(message()));
	}

	/** 成功应答, 但其摘要不是数据的摘要 */
	static final String BAD_DIGEST = "1|AAAA|" + java.util.Base64.getEncoder().encodeToString("x".getBytes());

	/** 如宿主(读卡页)那样带 transInfo、showSum、cardFee 启动转账确认页 */
	static TransInfoSureActy transfer(String to, long fen) {
		TransferMoneyReqVO vo = new TransferMoneyReqVO();
		vo.setUserId(10001);
		vo.setAccountNumber(CARD);
		vo.setAccountNumber2(to);
		vo.setAccountName("李四");
		vo.setTransAmt(fen);
		vo.setIcCardYu("");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TransInfoSureActy.class).putExtra("transInfo", vo)
				.putExtra("showSum", String.format("%.2f", fen / 100.0)).putExtra("cardFee", 150);
		return Robolectric.buildActivity(TransInfoSureActy.class, in).setup().get();
	}

	static CreditRepaySureActy repay(String credit, long fen) {
		CreditCardRepayReqVO vo = new CreditCardRepayReqVO();
		vo.setUserId(10001);
		vo.setAccountNumber(CARD);
		vo.setCreditNumber(credit);
		vo.setTransAmt(fen);
		vo.setIcCardYu("");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CreditRepaySureActy.class).putExtra("creditInfo", vo)
				.putExtra("showSum", String.format("%.2f", fen / 100.0)).putExtra("creditFee", 250);
		return Robolectric.buildActivity(CreditRepaySureActy.class, in).setup().get();
	}
}
