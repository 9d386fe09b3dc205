package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.utils.AppConfig;
import com.drarorix.cap.vo.HomeBtn;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** assets/appConfig.xml 给出的首页按钮, 按角色改动。 */
public class HomeBtnTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void buttonsForEachRole() {
		assertEquals("收款 1 ReceivablesPageActy img_receiver_normal_s|金融服务 2 FinancialServiceActy img_finance_normal_s|"
				+ "升级 3 UpGradeActy img_grade_normal_s|推荐 4 ScanCodeRecommendationActy img_share_normal_s|"
				+ "我的 5 UserCenterActy img_usercenter_normal_s", buttons(2));
		assertEquals("费率充值 1 ReceivablesPageActy img_fel_ban|封顶充值 2 com.everyday.pay.acty.ReceiverMonActy img_fed_ban|"
				+ "金融服务 3 FinancialServiceActy img_finance_normal_s|升级 4 UpGradeActy img_grade_normal_s|"
				+ "推荐 5 ScanCodeRecommendationActy img_share_normal_s|我的 6 UserCenterActy img_usercenter_normal_s",
				buttons(1));
		assertEquals("收款 1 ReceivablesPageActy img_receiver_normal_s|金融服务 2 FinancialServiceActy img_finance_normal_s|"
				+ "升级 3 UpGradeActy img_grade_normal_s|我的 4 UserCenterActy img_usercenter_normal_s", buttons(102));
	}

	@Test
	public void missingFileGivesNoButtonsAndInitReadsTheFile() {
		assertEquals(0, AppConfig.resetHomeBtnList(context, "noSuchConfig.xml", 2, 0).size());
		AppConfig.init(context);
		assertEquals(5, AppConfig.homeBtnList.size());
	}

	private String buttons(int roleId) {
		StringBuilder text = new StringBuilder();
		for (HomeBtn btn : AppConfig.resetHomeBtnList(context, AppConfig.xmlName, roleId, 0)) {
			assertEquals(1, btn.getType());
			text.append(text.length() == 0 ? "" : "|").append(btn.getName()).append(' ').append(btn.getIndex()).append(' ')
					.append(btn.getActivity().replace("com.drarorix.cap.acty.", "")).append(' ').append(btn.getIcon());
		}
		return text.toString();
	}
}
