package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.utils.ICUtils;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.res.Strings;
import com.zenbevio.secure.res.ViewIds;
import com.zenbevio.secure.ui.BankCardDialog;
import com.zenbevio.secure.ui.CardDialogListener;

import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 安全支付插件的补充银行卡信息对话框(提交到替身服务器), ICUtils 读 EMV 交易数据(替身)。 */
public class CardDialogTest extends AppTest {
	private final String[] reply = new String[1];

	@Test
	public void cardDialogAsksTheMissingDetailsAndSubmits() throws Exception {
		Dialog dialog = open("http://www.payserver.example:8000/secure/bankCard");
		assertEquals("请补充 尾号3445 中国工商银行借记卡 的信息", text(dialog, ViewIds.cardInfoText));
		type(dialog, "张三", "110101199001011234", "123");
		// 第三项输满三位后转到有效期, 打开月份选择
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Calendar now = Calendar.getInstance();
		assertEquals(String.format("%02d月/%d年", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)), text(dialog, ViewIds.expiryText));
		click(dialog, Strings.confirmText);
		waitUntil(() -> reply[0] != null);
		JSONObject json = new JSONObject(reply[0]);
		assertEquals("0000 T1", json.getString("reqCode") + " " + json.getString("token"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void emptyFieldsWrongHolderAndNoServer() throws Exception {
		Dialog dialog = open("http://www.payserver.example:8000/secure/bankCard");
		type(dialog, "", "110101199001011234", "123");
		click(dialog, Strings.confirmText);
		assertEquals(Strings.firstInputEmpty, ShadowToast.getTextOfLatestToast());
		type(dialog, "张三", "", "123");
		click(dialog, Strings.confirmText);
		assertEquals(Strings.secondInputEmpty, ShadowToast.getTextOfLatestToast());
		assertNull(reply[0]);
		type(dialog, "李四", "110101199001011234", "123");
		click(dialog, Strings.confirmText);
		waitUntil(() -> reply[0] != null);
		assertEquals("1002", new JSONObject(reply[0]).getString("reqCode"));
		// 服务器不通: 提示失败, 对话框留着
		reply[0] = null;
		dialog = open("http://www.payserver.example:1/secure/bankCard");
		type(dialog, "张三", "110101199001011234", "123");
		click(dialog, Strings.confirmText);
		waitUntil(() -> Strings.submitFailed.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		assertNull(reply[0]);
	}

	@Test
	public void icInfoHasEveryEmvTag() throws Exception {
		EmvTransInfo info = new EmvTransInfo();
		info.setCardNo("6222021234567890123");
		info.setAmountAuthorisedNumeric("000000000100");
		info.setAppCryptogram(new byte[] { 0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC, (byte) 0xDE, (byte) 0xF0 });
		info.setCardSequenceNumber("001");
		info.setCryptogramInformationData(0x80);
		JSONObject json = new JSONObject(ICUtils.getIcInfo(info));
		assertEquals("6222021234567890123 000000000100 123456789ABCDEF0 001 128",
				json.getString("5a") + " " + json.getString("9f02") + " " + json.getString("9f26") + " " + json.getString("5F34") + " " + json.get("9f27"));
		assertEquals("", json.getString("9f40") + json.getString("57") + json.getString("DF75"));
		assertEquals(48, json.length());
	}

	/** 打开对话框: 订单的提交地址为 serverUrl, 显示持卡人、身份证号、CVN2、有效期四行 */
	private Dialog open(String serverUrl) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PayOrder order = new PayOrder();
		order.setPayInfo(new PayInfo());
		order.getPayInfo().token = "T1";
		order.setServerUrl(serverUrl);
		BankCard card = new BankCard();
		card.cardNo = "6222020200112233445";
		card.bankName = "中国工商银行";
		card.cardType = "0";
		BankCardDialog cardDialog = new BankCardDialog(activity, order, card, "", "C1", "0101011");
		cardDialog.setListener(new CardDialogListener() {
			@Override
			public void onSubmitted(String r) {
				reply[0] = r;
			}

			@Override
			public void onCancel() {
			}
		});
		cardDialog.show();
		return ShadowDialog.getLatestDialog();
	}

	private static void type(Dialog dialog, String first, String second, String third) {
		((EditText) dialog.findViewById(ViewIds.firstInput)).setText(first);
		((EditText) dialog.findViewById(ViewIds.secondInput)).setText(second);
		((EditText) dialog.findViewById(ViewIds.thirdInput)).setText(third);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** 点对话框里写着 label 的按钮 */
	private static void click(Dialog dialog, String label) {
		find(dialog.getWindow().getDecorView(), label).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View v, String label) {
		if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
