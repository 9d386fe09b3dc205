package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 金融服务页的合作网页按钮 → LoansActy / CreditsActy / InquiryActy, 网页载入给定或默认地址。 */
public class PartnerWebTest extends AppTest {

	@Test
	public void partnerPagesLoadTheirAddress() throws Exception {
		login();
		FinancialServiceActy finance = Robolectric.buildActivity(FinancialServiceActy.class).setup().get();
		int[] buttons = { R.id.shangc_store_btn, R.id.btn7_p, R.id.btn8_s, R.id.btn9_s, R.id.btn9 };
		String[] titles = { "一元商城", "还信用卡", "贷款服务", "信用卡办理", "征信查询" };
		String[] urls = { "http://m.1.163.com/", "http://www.finance-partner.example/dazhe\n",
				"https://loan.example/h5tuiguang/jff?ref=YOUR_REF_ID",
				"http://8.yun.haodai.com/Mobile/creditcard/?ref=hd_11014122", "https://ipcrs.pbccrc.org.cn" };
		for (int i = 0; i < buttons.length; i++) {
			finance.findViewById(buttons[i]).performClick();
			Activity page = open(shadowOf(finance).getNextStartedActivity());
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title_msg)).getText().toString());
			assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.web_loan)).getLastLoadedUrl());
			page.findViewById(R.id.iv_loan_back).performClick();
			assertTrue(page.isFinishing());
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
