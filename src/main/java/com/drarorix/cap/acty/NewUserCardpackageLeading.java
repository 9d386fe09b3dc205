/*
 * Shows a swipeable guide of six full-screen images in a ViewPager, with a row of small dot views
 * beneath it that marks the visible page. initView builds the pages and one dot per page at
 * matching indices, then hands the pages to GuidePageAdapter. It wires three ways the page can
 * change: swiping, tapping a dot, and appTask, which steps the index from a Timer thread and
 * passes the move to handlerApp on the UI thread.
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

public class NewUserCardpackageLeading extends BaseActy implements OnClickListener{
	private Button newuser_Back_Btn;
	private ViewPager viewpager_Ad;
	private ViewGroup viewGroup_Ad;
	private ImageView imageView;
	/**
	 * Page views in display order; its size sets the dot count and the modulus that appTask wraps
	 * on.
	 */
	private ArrayList<View> viewListsAd;
	private ImageView[] imageViewsAd;			//广告页面图
	private GuidePageAdapter guideAdapter;
	private View  addOne,addTwo,addThree,addFour,addSix,addSeven;
	private Timer appTimer;
	/**
	 * Shared between threads: appTask writes it on the Timer thread and handlerApp reads it when
	 * the message arrives.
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
		
		//广告
				addOne = new ImageView(this);
				// Each image is the view's background, so it is stretched to fill the page.
				addOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.hao_cardpackage_one));
				viewListsAd.add(addOne);
				addTwo = new ImageView(this);
				viewListsAd.add(addTwo);
				addThree = new ImageView(this);
				addThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.hao_cardpackage_three));
				viewListsAd.add(addThree);
				addFour = new ImageView(this);
				addFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.hao_cardpackage_four));
				viewListsAd.add(addFour);
				addSix = new ImageView(this);
				addSix.setBackgroundDrawable(getResources().getDrawable(R.drawable.hao_cardpackage_six));
				viewListsAd.add(addSix);
				addSeven = new ImageView(this);
				addSeven.setBackgroundDrawable(getResources().getDrawable(R.drawable.hao_cardpackage_seven));
				viewListsAd.add(addSeven);
				// The dots are built after all pages are added, one per page in the same order, so
				// dot i stands for page i; only dot 0 starts active because the pager opens on
				// page 0.
				imageViewsAd = new ImageView[viewListsAd.size()];
				for (int i = 0; i < viewListsAd.size(); i++) {
					imageView = new ImageView(this);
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
				for (int k = 0; k < imageViewsAd.length; k++) {
					final int index = k;
					// Each listener keeps its own final copy of k, so tapping dot 2 shows page 2;
					// the page-change listener then resets the other dots.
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
			this.finish();
			break;
		}
	}
	
	/**
	 * 
	 * 滑动监听类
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
			for (int i = 0; i < imageViewsAd.length; i++) {
				// For position 3 of six, dot 3 ends as dot_active and dots 0, 1, 2, 4 and 5 end as
				// dot_normal.
				imageViewsAd[position].setBackgroundResource(R.drawable.dot_active);
				if (position != i) {
					imageViewsAd[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}
	
	/**
	 * 
	 * 自动处理ViewPager广告页面
	 * 
	 * 
	 */
	TimerTask appTask = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			// Wraps after the last page: with six pages, index 5 becomes (5 + 1) % 6 = 0.
			currentIndex = (currentIndex + 1) % viewListsAd.size();
			// This runs on the Timer thread, which may not touch the ViewPager, so the move goes
			// through handlerApp.
			handlerApp.sendMessage(message);
		}
	};
	/**
	 * Built during activity construction with no Looper argument, so it handles messages on the
	 * main thread.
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
