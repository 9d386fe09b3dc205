package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 银行卡的添加、修改、设为结算卡和删除; 收款银行卡页。 */
public class CardTest extends AppTest {

	@Test
	public void addEditSettleAndDeleteShowInTheLists() {
		loginAs("13600136006");
		UserCenterActy center = Robolectric.buildActivity(UserCenterActy.class).setup().get();
		center.findViewById(R.id.bank_btn).performClick();
		ActivityController<CardPackageActy> ctrl = Robolectric.buildActivity(CardPackageActy.class, next(center)).setup();
		CardPackageActy cards = ctrl.get();
		waitUntil(() -> list(cards).getAdapter() != null);
		assertEquals("亲，您还没有设置当前到账银行卡哦~", ShadowToast.getTextOfLatestToast());

		// 没有结算卡时添加的卡即为结算卡, 之后添加的进入其他卡列表
		cards.findViewById(R.id.tianjia_btn).performClick();
		submitted(bind(next(cards), "农业", "6228480012345678901", "13600136006"), "恭喜您，绑定成功！");
		ctrl.pause().resume();
		waitUntil(() -> "中国农业银行".equals(text(cards, R.id.img_bank_tv)) && list(cards).getAdapter() != null);
		assertEquals("****8901", text(cards, R.id.img_card_tv));
		assertEquals("北京市东城区", text(cards, R.id.data_card_tv));
		cards.findViewById(R.id.tianjia_btn).performClick();
		submitted(bind(next(cards), "招商", "6225880011223344", "13600136006"), "恭喜您，绑定成功！");
		ctrl.pause().resume();
		waitUntil(() -> rows(cards).equals(Arrays.asList("招商银行 ****3344")));

		// 设为结算卡: 对话框的"确定"是 negative 按钮
		popup(cards, R.id.jiesuan_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> rows(cards).equals(Arrays.asList("中国农业银行 ****8901")));
		assertEquals("招商银行", text(cards, R.id.img_bank_tv));
		assertEquals("****3344", text(cards, R.id.img_card_tv));

		popup(cards, R.id.bianji_btn);
		Intent edit = next(cards);
		assertEquals(2, edit.getIntExtra("operationType", 0));
		submitted(bind(edit, "农业", "6228480012345670000", "13600136006"), "恭喜您，修改成功！");
		ctrl.pause().resume();
		waitUntil(() -> rows(cards).equals(Arrays.asList("中国农业银行 ****0000")));

		popup(cards, R.id.yichu_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> "银行卡已成功删除！".equals(ShadowToast.getTextOfLatestToast()) && rows(cards).isEmpty());
		assertEquals(1, list(cards).getAdapter().getCount());
	}

