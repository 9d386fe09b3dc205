package com.drarorix.cap.acty;

import static com.drarorix.cap.acty.MoneyTest.clickOk;
import static com.drarorix.cap.acty.MoneyTest.message;
import static com.drarorix.cap.acty.MoneyTest.open;
import static com.drarorix.cap.acty.MoneyTest.row;
import static com.drarorix.cap.acty.MoneyTest.search;
import static com.drarorix.cap.acty.MoneyTest.text;
import static com.drarorix.cap.acty.MoneyTest.withdrawable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 分享推广和子商户, 推荐与分享。 */
public class ShareTest extends AppTest {

	@Test
	public void sharePromotionShowsProfitsPerGradeAndSubMerchants() {
		login();
		FinancialServiceActy hub = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		hub.findViewById(R.id.btn8).performClick();
		SharePromotionActy share = open(hub, SharePromotionActy.class);
		waitUntil(() -> "￥47.30元".equals(text(share, R.id.zhanggui_money_tv)));
		assertEquals("106.30 元", text(share, R.id.img_gradle_tv));
		assertEquals(withdrawable(server) + " 元", text(share, R.id.img_share_tv));
		assertEquals("0.00 元", text(share, R.id.today_tv_s));
		// 各等级: 直属子商户的交易额和给我的佣金, 直接和间接人数
		String[][] shown = { { "￥27.10元", "27100.00元(共交易)", "1人", "1人" }, { "￥31.90元", "31900.00元(共交易)", "1人", "0人" },
				{ "￥47.30元", "47300.00元(共交易)", "1人", "0人" } };
		int[][] views = { { R.id.xiaoer_money_tv, R.id.share_profit_tv_x_p, R.id.xiaoer_zhijie_tv, R.id.xiaoer_jianjjie_tv },
				{ R.id.huoji_money_tv, R.id.share_profit_tv_h_p, R.id.huoji_zhijie_tv, R.id.huoji_jianjjie_tv },
				{ R.id.zhanggui_money_tv, R.id.share_profit_tv_p, R.id.zhanggui_zhijie_tv, R.id.zhanggui_jianjjie_tv } };
		for (int g = 0; g < 3; g++) {
			for (int i = 0; i < 4; i++) {
				assertEquals(shown[g][i], text(share, views[g][i]));
			}
		}
		share.findViewById(R.id.share_tixian_btn).performClick();
		assertEquals(withdrawable(server).toPlainString(), next(share).getStringExtra("totalAmount"));

		share.findViewById(R.id.ll_xiaoer_zhijie).performClick();
		YunShareUserActy users = open(share, YunShareUserActy.class);
		waitUntil(() -> "间接:1人".equals(text(users, R.id.tv_xiaoer_jianjie_num)));
		assertEquals("直接:1人", text(users, R.id.tv_dianzhang_zhijie_num));
		users.findViewById(R.id.iv_xiaoer).performClick();
		YunShareUserListActy list = open(users, YunShareUserListActy.class);
		ListView sons = (ListView) list.findViewById(R.id.lv_shareusers);
		waitUntil(() -> sons.getAdapter().getCount() == 1);
		View son = row(sons, 0);
		String[] row = { "李四", "13900139001", "2026-03-02", "已实名", "有效商户" };
		int[] ids = { R.id.tv_user_name, R.id.tv_user_phone, R.id.tv_user_rgtime, R.id.tv_user_info, R.id.tv_tongguo };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(row[i], text(son, ids[i]));
		}

		// 长按: 这个子商户在所选时段为我创造的收益
		sons.getOnItemLongClickListener().onItemLongClick(sons, son, 0, 0);
		assertEquals("翻翻他的小账本", message());
		YunShareUserDevoteActy devote = Robolectric.buildActivity(YunShareUserDevoteActy.class, clickOk(list)).setup().get();
		((EditText) devote.findViewById(R.id.begin_time_edtv)).setText("2026-12-01 0:0:00");
		((EditText) devote.findViewById(R.id.end_time_edtv)).setText("2026-12-08 23:59:00");
		devote.findViewById(R.id.sosuojilu_btn).performClick();
		waitUntil(() -> "期间累计为您创造收益:27.10元".equals(text(devote, R.id.tv_devote)));

		// 点按: 他的佣金记录
		shadowOf(sons).performItemClick(0);
		ScanCodePaymentMagcommActy comm = open(list, ScanCodePaymentMagcommActy.class);
		ListView records = search(comm, R.id.scan_trade_items_lv, "2026-12-01", "2026-12-08");
		waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 4);
		for (int i = 0; i < 4; i++) {
			assertEquals("13900139001", text(row(records, i), R.id.scan_arrival_card_number_tv));
		}
	}

	@Test
	public void emptySubMerchantListAndContributionChecks() {
		UserLoginActy login = launch();
		typeAndLogin(login, "13900139002", PASSWORD);
		next(login);
		Intent grade = new Intent(RuntimeEnvironment.getApplication(), YunShareUserListActy.class).putExtra("Grade", 2);
		Robolectric.buildActivity(YunShareUserListActy.class, grade).setup();
		waitUntil(() -> "暂无直接子商户".equals(ShadowToast.getTextOfLatestToast()));

		login();
		Intent son = new Intent(RuntimeEnvironment.getApplication(), YunShareUserDevoteActy.class).putExtra("userID", "10001")
				.putExtra("sonUserID", "10004");
		YunShareUserDevoteActy devote = Robolectric.buildActivity(YunShareUserDevoteActy.class, son).setup().get();
		devote.findViewById(R.id.sosuojilu_btn).performClick();
		assertEquals("请输入开始时间", ShadowToast.getTextOfLatestToast());
		((EditText) devote.findViewById(R.id.begin_time_edtv)).setText("2026-11-01");
		((EditText) devote.findViewById(R.id.end_time_edtv)).setText("2026-11-30");
		devote.findViewById(R.id.sosuojilu_btn).performClick();
		waitUntil(() -> "该子商户昨日没有做贡献，快去激励他".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void recommendationShowsQrSavesAndShares() throws Exception {
		login();
		ScanCodeRecommendationActy rec = Robolectric.buildActivity(ScanCodeRecommendationActy.class).setup().get();
		ImageView qr = (ImageView) rec.findViewById(R.id.imageview_iv);
		waitUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
		Bitmap bmp = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int[] px = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
		assertEquals("http://www.payserver.example:8000/proOneMobile/register.jsp?recommendMobile=" + MOBILE, url);

		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		rec.findViewById(R.id.save).performClick();
		assertEquals("截图成功，快去通知小伙伴吧", ShadowToast.getTextOfLatestToast());
		assertTrue(pictures.listFiles()[0].length() > 0);

		for (int platform : new int[] { R.id.iv_qq, R.id.iv_qzone }) {
			ShadowToast.reset();
			rec.findViewById(R.id.share).performClick();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(platform)
					.performClick();
			waitUntil(() -> "恭喜您分享成功！！！".equals(ShadowToast.getTextOfLatestToast()));
		}
	}
}
