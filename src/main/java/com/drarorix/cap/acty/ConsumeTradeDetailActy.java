/*
 * Shows the details of one trade that arrives as a serializable extra in the launching Intent.
 * onCreate binds the views through initView and then passes the extra to setData. setData fills
 * the text fields, maps the numeric status to a label, hides optional rows whose source field is
 * empty, and prepares receiverVO and urlPath. The button handlers in onClick later read receiverVO
 * and urlPath. initView must run before setData, because setData writes into the views it binds.
 */
package com.drarorix.cap.acty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.CardNumUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.vo.DetailInfoResVO;
import com.drarorix.cap.vo.ReceiverMoneyResVO;
import com.drarorix.cap.vo.UserLoginResVO;

/**
 * The activity is its own click listener, so one onClick switch serves all four buttons registered
 * in initView.
 */
public class ConsumeTradeDetailActy extends BaseActy implements View.OnClickListener {
	private TextView consumeDetailTv, consumeMoneyTv, consumeStateTv,
			consumeObjTv, jiesuanStateTv, consumeTimeTv,consume_Phone_Tv;
	private Button cresureHomeBtn, consumeDetailBtn, cresureBackBtn,
			sendEvidenceBtn;
	/**
	 * Static, so every instance shares the last application object assigned in onCreate.
	 */
	private static ContextApplication myApplication;
	private DetailInfoResVO userTradeResVO;
	private UserLoginResVO userVO;
	private InputMethodManager inputManager;
	/**
	 * urlPath is set only by setData and read by onClick, so it stays null when no trade extra was
	 * passed.
	 */
	private String tradeNum, transTimeStr, urlPath;
	private Intent fromConsume;
	private LinearLayout carryFalseLlyt, stateDescriptionLlyt,
			stateJiesuanLlyt, phoneLlyt,phoneLlyts;
	/**
	 * Created eagerly, so the send-evidence screen always gets an object even if setData never
	 * filled it.
	 */
	private ReceiverMoneyResVO receiverVO = new ReceiverMoneyResVO();
	private TextView carryFalseTv, description_False_Tv;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the screen awake while this activity is in the foreground.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.consume_detail_info);
		// The literal is the value of Context.INPUT_METHOD_SERVICE, which gives the keyboard
		// manager used in onTouchEvent.
		inputManager = ((InputMethodManager) getSystemService("input_method"));
		initView();
		myApplication = (ContextApplication) getApplicationContext();
		fromConsume = getIntent();
		tradeNum = fromConsume.getStringExtra("tradeNum");
		userTradeResVO = (DetailInfoResVO) fromConsume
				.getSerializableExtra("responseTradeVO");
		// Without the extra, the views keep their layout defaults and no buttons are reconfigured.
		if (userTradeResVO != null) {
			setData(userTradeResVO);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumes reach here; a down press hides the keyboard, but
		// only when some view has focus and is attached to a window.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null)) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	public void initView() {
		consumeDetailTv = (TextView) findViewById(R.id.consume_detail_tv);
		consumeMoneyTv = (TextView) findViewById(R.id.consume_money);
		consumeStateTv = (TextView) findViewById(R.id.consume_state_tv);
		consumeObjTv = (TextView) findViewById(R.id.consume_obj_tv);
		description_False_Tv = (TextView) findViewById(R.id.description_false_tv);
		jiesuanStateTv = (TextView) findViewById(R.id.jiesuan_state_tv);
		consumeTimeTv = (TextView) findViewById(R.id.consume_time_tv);
		cresureHomeBtn = (Button) findViewById(R.id.cresure_home_btn);
		consumeDetailBtn = (Button) findViewById(R.id.consume_detail_btn);
		carryFalseTv = (TextView) findViewById(R.id.carry_false_tv);
		carryFalseLlyt = (LinearLayout) findViewById(R.id.carry_false_llyt);
		stateDescriptionLlyt = (LinearLayout) findViewById(R.id.state_description_llyt);
		stateJiesuanLlyt = (LinearLayout) findViewById(R.id.state_jiesuan_llyt);
		sendEvidenceBtn = (Button) findViewById(R.id.send_evidence_btn);
		sendEvidenceBtn.setOnClickListener(this);
		consumeDetailBtn.setOnClickListener(this);
		cresureBackBtn = (Button) findViewById(R.id.cresure_back_btn);
		consume_Phone_Tv = (TextView) findViewById(R.id.consume_phone_tv);
		phoneLlyt = (LinearLayout) findViewById(R.id.phonellyt);
		cresureBackBtn.setOnClickListener(this);
		cresureHomeBtn.setOnClickListener(this);

	}

	public void setData(DetailInfoResVO userTradeResVO) {
		if(userTradeResVO != null){
			if (!TextUtils.isEmpty(userTradeResVO.getCategory())) {
				// One fixed category label is replaced by a different fixed label; any other
				// non-empty category is shown unchanged.
				if("收款".equals(userTradeResVO.getCategory())){
					consumeDetailTv.setText("账户充值");
				}else{
					consumeDetailTv.setText(userTradeResVO.getCategory());
				}
			}
			if (!TextUtils.isEmpty(String.valueOf(userTradeResVO.getTransMoney()))) {
				// The amount is shown as String.valueOf renders it, with a currency sign before it
				// and a unit after it.
				consumeMoneyTv.setText("￥"+String.valueOf(userTradeResVO.getTransMoney())+" 元");
			}
			if (!TextUtils.isEmpty(String.valueOf(userTradeResVO.getTransTimeStr()))) {
				consumeTimeTv.setText(String.valueOf(userTradeResVO.getTransTimeStr()));
			}
			int state = userTradeResVO.getStatus();
			String stateMsg = null;
			if (!TextUtils.isEmpty(String.valueOf(state))) {
				// Status codes 0 to 9 each map to a label; any other code leaves stateMsg null,
				// and setText(null) then shows an empty text view.
				switch (state) {
				case 0:
					Log.i("info", "userTradeResVO.getReqMsg()--->"
							+ userTradeResVO.getReqMsg());
					// A failed trade of order type 0 or 8 also pops a dialog that shows the
					// request message.
					if (userTradeResVO.getOrderTypeId() == 0 || 8 == userTradeResVO.getOrderTypeId()) {
						DialogUtils.showMsgDialog(this, userTradeResVO.getReqMsg());
					}
					stateMsg = "交易失败";
					break;
				case 1:
					stateMsg = "交易成功";
					break;
				case 2:
					stateMsg = "银行交易处理中";
					break;
				case 3:
					stateMsg = "未付款 ";
					break;
				case 4:
					stateMsg = "等待对方付款 ";
					break;
				case 5:
					stateMsg = "关闭交易 ";
					break;
				case 6:
					stateMsg = "交易已撤销";
					break;
				case 7:
					stateMsg = "交易发起撤销";
					break;
				case 8:
					stateMsg = "未结算";
					break;
				case 9:
					stateMsg = "等待审核";
					break;
				}
				consumeStateTv.setText(stateMsg);
			}
			if (!TextUtils.isEmpty(String.valueOf(userTradeResVO.getBankCard()))) {
				consumeObjTv.setText(CardNumUtil.disposeCardNumber(userTradeResVO.getBankCard()));
			}
			if(!TextUtils.isEmpty(userTradeResVO.getObjectiveCard())){
				// Each optional row is shown only when its field is non-empty and is set to GONE
				// otherwise, so no stale layout text appears.
				phoneLlyt.setVisibility(View.VISIBLE);
				consume_Phone_Tv.setText(CardNumUtil.disposeCardNumber(userTradeResVO.getObjectiveCard()));
			}else{
				phoneLlyt.setVisibility(View.GONE);
			}
			// The amount is copied as a string together with the certificate URL; both are passed
			// to the send-evidence screen.
			receiverVO.setTransMoney("" + userTradeResVO.getTransMoney());
			receiverVO.setCertificateUrl(userTradeResVO.getCertificateUrl());
			if(!TextUtils.isEmpty(userTradeResVO.getFeeMoney())){
				carryFalseLlyt.setVisibility(View.VISIBLE);
				carryFalseTv.setText(userTradeResVO.getFeeMoney() + " 元");
			}else{
				carryFalseLlyt.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(userTradeResVO.getPaymentText())){
				stateDescriptionLlyt.setVisibility(View.VISIBLE);
				description_False_Tv.setText(userTradeResVO.getPaymentText());
			}else{
				stateDescriptionLlyt.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(userTradeResVO.getCashStatusDesc())){
				stateJiesuanLlyt.setVisibility(View.VISIBLE);
				jiesuanStateTv.setText(userTradeResVO.getCashStatusDesc());
			}else{
				stateJiesuanLlyt.setVisibility(View.GONE);
			}
			int orderTypeId = userTradeResVO.getOrderTypeId();
			if (!TextUtils.isEmpty(String.valueOf(orderTypeId))) {
				urlPath = userTradeResVO.getCertificateUrl();
				// For the listed order types, both buttons appear only when the status is 1. For
				// example, type 7 with status 2 hides both. Any other type hides only the detail
				// button, and send-evidence keeps its layout visibility.
				if (1 == orderTypeId || 7 == orderTypeId || 60 == orderTypeId || 61 == orderTypeId 
						|| 62 == orderTypeId || 63 == orderTypeId || 64 == orderTypeId || 65 == orderTypeId 
						|| 66 == orderTypeId|| 67 == orderTypeId) {
							if (1 == state) {
								consumeDetailBtn.setVisibility(View.VISIBLE);
								sendEvidenceBtn.setVisibility(View.VISIBLE);
							}else {
								consumeDetailBtn.setVisibility(View.GONE);
								sendEvidenceBtn.setVisibility(View.GONE);
							}
					
				} else {
					consumeDetailBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cresure_back_btn:
			// The flag is set on the shared application object before finishing, so code running
			// after this screen closes can see it.
			myApplication.setSecond(true);
			Log.i("info", "myApplication.setSecond"
					+ myApplication.isSecond());
			finish();
			break;
		case R.id.cresure_home_btn:
			// This activity is not finished here, so it stays under the home screen in the back
			// stack.
			myApplication.setBackHome(true);
			Intent intentHome = new Intent();
			intentHome.setClass(this, PeanutsHomeActy.class);
			startActivity(intentHome);
			break;
		case R.id.consume_detail_btn:
			// An empty or null URL makes the button do nothing; otherwise the parsed Uri is handed
			// to whatever app handles ACTION_VIEW.
			if (!TextUtils.isEmpty(urlPath)) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(urlPath));
				startActivity(intent);
			}

			break;
		case R.id.send_evidence_btn:
			// The time string is read again from the trade object when clicked and sent along with
			// receiverVO.
			transTimeStr = String.valueOf(userTradeResVO.getTransTimeStr());
			Log.i("info","transTimeStr-----66------>" + transTimeStr);
			Log.e("++++++++++", "==============");
			Intent intentMessage = new Intent(this, SendMessageActy.class);
			intentMessage.putExtra("receiverVO", receiverVO);
			intentMessage.putExtra("transTimeStr", transTimeStr);
			startActivity(intentMessage);
			break;
		
		}
	}

	/**
	 * Only delegates to the base class; nothing is refreshed on resume.
	 */
	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
