/*
 * Management tab of the scan-code area. It binds four buttons to one click handler, which opens a
 * separate activity for the trade-flow, commission-flow and recommendation buttons.
 */
package com.drarorix.cap.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

//管理 
public class ScanCodePaymentMagActy extends BaseActy implements OnClickListener {
	private Button btn_Manager_Gradle;
	private Button btn_Manager_Mag;
	private Button btn_Manager_Money;
	private Button btn_User;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scan_code_manager);
		initView();
	}

	public void initView() {
		btn_User = (Button) findViewById(R.id.btn_user); // 推荐
		btn_Manager_Mag = (Button) findViewById(R.id.btn_manager_mag); //交易流水
		btn_Manager_Money = (Button) findViewById(R.id.btn_manager_money); // 佣金流水
		btn_Manager_Gradle = (Button) findViewById(R.id.btn_manager_gradle); 

		btn_Manager_Gradle.setOnClickListener(this);
		btn_Manager_Money.setOnClickListener(this);
		btn_Manager_Mag.setOnClickListener(this);
		btn_User.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
           //交易流水
		case R.id.btn_manager_mag:
			Intent intentTran = new Intent();
			intentTran.setClass(this, ScanCodePaymentMagtranActy.class);
			// payType "12" is the same value that ScanCodePaymentScanActy sends as the trade type
			// in its WeChat payment request; ScanCodePaymentMagtranActy receives it as an extra.
			intentTran.putExtra("payType", "12");
			startActivity(intentTran);
			break;
			
			// 佣金流水
		case R.id.btn_manager_money:
			Intent intentComm = new Intent();
			intentComm.setClass(this, ScanCodePaymentMagcommActy.class);
			startActivity(intentComm);
			break;
		// The commission-flow and recommendation screens are started with no extras from this
		// activity.
		case R.id.btn_user:
			Intent intentRecommend = new Intent();
			intentRecommend.setClass(this, ScanCodeRecommendationActy.class);
			startActivity(intentRecommend);
			break;
		}
	}
	
}
