package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;
import com.drarorix.cap.vo.SearchBranchesBankResVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 按银行、省份、城市和关键字查开户支行, 分页, 选中的支行作为结果返回。 */
public class OpeningBanksTest extends AppTest {

	@Test
	public void searchPagesAndReturnsTheChosenBranch() {
		OpeningBanksSearActy acty = open();
		pickBank(acty, 0);
		assertEquals("中国工商银行", ((TextView) acty.findViewById(R.id.bankinfo_spin)).getText().toString());

		ListView list = (ListView) acty.findViewById(R.id.banklist_lv);
		acty.findViewById(R.id.key_search_btn).performClick();
		waitUntil(() -> list.getAdapter() != null && list.getCount() == 5);
		assertEquals("中国工商银行北京东四支行", name(list, 0));
		// 滚到底(五行都可见)停下时加载下一页(6..10)
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScroll(list, 0, 5, 5);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(() -> list.getCount() == 7);
		assertEquals("中国工商银行北京朝阳门支行", name(list, 6));

		((Spinner) acty.findViewById(R.id.city_spin)).setSelection(2);
		((EditText) acty.findViewById(R.id.search_key_edtv)).setText("望京");
		acty.findViewById(R.id.key_search_btn).performClick();
		waitUntil(() -> list.getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertTrue(acty.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(acty).getResultCode());
		Intent result = shadowOf(acty).getResultIntent();
		assertEquals("9", result.getStringExtra("branchesId"));
		assertEquals("中国工商银行北京望京支行", result.getStringExtra("branchesName"));
		assertEquals("中国工商银行", result.getStringExtra("openingName"));
		assertEquals("110000", result.getStringExtra("provinceId"));
		assertEquals("北京市", result.getStringExtra("provinceName"));
		assertEquals("110105", result.getStringExtra("cityId"));
		assertEquals("朝阳区", result.getStringExtra("cityName"));
	}

	@Test
	public void searchAsksForABankAndFindsNothingAfterAMatch() {
		OpeningBanksSearActy acty = open();
		acty.findViewById(R.id.key_search_btn).performClick();
		assertEquals("请选择开户银行", ShadowToast.getTextOfLatestToast());

		pickBank(acty, 0);
		ListView list = (ListView) acty.findViewById(R.id.banklist_lv);
		acty.findViewById(R.id.key_search_btn).performClick();
		waitUntil(() -> list.getAdapter() != null && list.getCount() == 5);
		// 换一个区和无匹配的关键字: 第一页的空应答替换掉旧的支行
		ShadowToast.reset();
		((Spinner) acty.findViewById(R.id.city_spin)).setSelection(2);
		((EditText) acty.findViewById(R.id.search_key_edtv)).setText("东四");
		acty.findViewById(R.id.key_search_btn).performClick();
		waitUntil(() -> "未搜索到相关信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getCount());
	}

	/** 打开查询页, 等银行列表到达 */
	private static OpeningBanksSearActy open() {
		OpeningBanksSearActy acty = Robolectric.buildActivity(OpeningBanksSearActy.class).setup().get();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return acty;
	}

	/** 点开户银行, 在银行列表中选第 i 家并确定 */
	private static void pickBank(OpeningBanksSearActy acty, int i) {
		acty.findViewById(R.id.bankinfo_spin).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String name(ListView list, int i) {
		return ((SearchBranchesBankResVO) list.getItemAtPosition(i)).getName();
	}
}
