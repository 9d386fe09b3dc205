package com.drarorix.cap.acty;

import static com.drarorix.cap.acty.CardTest.loginAs;
import static com.drarorix.cap.acty.CardTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.EncryPtionUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 用户中心: 店铺昵称、意见反馈、版本、客服电话、使用说明和帮助。 */
public class UserCenterTest extends AppTest {

	@Test
	public void nicknameFeedbackVersionHotlineGuideAndHelp() {
		loginAs("13600136007");
		UserCenterActy center = Robolectric.buildActivity(UserCenterActy.class).setup().get();
		assertEquals("ID：13600136007", text(center, R.id.img_id_tv));

		center.findViewById(R.id.my_information_btn).performClick();
		YunPersonalDataActy data = Robolectric.buildActivity(YunPersonalDataActy.class, next(center)).setup().get();
		data.findViewById(R.id.real_name_btn).performClick();
		Intent nickIntent = next(data);
		ChangeShopNickNameActy nick = Robolectric.buildActivity(ChangeShopNickNameActy.class, nickIntent).setup().get();
		assertEquals("周*", text(nick, R.id.tv_name));
		assertEquals("110101******0007", text(nick, R.id.tv_card));
		String name = text(nick, R.id.et_shopname) + "1";
		((EditText) nick.findViewById(R.id.et_shopname)).setText(name);
		nick.findViewById(R.id.bt_change).performClick();
		waitUntil(nick::isFinishing);
		assertEquals("恭喜您，修改店铺昵称成功！", ShadowToast.getTextOfLatestToast());
		nick = Robolectric.buildActivity(ChangeShopNickNameActy.class, nickIntent).setup().get();
		assertEquals(name, text(nick, R.id.et_shopname));
		assertEquals(name, server.store.one("merchants", "userId", "10007").get("shopNickname").getAsString());

		center.findViewById(R.id.feedback_btn).performClick();
		FeedBackActy feed = Robolectric.buildActivity(FeedBackActy.class, next(center)).setup().get();
		((EditText) feed.findViewById(R.id.feedback_content_edtv)).setText("希望增加夜间模式");
		assertEquals("可输入字数:   292", text(feed, R.id.feed_tv));
		feed.findViewById(R.id.confirm_button).performClick();
		waitUntil(() -> "感谢您的反馈,去首页?".equals(message()));
		JsonObject row = server.store.table("feedbacks").get(server.store.table("feedbacks").size() - 1);
		assertEquals("10007", row.get("userId").getAsString());
		assertTrue(row.get("text").getAsString().startsWith("希望增加夜间模式\n设备品牌："));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		feed.findViewById(R.id.feed_back_btn).performClick();
		assertTrue(feed.isFinishing());
		assertNull(shadowOf(feed).getNextStartedActivity());

		center.findViewById(R.id.version_update_btn).performClick();
		YunVersionActy version = Robolectric.buildActivity(YunVersionActy.class, next(center)).setup().get();
		assertTrue(text(version, R.id.tv_versioninfo).endsWith("Android版：1.0.1"));

		center.findViewById(R.id.name_card_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = next(center);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://" + center.getString(R.string.app_iphone), call.getDataString());

		center.findViewById(R.id.instructions_btn).performClick();
		assertEquals(NewUserLeadingActy.class.getName(), next(center).getComponent().getClassName());

		// 帮助页(没有页面打开它): 列出服务器的帮助条目
		HelpActy help = Robolectric.buildActivity(HelpActy.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.help_title);
		assertEquals("1:  如何收款", title.getText().toString());
	}

	@Test
	public void emptyOrLongNicknameEmptyFeedbackAndLostSession() {
		loginAs("13600136007");
		ChangeShopNickNameActy nick = Robolectric.buildActivity(ChangeShopNickNameActy.class).setup().get();
		EditText name = (EditText) nick.findViewById(R.id.et_shopname);
		name.setText("");
		nick.findViewById(R.id.bt_change).performClick();
		assertEquals("请输入您的店铺昵称!!!", ShadowToast.getTextOfLatestToast());
		name.setText("一二三四五六七八九十一二三四五六七八九十一");
		nick.findViewById(R.id.bt_change).performClick();
		waitUntil(() -> "店铺昵称为1到20个字".equals(message()));

		FeedBackActy feed = Robolectric.buildActivity(FeedBackActy.class).setup().get();
		feed.findViewById(R.id.confirm_button).performClick();
		assertEquals("反馈内容不能为空哦~", ShadowToast.getTextOfLatestToast());

		ConstantsUtil.SESSION_ID = null;
		EncryPtionUtils.sessionCookieVlaue = null;
		EncryPtionUtils.requestSessionStrg = null;
		((EditText) feed.findViewById(R.id.feedback_content_edtv)).setText("好用");
		feed.findViewById(R.id.confirm_button).performClick();
		waitUntil(() -> "会话失效，请重新登陆".equals(message()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserLoginActy.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
	}
}