	@Test
	public void collectionCardShowsSettlementCardAndOpensEditOrAdd() {
		login();
		JsonObject card = null;
		for (JsonObject c : server.store.where("cards", "userId", "10001")) {
			card = c.get("isClearCard").getAsInt() == 1 ? c : card;
		}
		String no = card.get("bankCard").getAsString();
		YunPersonalDataActy data = Robolectric.buildActivity(YunPersonalDataActy.class).setup().get();
		data.findViewById(R.id.bank_message_btn).performClick();
		YunCollectionCardActy collect = Robolectric.buildActivity(YunCollectionCardActy.class, next(data)).setup().get();
		waitUntil(() -> !text(collect, R.id.bank_cardnumber_tv).isEmpty());
		assertEquals(card.get("openingBank").getAsString(), text(collect, R.id.bank_bankname_tv));
		assertEquals(no.substring(0, 4) + "****" + no.substring(no.length() - 4), text(collect, R.id.bank_cardnumber_tv));
		collect.findViewById(R.id.yun_edit_btn).performClick();
		Intent edit = shadowOf(collect).getNextStartedActivity();
		assertEquals(2, edit.getIntExtra("operationType", 0));
		assertEquals(card.get("cardPId").getAsInt(), edit.getIntExtra("cardPId", 0));

		// 没有结算卡的商户: 编辑即添加
		loginAs("13600136007");
		YunCollectionCardActy none = Robolectric.buildActivity(YunCollectionCardActy.class).setup().get();
		waitUntil(() -> "亲，您还没有设置收款银行卡~".equals(ShadowToast.getTextOfLatestToast()));
		none.findViewById(R.id.yun_edit_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent add = next(none);
		assertEquals(1, add.getIntExtra("operationType", 0));
		assertEquals(1, add.getIntExtra("isClearCard", 0));
	}

	@Test
	public void bindingRulesServerRefusalAndLostSession() {
		loginAs("13600136007");
		YunEditCardPackageActy edit = Robolectric.buildActivity(YunEditCardPackageActy.class, new Intent().putExtra("isClearCard", 1))
				.setup().get();
		edit.findViewById(R.id.submit_btn).performClick();
		assertEquals("请输入开户行有效关键字进行搜索", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.bankinfo_spin)).setText("火星");
		edit.findViewById(R.id.iv_bank_search).performClick();
		waitUntil(() -> "未能找到您所查询的银行，请查证后重新检索！".equals(ShadowToast.getTextOfLatestToast()));

		fill(edit, "工商", "", "13600136007");
		assertEquals("银行卡不能为空！", ShadowToast.getTextOfLatestToast());
		fill(edit, "工商", "1234", "13600136007");
		waitUntil(() -> "银行卡号有误,请核对后重新输入".equals(message()));

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		Robolectric.buildActivity(CardPackageActy.class).setup();
		waitUntil(() -> "会话失效，请重新登陆".equals(message()));
		// 应用里没有登录的商户(如进程重建后): 页面照常打开
		((ContextApplication) edit.getApplication()).setUserVO(null);
		Robolectric.buildActivity(YunEditCardPackageActy.class).setup();
		Robolectric.buildActivity(YunCollectionCardActy.class).setup();
	}

	/** 以给定手机号登录(密码同 AppTest) */
	static PeanutsHomeActy loginAs(String mobile) {
		UserLoginActy login = launch();
		typeAndLogin(login, mobile, PASSWORD);
		return Robolectric.buildActivity(PeanutsHomeActy.class, next(login)).setup().get();
	}


	static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	private static YunEditCardPackageActy bind(Intent intent, String bank, String card, String mobile) {
		YunEditCardPackageActy edit = Robolectric.buildActivity(YunEditCardPackageActy.class, intent).setup().get();
		fill(edit, bank, card, mobile);
		return edit;
	}

	/** 输入卡号和手机号, 按关键字搜索并选定第一家银行, 提交 */
	private static void fill(YunEditCardPackageActy edit, String bank, String card, String mobile) {
		((EditText) edit.findViewById(R.id.id_number_edtv)).setText(card);
		((EditText) edit.findViewById(R.id.et_save_phone)).setText(mobile);
		((EditText) edit.findViewById(R.id.bankinfo_spin)).setText(bank);
		edit.findViewById(R.id.iv_bank_search).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "请选择银行".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(pick).clickOnItem(0);
		pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.submit_btn).performClick();
	}

	private static void submitted(YunEditCardPackageActy edit, String toast) {
		waitUntil(edit::isFinishing);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** 其他卡列表的一行上点出弹窗, 点其中一个按钮 */
	private static void popup(CardPackageActy cards, int button) {
		list(cards).performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(CardPackageActy cards) {
		return (ListView) cards.findViewById(R.id.carry_info);
	}

	/** 其他卡列表显示的银行和卡号(末行的"添加银行卡"除外) */
	private static List<String> rows(CardPackageActy cards) {
		List<String> rows = new ArrayList<String>();
		ListView list = list(cards);
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - 1; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.img_bank_txvw)).getText() + " "
					+ ((TextView) row.findViewById(R.id.img_card_txvw)).getText());
		}
		return rows;
	}
}
