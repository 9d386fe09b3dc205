/*
 * Shows a two-page pager of blank image views with a row of dot indicators and a back button.
 * initView fills the page list and creates one dot per page. It then attaches GuidePageAdapter and
 * links dot taps and page changes, so the active dot follows the pager. appTask and handlerApp
 * split a timed advance: the task computes the next index off the main thread, and the handler
 * moves the pager on it.
 */
package com.drarorix.cap.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.adapter.GuidePageAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewUserSwipeLeading extends BaseActy implements View.OnClickListener
{
	private Timer			appTimer;
	private Button			newuser_Back_Btn;
	private ViewPager		viewpager, viewpager_Ad;
	private ViewGroup		viewPoints, viewGroup_Ad;
	private GuidePageAdapter	guideAdapter;
	private View				viewOne, viewSecond, addOne, addTwo, addThree, addFour, addFive, addSix;
	private ArrayList<View>		viewListsAd;
	private ImageView			imageView, imageViews[], imageViewsAd[];
	/**
	 * Next page for the timed advance, shared between appTask's thread and handlerApp.
	 */
	private int				currentIndex			= 0;
	TimerTask appTask = new TimerTask()
	{
		@Override
		public void run()
		{
			Message message = new Message();
			message.what = 1;
			// With two pages the index alternates: (1 + 1) % 2 = 0, then (0 + 1) % 2 = 1.
			currentIndex = (currentIndex + 1) % viewListsAd.size();
			handlerApp.sendMessage(message);
		}
	};
	/**
	 * Bound to the main thread's looper when the activity is constructed, so setCurrentItem runs
	 * on the UI thread.
	 */
	Handler handlerApp = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (1 == msg.what)
			{
				// Messages with any other code are ignored.
				viewpager_Ad.setCurrentItem(currentIndex);
				return;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before initView, which looks its views up in this layout.
		setContentView(R.layout.newuser_lead_registe);
		appTimer = new Timer();
		initView();
	}

	public void initView()
	{
		newuser_Back_Btn = (Button) findViewById(R.id.newuser_back_btn);
		newuser_Back_Btn.setOnClickListener(this);
		viewpager_Ad = (ViewPager) findViewById(R.id.viewpager_ad);
		viewGroup_Ad = (ViewGroup) findViewById(R.id.viewGroup_ad);
		viewListsAd = new ArrayList<View>();
		addOne = new ImageView(NewUserSwipeLeading.this);
		viewListsAd.add(addOne);
		addTwo = new ImageView(NewUserSwipeLeading.this);
		viewListsAd.add(addTwo);
		// The dot array is sized from the page list, so dot i pairs with page i.
		imageViewsAd = new ImageView[viewListsAd.size()];
		for (int i = 0; i < viewListsAd.size(); i++)
		{
			imageView = new ImageView(NewUserSwipeLeading.this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			imageViewsAd[i] = imageView;
			// Page 0 is shown first, so its dot starts active.
			if (i == 0)
			{
				imageViewsAd[i].setBackgroundResource(R.drawable.dot_active);
			}
			else
			{
				imageViewsAd[i].setBackgroundResource(R.drawable.dot_normal);
			}
			viewGroup_Ad.addView(imageViewsAd[i]);
		}
		guideAdapter = new GuidePageAdapter(viewListsAd);
		viewpager_Ad.setAdapter(guideAdapter);
		viewpager_Ad.setOnPageChangeListener(new AdGuidePageChangeListener());
		for (int i = 0; i < imageViewsAd.length; i++)
		{
			// A final copy of the loop index for the listener to capture.
			final int kk = i;
			imageViewsAd[i].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					imageViewsAd[kk].setBackgroundResource(R.drawable.dot_active);
					// A page change here triggers onPageSelected, which sets the other dot back to
					// normal.
					viewpager_Ad.setCurrentItem(kk);
				}
			});
		}
	}

	class AdGuidePageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Leaves only the dot at position active: position 1 sets dot 1 active and dot 0
			// normal.
			for (int i = 0; i < imageViewsAd.length; i++)
			{
				imageViewsAd[position].setBackgroundResource(R.drawable.dot_active);
				if (position != i)
				{
					imageViewsAd[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			// The back button closes the activity; other ids fall through with no action.
			case R.id.newuser_back_btn:
				finish();
				break;
		}
	}

}
