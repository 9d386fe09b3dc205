package com.drarorix.cap.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.drarorix.cap.AppTest;
import com.drarorix.cap.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 个人中心的使用说明 → 新手指引菜单 → 六个图片指引, 圆点跟着页走。 */
public class GuideTest extends AppTest {

	@Test
	public void eachGuidePagesWithItsDots() throws Exception {
		login();
		UserCenterActy center = Robolectric.buildActivity(UserCenterActy.class).setup().get();
		center.findViewById(R.id.instructions_btn).performClick();
		Activity menu = open(shadowOf(center).getNextStartedActivity());
		int[] buttons = { R.id.how_to_registe_btn, R.id.how_to_recharge_btn, R.id.how_to_swipe_btn,
				R.id.how_to_information_btn, R.id.how_to_cardpackage_btn, R.id.how_to_password_btn };
		int[] pages = { 6, 5, 2, 2, 6, 2 };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Activity guide = open(shadowOf(menu).getNextStartedActivity());
			ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_ad);
			ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewGroup_ad);
			assertEquals(pages[i], pager.getAdapter().getCount());
			assertDots(dots, 0);
			int last = pages[i] - 1;
			dots.getChildAt(last).performClick();
			assertEquals(last, pager.getCurrentItem());
			assertDots(dots, last);
			pager.setCurrentItem(0);
			assertDots(dots, 0);
			guide.findViewById(R.id.newuser_back_btn).performClick();
			assertTrue(guide.isFinishing());
		}
	}

	@Test
	public void cardPackageGuideShowsItsImages() {
		NewUserCardpackageLeading guide = Robolectric.buildActivity(NewUserCardpackageLeading.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager_ad);
		assertTrue(images(pager).contains(R.drawable.hao_cardpackage_one));
		assertFalse(images(pager).contains(R.drawable.hao_cardpackage_seven));
		((ViewGroup) guide.findViewById(R.id.viewGroup_ad)).getChildAt(5).performClick();
		shadowOf(guide.getMainLooper()).idle();
		assertTrue(images(pager).contains(R.drawable.hao_cardpackage_seven));
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void assertDots(ViewGroup dots, int active) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			assertEquals(i == active ? R.drawable.dot_active : R.drawable.dot_normal, image(dots.getChildAt(i)));
		}
	}

	private static Set<Integer> images(ViewGroup pager) {
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			ids.add(image(pager.getChildAt(i)));
		}
		return ids;
	}

	private static int image(View view) {
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
