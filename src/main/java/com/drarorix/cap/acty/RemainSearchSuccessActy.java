/*
 * Shows the result of a balance query. onCreate keeps the screen on, inflates the layout, binds
 * the views, wires both buttons and then fills the text views from the RemainSearchResVO passed in
 * the launching Intent under "responseVO". Each field is copied only when its value is non-empty,
 * so a blank field keeps whatever text the layout defines. Both buttons lead to PeanutsHomeActy.
 */
package com.drarorix.cap.acty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.CardNumUtil;
import com.drarorix.cap.utils.NumFormatUtils;
import com.drarorix.cap.vo.RemainSearchResVO;
import com.drarorix.cap.vo.UserLoginResVO;

public class RemainSearchSuccessActy extends BaseActy implements OnClickListener{
	
	private Button remainSuccessBtn;
	private Button remainSuccessHomeBtn;
	
	private TextView bankNameTv; //银行名称
	private TextView accountNumTv;//账户号码
	private TextView accountBalanceTv;//账户余额
	private TextView balanceCurrencyTv;// 账户余额币种
	private TextView cardTypeTv;//账户类型
	private RemainSearchResVO remainResVO;
	private static ContextApplication myApplication;
	private UserLoginResVO  userVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_remain_success);
		
		myApplication = (ContextApplication) getApplicationContext();
		
		// initView must run first because setBtnListener and initData both use the views it looks
		// up.
		initView();
		setBtnListener();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void initView(){
		remainSuccessBtn = (Button) findViewById(R.id.remain_back_btn);
		remainSuccessHomeBtn = (Button) findViewById(R.id.reamin_home_btn);
		bankNameTv = (TextView) findViewById(R.id.bankname_tv);
		cardTypeTv = (TextView) findViewById(R.id.cardtype_value_tv);
		accountNumTv = (TextView) findViewById(R.id.bankcard_value_tv);
		accountBalanceTv = (TextView) findViewById(R.id.account_value_tv);
		balanceCurrencyTv = (TextView) findViewById(R.id.account_currency_value_tv);
	}
	
	public void initData(){
		// The launching activity must put a RemainSearchResVO under "responseVO"; without it
		// remainResVO is null and the getter calls below throw.
		remainResVO = (RemainSearchResVO) getIntent().getSerializableExtra("responseVO");
		// 银行名称
		if(!TextUtils.isEmpty(remainResVO.getBankName())){
			bankNameTv.setText(remainResVO.getBankName());
		}
		// 账户号
		if(!TextUtils.isEmpty(remainResVO.getAccountNumber())){
			accountNumTv.setText(CardNumUtil.disposeCardNumber(remainResVO.getAccountNumber()));
		}
		// 账户余额
		if(!TextUtils.isEmpty(remainResVO.getAccountBalance())){
			// The balance string is parsed as a double and scaled by 0.01, so it is read as
			// hundredths: "12345" becomes 123.45 before NumFormatUtils.numFormat formats it with
			// 2. A non-numeric string throws NumberFormatException here.
			String remianSearch = String.valueOf(NumFormatUtils.numFormat((new Double(remainResVO.getAccountBalance()).doubleValue())*0.01, 2));
			accountBalanceTv.setText("￥" + remianSearch);
		}
		// 余额币种
		if(!TextUtils.isEmpty(remainResVO.getBalanceCurrency())){
			balanceCurrencyTv.setText(remainResVO.getBalanceCurrency());
		}
		// 账户类型
		if(!TextUtils.isEmpty(remainResVO.getCardType()) ){
			cardTypeTv.setText(remainResVO.getCardType());
		}
		
	}
	
	public void setBtnListener(){
		remainSuccessBtn.setOnClickListener(this);
		remainSuccessHomeBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remain_back_btn:
		// Back and home share one branch, and each starts PeanutsHomeActy without finishing this
		// activity.
		case R.id.reamin_home_btn:
			Intent intentHome = new Intent();
			intentHome.setClass(this, PeanutsHomeActy.class);
			startActivity(intentHome);
			break;

		default:
			break;
		}
	}

}
