/*
 * Shows one transaction's details, which the caller passes in as Intent string extras. onCreate
 * binds the views in initView and then fills them in initdata, so initView must run first or
 * setText would hit null fields. The back button only finishes the activity.
 */
package com.drarorix.cap.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

public class ScanCommDetailInfoActy extends BaseActy implements OnClickListener {
	private TextView consume_Phone_Tv;         //佣金
	private TextView consumeDetailTv;          //交易单号
	private TextView consumeStateTv;           //交易时间
	private TextView consumeNumTv;
	private TextView consumeObjTv;             //交易金额
	private TextView description_False_Tv;
	private TextView carryFalseTv;
	private TextView consumeMoneyTv;           //类别
	private TextView clearRateTv;
	private TextView feeRateTv;
	private TextView consumeTimeTv;
	private Button cresure_back_btn;
	
	private String category;
	private String transMoney;
	private String brokerage;
	private String produceBrokerage;
	private String transTimeStr;
	private String orderNum;
	private String orderTypeId;
	private String clearRate;
	private String feeRate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(
				R.layout.acty_scancomm_detail_info);
		initView();
		initdata();
	}
	
	/**
	 * Each extra is shown as given, except the two rates, which are parsed as doubles and
	 * multiplied by 100. Both rate extras must hold numeric strings: a missing one makes
	 * parseDouble throw NullPointerException and non-numeric text makes it throw
	 * NumberFormatException, either of which stops onCreate.
	 */
	public void initdata(){
		Intent intent = getIntent();
		category = intent.getStringExtra("category");
		transTimeStr = intent.getStringExtra("transTimeStr");
		transMoney = intent.getStringExtra("transMoney");
		orderTypeId = intent.getStringExtra("orderTypeId");
		brokerage = intent.getStringExtra("brokerage");
		produceBrokerage = intent.getStringExtra("produceBrokerage");
		orderNum = intent.getStringExtra("orderNum");
		clearRate = intent.getStringExtra("clearRate");
		feeRate = intent.getStringExtra("feeRate");
		
		consumeDetailTv.setText(orderNum);
		consumeMoneyTv.setText(category);
		consumeStateTv.setText(transTimeStr);
		consumeObjTv.setText(transMoney);
		consume_Phone_Tv.setText(brokerage);
		consumeTimeTv.setText(produceBrokerage);
		// Example: "0.5" gives 50.0 and is shown as "50.0%", because a double prints with at least
		// one decimal.
		clearRateTv.setText(Double.parseDouble(clearRate)*100 + "%");
		feeRateTv.setText(Double.parseDouble(feeRate)*100 + "%");
	}
	/**
	 * 初始化
	 */
	public void initView(){
		clearRateTv = (TextView) findViewById(R.id.consume_clearRate_tv);
		feeRateTv = (TextView) findViewById(R.id.consume_feeRate_tv);
		consumeDetailTv = (TextView) findViewById(R.id.consume_detail_tv);
		consumeMoneyTv = (TextView) findViewById(R.id.consume_money);
		consumeStateTv = (TextView) findViewById(R.id.consume_state_tv);
		consumeObjTv = (TextView) findViewById(R.id.consume_obj_tv);
		consume_Phone_Tv = (TextView) findViewById(R.id.consume_phone_tv);
		consumeTimeTv = (TextView) findViewById(R.id.consume_time_tv);
		cresure_back_btn = (Button) findViewById(R.id.cresure_back_btn);
		cresure_back_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cresure_back_btn:
			finish();
			break;
		default:
			break;
		}
		
	}
}
