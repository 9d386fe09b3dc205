/*
 * Builds a screen with a back button and a six-page pager of blank image views, paired with a row
 * of dot indicators that follow the selected page. initView creates the pages and one dot per
 * page, hands the pages to GuidePageAdapter, and links both directions: selecting a page restyles
 * the dots, and tapping a dot moves the pager. appTask and handlerApp split a timed advance: the
 * task computes the next index into currentIndex and posts a message, and the handler applies it
 * on the main thread.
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

public class NewUserRegisteLeading extends BaseActy implements View.OnClickListener
{
    private Timer appTimer;

    private Button newuser_Back_Btn;
    
    private ViewPager viewpager, viewpager_Ad;
    
    private ViewGroup viewPoints, viewGroup_Ad;
    
    private GuidePageAdapter guideAdapter;
    
    private View viewOne, viewSecond, addOne, addTwo, addThree, addFour, addFive, addSix;
    
    private ArrayList<View> viewListsAd;
    
    private ImageView imageView, imageViews[], imageViewsAd[];
    
    /**
     * Next page for the timed advance; written by appTask on the timer thread and read by
     * handlerApp on the main thread.
     */
    private int currentIndex = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls look up the back
        // button, pager and dot container in it.
        setContentView(R.layout.newuser_lead_registe);
        appTimer = new Timer();
        initView();
    }
    
    public void initView()
    {
        newuser_Back_Btn = (Button)findViewById(R.id.newuser_back_btn);
        newuser_Back_Btn.setOnClickListener(this);
        
        viewpager_Ad = (ViewPager)findViewById(R.id.viewpager_ad);
        viewGroup_Ad = (ViewGroup)findViewById(R.id.viewGroup_ad);
        viewListsAd = new ArrayList<View>();
        addOne = new ImageView(NewUserRegisteLeading.this);
        viewListsAd.add(addOne);
        addTwo = new ImageView(NewUserRegisteLeading.this);
        viewListsAd.add(addTwo);
        addThree = new ImageView(NewUserRegisteLeading.this);
        viewListsAd.add(addThree);
        addFour = new ImageView(NewUserRegisteLeading.this);
        viewListsAd.add(addFour);
        addFive = new ImageView(NewUserRegisteLeading.this);
        viewListsAd.add(addFive);
        addSix = new ImageView(NewUserRegisteLeading.this);
        viewListsAd.add(addSix);
        // One dot per page, so dot i always pairs with page i; onPageSelected and the tap
        // listeners rely on the list and the array keeping the same length.
        imageViewsAd = new ImageView[viewListsAd.size()];
        for (int i = 0; i < viewListsAd.size(); i++)
        {
            imageView = new ImageView(NewUserRegisteLeading.this);
            // Values are in pixels: each dot is 20 by 20, with 20 pixels of padding on its left
            // and right.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            imageView.setPadding(20, 0, 20, 0);
            imageViewsAd[i] = imageView;
            // A fresh ViewPager shows page 0 first, so only the first dot starts active.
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
            // A final copy of i, so each listener keeps its own dot index.
            final int kk = i;
            imageViewsAd[i].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	imageViewsAd[kk].setBackgroundResource(R.drawable.dot_active);
                	// When this changes the page, the pager fires onPageSelected, which resets
                	// every other dot to normal.
                	viewpager_Ad.setCurrentItem(kk);
                }
            });
        }
    }
    
    /**
     * Keeps the dots in step with the pager; only page selection matters, so the scroll callbacks
     * do nothing.
     */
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
        	// Leaves only the selected dot active: selecting position 2 of six sets dot 2 active
        	// and dots 0, 1, 3, 4 and 5 normal.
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
        	// The back button closes this activity; other ids fall through with no action.
        	case R.id.newuser_back_btn:
        		finish();
        		break;
        }
    }
    
    /**
     * Runs on the Timer's background thread, so it only computes the index and posts a message
     * rather than touching the pager.
     */
    TimerTask appTask = new TimerTask()
    {
        @Override
        public void run()
        {
            Message message = new Message();
            message.what = 1;
            // Wraps around the page count: with six pages, index 5 becomes (5 + 1) % 6 = 0, the
            // first page.
            currentIndex = (currentIndex + 1) % viewListsAd.size();
            handlerApp.sendMessage(message);
        }
    };
    
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there, where the ViewPager may be changed.
     */
    Handler handlerApp = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Only code 1, as sent by appTask, moves the pager; any other message is ignored.
            if (1 == msg.what)
            {
                viewpager_Ad.setCurrentItem(currentIndex);
                return;
            }
            else
            {
                return;
            }
        }
    };
}
