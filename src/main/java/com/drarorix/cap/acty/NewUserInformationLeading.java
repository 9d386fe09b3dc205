/*
 * Shows a two-page guide in a ViewPager with one dot view per page beneath it. initView adds the
 * pages, builds the dots at the same indices, and attaches GuidePageAdapter and a listener that
 * recolours the dots on each page change. appTask advances currentIndex from a Timer thread and
 * handlerApp applies it on the UI thread; the back button finishes the activity.
 */
package com.drarorix.cap.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewUserInformationLeading extends BaseActy implements OnClickListener{
	private Button newuser_Back_Btn;
	private ViewPager viewpager,viewpager_Ad;
	private ViewGroup viewPoints,viewGroup_Ad;
	private ImageView imageView;
	private ImageView[] imageViews;
	/**
	 * The order here defines page order; imageViewsAd must have the same length because the
	 * listeners index it with page positions.
	 */
	private ArrayList<View> viewListsAd;
	private ImageView[] imageViewsAd;			//广告页面图
	private GuidePageAdapter guideAdapter;
	private View  addOne,addTwo,addThree,addFour,addFive,addSix;
	private View viewOne;
	private View viewSecond;
	private Timer appTimer;
	/**
	 * The page the auto-advance moves to next; it starts at 0 to match the pager's first page.
	 */
	private int currentIndex=0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuser_lead_registe);
		appTimer = new Timer();
		initView();
	}
	public void initView(){
		newuser_Back_Btn=(Button)findViewById(R.id.newuser_back_btn);
		newuser_Back_Btn.setOnClickListener(this);
		viewpager_Ad=(ViewPager)findViewById(R.id.viewpager_ad);
		viewGroup_Ad=(ViewGroup)findViewById(R.id.viewGroup_ad);
		viewListsAd=new ArrayList<View>();
		
		addOne = new ImageView(this);
		viewListsAd.add(addOne);
		addTwo = new ImageView(this);
		viewListsAd.add(addTwo);
		// Sized from the page list after both pages are added, so there are exactly two dots.
		imageViewsAd = new ImageView[viewListsAd.size()];
		for (int i = 0; i < viewListsAd.size(); i++) {
			imageView = new ImageView(this);
			// The dot is 20 by 20 in raw pixels, with 20 pixels of padding on each side.
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViewsAd[i] = imageView;
			if (i == 0) {
				imageViewsAd[i].setBackgroundResource(R.drawable.dot_active);
			} else {
				imageViewsAd[i].setBackgroundResource(R.drawable.dot_normal);
			}
			viewGroup_Ad.addView(imageViewsAd[i]);

		}

		guideAdapter = new GuidePageAdapter(viewListsAd);
		viewpager_Ad.setAdapter(guideAdapter);
		viewpager_Ad.setOnPageChangeListener(new AdGuidePageChangeListener());
		// Tapping a dot jumps straight to its page; index is a final copy because the anonymous
		// class cannot capture the changing k.
		for (int k = 0; k < imageViewsAd.length; k++) {
			final int index = k;
			imageViewsAd[k].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					imageViewsAd[index].setBackgroundResource(R.drawable.dot_active);
					viewpager_Ad.setCurrentItem(index);
				}
			});
		}
				
			
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.newuser_back_btn:
			// finish ends this activity; no other id reaches a case.
			this.finish();
			break;
		}
	}
	
	/**
	 * 
	 * Highlights the indicator dot of the selected page
	 * 
	 * 
	 */
	class AdGuidePageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Sets the selected dot to dot_active and every other dot to dot_normal; position must
			// be below imageViewsAd.length, which holds while pages and dots are equal in number.
			for (int i = 0; i < imageViewsAd.length; i++) {
				imageViewsAd[position].setBackgroundResource(R.drawable.dot_active);
				if (position != i) {
					imageViewsAd[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}
	
	/**
	 * 
	 * Advances the ViewPager to the next page
	 * 
	 * 
	 */
	TimerTask appTask = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			// With two pages the index toggles: 0 becomes 1, and 1 becomes (1 + 1) % 2 = 0.
			currentIndex = (currentIndex + 1) % viewListsAd.size();
			handlerApp.sendMessage(message);
		}
	};
	/**
	 * Messages sent from the Timer thread are handled here on the main thread, where views must be
	 * changed.
	 */
	Handler handlerApp = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (1 == msg.what) {
				viewpager_Ad.setCurrentItem(currentIndex);
			}
		}
	};
}
