/*
 * A menu screen: the back button finishes it, and each of six buttons opens one guide activity
 * through an explicit Intent, so finishing a guide returns here.
 */
package com.drarorix.cap.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

public class NewUserLeadingActy extends BaseActy implements OnClickListener{
	private Button newuser_Back_Btn;
	/**
	 * Each button's layout id is also a case label in onClick, so adding a guide means registering
	 * the listener in initView and adding a matching case.
	 */
	private Button how_to_registe_btn,how_to_recharge_btn,how_to_swipe_btn,how_to_information_btn,how_to_cardpackage_btn,how_to_password_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_newuser);
		initView();
	}
	public void initView(){
		newuser_Back_Btn=(Button)findViewById(R.id.newuser_back_btn);
		// All seven buttons share this activity as their listener; onClick tells them apart by
		// view id.
		newuser_Back_Btn.setOnClickListener(this);
		how_to_registe_btn=(Button)findViewById(R.id.how_to_registe_btn);
		how_to_registe_btn.setOnClickListener(this);
		how_to_recharge_btn=(Button)findViewById(R.id.how_to_recharge_btn);
		how_to_recharge_btn.setOnClickListener(this);
		how_to_swipe_btn=(Button)findViewById(R.id.how_to_swipe_btn);
		how_to_swipe_btn.setOnClickListener(this);
		how_to_information_btn=(Button)findViewById(R.id.how_to_information_btn);
		how_to_information_btn.setOnClickListener(this);
		how_to_cardpackage_btn=(Button)findViewById(R.id.how_to_cardpackage_btn);
		how_to_cardpackage_btn.setOnClickListener(this);
		how_to_password_btn=(Button)findViewById(R.id.how_to_password_btn);
		how_to_password_btn.setOnClickListener(this);
	
	}
	@Override
	public void onClick(View view) {
		// Ids with no case fall through the switch and do nothing.
		switch(view.getId()){
		case R.id.newuser_back_btn:
			this.finish();
			break;
		case R.id.how_to_registe_btn:
			Intent intentLeadone=new Intent();
			// setClass names the target activity directly, so no intent filter is involved; the
			// started screen stacks above this menu.
			intentLeadone.setClass(NewUserLeadingActy.this, NewUserRegisteLeading.class);
			startActivity(intentLeadone);
			break;
			
		case R.id.how_to_recharge_btn:
			Intent intentLeadtwo=new Intent();
			intentLeadtwo.setClass(NewUserLeadingActy.this, NewUserRechargeLeading.class);
			startActivity(intentLeadtwo);
			break;
			
		case R.id.how_to_swipe_btn:
			Intent intentLeadthree=new Intent();
			intentLeadthree.setClass(NewUserLeadingActy.this, NewUserSwipeLeading.class);
			startActivity(intentLeadthree);
			break;
		
		case R.id.how_to_information_btn:
			Intent intentLeadfour=new Intent();
			intentLeadfour.setClass(NewUserLeadingActy.this, NewUserInformationLeading.class);
			startActivity(intentLeadfour);
			break;
		
		case R.id.how_to_cardpackage_btn:
			Intent intentLeadfive=new Intent();
			intentLeadfive.setClass(NewUserLeadingActy.this, NewUserCardpackageLeading.class);
			startActivity(intentLeadfive);
			break;
			
		// Like the other guides, the password guide is started without extras; each guide builds
		// its own pages.
		case R.id.how_to_password_btn:
			Intent intentLeadsix=new Intent();
			intentLeadsix.setClass(NewUserLeadingActy.this, NewUserPasswordLeading.class);
			startActivity(intentLeadsix);
			break;
			
		}
	}
}
