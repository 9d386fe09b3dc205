package com.drarorix.cap.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 照片预览 ViewPager 的适配器，与引导页相同。
 */
public class PhotoAdapter extends GuidePageAdapter {

	public PhotoAdapter(ArrayList<View> photoViews) {
		super(photoViews);
	}
}
