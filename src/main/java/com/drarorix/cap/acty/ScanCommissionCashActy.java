/*
 * Lets a signed-in user withdraw commission up to an available total passed in by the caller, and
 * shows the user's masked payout card. onCreate makes a random key for this screen and builds the
 * views. The confirm button checks the typed amount and then calls commCashInfo, which sends the
 * request on a worker thread. The handler gets the raw reply back on the UI thread, decodes it
 * with that same key, checks it and then finishes the screen, shows a message or sends the user to
 * the login screen.
 */
package com.drarorix.cap.acty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.view.PayKeyBoards;
import com.drarorix.cap.vo.ScanBusinessCommResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @description ：佣金提现界面
 *
 */

public class ScanCommissionCashActy extends BaseActy implements
		View.OnClickListener, View.OnFocusChangeListener {

	private Button trade_back_btn;
	private Dialog dialog;
	private TextView daozhang_card_tv;
	private UserLoginResVO userVO;
	private String userId = null;
	private EditText inputSumEdtv;
	private Button inputSureBtn;
	private String inputSumStr;
	private PayKeyBoards payKeyBoards;
	/**
	 * Made once in onCreate and used both for the withdrawal request and to decode its reply, so
	 * it must not change while a request is pending.
	 */
	private String desResStrg;
	/**
	 * Available balance as a string from the launching Intent; the confirm handler parses it with
	 * Double.parseDouble.
	 */
	private String totalAmount;
	/**
	 * Holds the raw card number at first, then is overwritten in initView with the masked form
	 * that is shown.
	 */
	private String bankCard;

	/**
	 * 佣金提现
	 */
	Handler handler = new Handler() {
		// Only what == 1 is handled, which is the reply string that commCashInfo posts from its
		// worker thread.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				String bankStrg = (String) msg.obj;
				// A reply has three '|'-separated parts: a status flag, a payload and a third
				// field; any other count is shown to the user as raw text.
				String[] strArray = bankStrg.split("\\|");
				if (strArray.length == 3) {
					try {
						// Status "1" means success, with a DES3 payload and a Base64 MD5 digest;
						// any other status carries an error code and a Base64 message instead.
						if ("1".equals(strArray[0])) {
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")));
							// The digest covers the encrypted text in strArray[1], not the decoded
							// JSON, so it is compared with the Base64-decoded third field.
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								ScanBusinessCommResVO responseVO = gson.fromJson(data,
										ScanBusinessCommResVO.class);
								// Only reqCode "0000" counts as success; then the screen closes,
								// and any other code shows the server's reqMsg in a dialog.
								if ("0000".equals(responseVO.getReqCode())) {
									Toast.makeText(ScanCommissionCashActy.this, "提现成功,T+1到账请注意查收", Toast.LENGTH_SHORT).show();
									ScanCommissionCashActy.this.finish();
								} else {
									DialogUtils
											.showMsgDialog(
													ScanCommissionCashActy.this,
													responseVO.getReqMsg());
								}
							}
						} else {
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述:" + eMsg);
							// 9990 (session expired) and 9991 (account signed in elsewhere) both
							// lead to the login screen and close this one.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示","会话失效，请重新登陆","立即登陆",null, ScanCommissionCashActy.this, new DialogPostiveClick() {

									@Override
									public void onClick() {
										startActivity(new Intent(ScanCommissionCashActy.this, UserLoginActy.class));
										ScanCommissionCashActy.this.finish();
									}
								}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示","您的账号已经被异地登陆，请重新登陆","立即登陆",null, ScanCommissionCashActy.this, new DialogPostiveClick() {

									@Override
									public void onClick() {
										startActivity(new Intent(ScanCommissionCashActy.this, UserLoginActy.class));
										ScanCommissionCashActy.this.finish();
									}
								} , false, false);
							} else {
								DialogUtils.showMsgDialog(
										ScanCommissionCashActy.this, eMsg);
							}
						}
					} catch (Exception e) {
						// Decoding and parse failures are only printed, and the loading dialog has
						// already been dismissed above.
						e.printStackTrace();
					}
				} else {
					DialogUtils.showMsgDialog(ScanCommissionCashActy.this,
							bankStrg);
				}
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_scancomm_cash);
		myApplication = (ContextApplication) getApplicationContext();
		// The key is made before initView, so any confirm click already has a key to send.
		desResStrg = Des3.generate32Key();
		initView();
	}

	public void initView() {

		totalAmount = getIntent().getStringExtra("totalAmount");
		Log.i("info", "totalAmount-----"+totalAmount);
		daozhang_card_tv = (TextView) findViewById(R.id.daozhang_card_tv);
		trade_back_btn = (Button) findViewById(R.id.trade_back_btn);
		trade_back_btn.setOnClickListener(this);
        
		inputSureBtn=(Button) findViewById(R.id.input_sure_btn);//确认
		inputSureBtn.setOnClickListener(this);
		inputSumEdtv=(EditText) findViewById(R.id.input_sum_edtv);
		inputSumEdtv.setOnFocusChangeListener(this);
		inputSumEdtv.setOnClickListener(this);
        // TYPE_NULL stops the system keyboard, so amounts are typed through PayKeyBoards, which
        // opens when the field is clicked.
        inputSumEdtv.setInputType(InputType.TYPE_NULL);//不弹出键盘，光标
		
		//获取userVO
		myApplication = (ContextApplication) getApplicationContext();
		// If no user is stored, userId stays null and the card label shows that no payout card is
		// bound.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
			bankCard = userVO.getBankCard();
		}
        //获取到帐卡
		if (!TextUtils.isEmpty(bankCard)) {
			// Keeps the first four and last four digits with six asterisks in between, for example
			// 6222********1234 becomes 6222******1234.
			bankCard = "" + bankCard.charAt(0) + bankCard.charAt(1)
					+ bankCard.charAt(2) + bankCard.charAt(3) + "******"
					+ bankCard.charAt(bankCard.length() - 4)
					+ bankCard.charAt(bankCard.length() - 3)
					+ bankCard.charAt(bankCard.length() - 2)
					+ bankCard.charAt(bankCard.length() - 1);
			daozhang_card_tv.setText(bankCard);
		} else {
			daozhang_card_tv.setText("暂未绑定到账卡");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.input_sure_btn://确认
			
			inputSumStr=inputSumEdtv.getText().toString();
			// Strips the currency prefix and thousands separators, so "￥：1,234.56" becomes
			// "1234.56" before it is parsed.
			String cashMoney =inputSumStr.replace("￥：", "").trim();
			cashMoney =cashMoney.replace(",", "");
			Log.i("info", "cashMoney------"+cashMoney);
			if (TextUtils.isEmpty(cashMoney)) {
				DialogUtils.showToast(ScanCommissionCashActy.this, "请输入金额");
				break;
			}
			// The minimum is 50; amounts below it show a toast and leave the field focused, and
			// nothing is sent.
			if (Double.parseDouble(cashMoney)<50) {
				DialogUtils.showToast(ScanCommissionCashActy.this, "每次提现金额不能小于50元");
				inputSumEdtv.requestFocus();
			}else {
				
				// The amount must not exceed the available total from the Intent.
				if(Double.parseDouble(totalAmount)<Double.parseDouble(cashMoney)){
					
					DialogUtils.showToast(ScanCommissionCashActy.this, "您的可提现金额没有这么多哦！！！");
					
				}else {
					if (cashMoney != null && !"".equals(cashMoney)
							&& !"0.00".equals(cashMoney)) {
						
						if (TextUtils.isEmpty(inputSumStr)) {
							DialogUtils.showToast(ScanCommissionCashActy.this, "请输入金额");
						}else {
							
							// Removing the decimal point turns the amount into the value logged as
							// fen, for example "1234.56" becomes "123456".
							cashMoney = cashMoney.replace(".", "").replace(",",
									"");
							Log.i("info", "--传入后台的提现金额--cashMoney--11-分->"
									+ cashMoney);
							// 点击确认提现，执行后台接口
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyyMMddHHmmss");
							// Two timestamps go with the request: a seconds-precision time and a
							// milliseconds-precision value passed as the request id.
							String dateStrg = sdf.format(new Date());
							SimpleDateFormat sdfId = new SimpleDateFormat(
									"yyyyMMddHHmmssSSS");
							String dateStrgId = sdfId.format(new Date());
							Log.i("info", "--dateStrgId--dateStrgId---->"
									+ dateStrgId);
							Log.i("info", "--dateStrg--dateStrg---->" + dateStrg);
							// 提现
							commCashInfo(userId, cashMoney, dateStrgId, dateStrg,
									desResStrg);
						}
						
					} else {
						DialogUtils.showToast(ScanCommissionCashActy.this, "请输入金额");
					}
				}
				
				
			}
			break;

		case R.id.trade_back_btn:
            finish();
			break;
			
		case R.id.input_sum_edtv://光标点击触发
			// A new keyboard is made on every click of the amount field and is bound to that
			// field.
			payKeyBoards = new PayKeyBoards(view, this, inputSumEdtv,1);
			payKeyBoards.show();
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {//佣金提现输入框焦点变化监听
		
	}

	/**
	 * 1)【佣金提现】接口 
	 */
	public void commCashInfo(final String userId, final String cashMoney,
			final String dateStrgId, final String dateStrg, final String desResStrg) {
		// The loading dialog is stored in the field so the handler can dismiss it once the reply
		// arrives.
		dialog = DialogUtils.showDialog(ScanCommissionCashActy.this);
		dialog.show();
		// Without a network the dialog is dismissed at once and no thread is started.
		if (NetUtils.checkNetStates(ScanCommissionCashActy.this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs the blocking request off the UI thread, then passes the raw string to
					// the handler, which was created on the UI thread.
					String result = RequestApplication.getCommCashInfo(userId,
							cashMoney, dateStrgId, dateStrg, desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			NetUtils.setNetStates(ScanCommissionCashActy.this);
		}
	}
}
