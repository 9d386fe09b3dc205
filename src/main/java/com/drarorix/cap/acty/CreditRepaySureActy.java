/*
 * Shows a confirmation screen for a credit card repayment and submits it. The request object,
 * display amount and fee come from the starting intent. Confirming stamps an order id and time on
 * the request and sends it on a background thread with a per-screen key. The handler then splits
 * the "status|payload|digest" reply, checks the digest, decrypts and parses it, and shows a result
 * or login dialog. onResume refreshes the logged-in user, whose phone number feeds the order id.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.CardNumUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.CreditCardRepayReqVO;
import com.drarorix.cap.vo.ModifyPasswordResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.util.encoders.Base64;

public class CreditRepaySureActy extends BaseActy implements View.OnClickListener {
	private TextView creditCardNoTv, inputSumTv, inputFeeTv, transoutCardTv,creditAccountnameTv;
	private Button transInfoSureBtn, cresureBackBtn, cresureHomeBtn;
	private static ContextApplication myApplication;
	private Dialog promotDialog, loginDialog;
	private UserLoginResVO userVO;
	private InputMethodManager inputManager;
	private CreditCardRepayReqVO requestVO;
	private double feeCost = 0.0;
	private boolean hasCheck = false;
	
	private String desResString;
	private Dialog dialog;
	private String showSum;
	private int creditFee = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.credit_replay_sure);
		// The key is made once per screen. The same value encrypts the request in requestTransInfo
		// and decrypts the reply in the handler, so it must not change while a request is in
		// flight.
		desResString = Des3.generate32Key();
		initView();
		initListener();
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		inputManager = ((InputMethodManager) getSystemService("input_method"));
		myApplication = (ContextApplication) getApplicationContext();
		Intent intent = getIntent();
		// The caller must supply "creditInfo": initData and the confirm click dereference
		// requestVO without a null check.
		requestVO = (CreditCardRepayReqVO) intent.getSerializableExtra("creditInfo");
		showSum = intent.getStringExtra("showSum");
		creditFee = intent.getIntExtra("creditFee", 0);
		initData();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity itself, not a child view, on ACTION_DOWN hides the
		// soft keyboard of whichever view holds focus.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null)) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	public void initView() {
		transInfoSureBtn = (Button) findViewById(R.id.transInfo_sure_btn);
		creditCardNoTv = (TextView) findViewById(R.id.credit_cardno_tv);
		inputSumTv = (TextView) findViewById(R.id.input_sum_tv);
		inputFeeTv = (TextView) findViewById(R.id.input_fee_tv);
		transoutCardTv = (TextView) findViewById(R.id.transout_card_tv);
		cresureBackBtn = (Button) findViewById(R.id.cresure_back_btn);
		cresureHomeBtn = (Button) findViewById(R.id.cresure_home_btn);
	}

	public void initData() {
		// Card numbers are passed through CardNumUtil.disposeCardNumber before display rather than
		// shown raw.
		if (!TextUtils.isEmpty(requestVO.getCreditNumber())) {
			creditCardNoTv.setText(CardNumUtil.disposeCardNumber(requestVO.getCreditNumber()));
		}
		if (!TextUtils.isEmpty(showSum)) {
			feeCost = requestVO.getTransAmt() / 100L * 0.003;
			inputSumTv.setText(showSum);
		}
		if (!TextUtils.isEmpty(String.valueOf(requestVO.getAccountNumber()))) {
			transoutCardTv.setText(CardNumUtil.disposeCardNumber(String.valueOf(requestVO.getAccountNumber())));
		}
		if (!TextUtils.isEmpty(String.valueOf(creditFee))) {
			if(creditFee == 0){
				inputFeeTv.setText("￥:"+"0.00");
			}else{
				// creditFee is divided by 100 and printed with up to two decimals and no forced
				// zeros. For example, 150 shows "￥:1.5" and 200 shows "￥:2", while zero takes the
				// branch above and shows "￥:0.00".
				DecimalFormat df2 = new DecimalFormat("###.##"); 
				inputFeeTv.setText("￥:"+df2.format(creditFee/100.0));
			}
		}
	}

	public void initListener() {
		transInfoSureBtn.setOnClickListener(this);
		cresureBackBtn.setOnClickListener(this);
		cresureHomeBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cresure_back_btn:
			finish();
			break;
		case R.id.cresure_home_btn:
			Intent intentHome = new Intent(this, PeanutsHomeActy.class);
			startActivity(intentHome);
			break;
		case R.id.transInfo_sure_btn:
			// The button is disabled before the request goes out so a second tap cannot send a
			// duplicate order. The handler re-enables it when the reply arrives.
			this.hasCheck = true;
			if (true == this.hasCheck) {
				transInfoSureBtn.setEnabled(false);
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String dateStrg = sdf.format(new Date());
			// The order id is a 17-character millisecond timestamp. When a user with a mobile
			// number is known, the last six characters of that number are appended, giving 23
			// characters. The number must then have at least six characters for substring to
			// succeed.
			SimpleDateFormat sdfId = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String dateStrgId = sdfId.format(new Date());
			if(userVO != null)
			{
				String phoneNum = userVO.getMobile();
				Log.i("info", phoneNum +"phoneNum--->");
				if(!TextUtils.isEmpty(phoneNum)){
					String sg = phoneNum.substring(phoneNum.length()-6);
					dateStrgId = dateStrgId+sg;
				}
			}
			requestVO.setMerchantOrderId(dateStrgId);
			requestVO.setMerchantOrderTime(dateStrg);
			
			// The request is sent only when NetUtils reports a connection. Otherwise
			// NetUtils.setNetStates handles the no-network case.
			if (NetUtils.checkNetStates(this)) {
				requestTransInfo(requestVO);
			} else {
				NetUtils.setNetStates(this);
			}
			break;
		}
	}

	public void requestTransInfo(final CreditCardRepayReqVO requestVO) {
		// The progress dialog is stored in the field so the handler can dismiss it when the reply
		// message arrives.
		dialog = DialogUtils.showDialog(CreditRepaySureActy.this);
		dialog.show();
		new Thread(new Runnable() {
			public void run() {
				// The network call runs off the main thread. Its raw string result is posted as
				// message 1, so all parsing and UI work happens in the handler on the main thread.
				String re = RequestApplication.getCreditPay(requestVO,desResString);
				Message message = new Message();
				message.obj = re;
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so it uses the
	 * main looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				CreditRepaySureActy.this.hasCheck = false;

				if (!CreditRepaySureActy.this.hasCheck) {
					transInfoSureBtn.setEnabled(true);
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				String realMsg = (String) msg.obj;
				// String.split drops trailing empty fields. A reply such as "0|9990|" therefore
				// yields two parts and lands in the raw-message branch below.
				String[] strArray = realMsg.split("\\|");
				if (strArray.length == 3) {
					try {
						if ("1".equals(strArray[0])) {
							// When the status is "1", field 1 is the encrypted payload and field 2
							// is the Base64 form of its MD5 digest.
							String data = Des3.decode(strArray[1], desResString);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
							// The digest is taken over the still-encrypted payload text, not the
							// decrypted data, to match the server's value.
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							// Only trust the payload when its digest matches the one sent by the server
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								ModifyPasswordResVO responseVO = gson.fromJson(data,ModifyPasswordResVO.class);
								// Only reqCode "0000" counts as success. The confirm button is
								// then removed for good, and a dialog that cannot be cancelled
								// leads back to the home screen.
								if ("0000".equals(responseVO.getReqCode())) {
									transInfoSureBtn.setVisibility(View.GONE);
									AlertDialog.Builder builder = new AlertDialog.Builder(CreditRepaySureActy.this);
									builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("重回首页",new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Intent intentLogin = new Intent(CreditRepaySureActy.this,PeanutsHomeActy.class);
											startActivity(intentLogin);
											promotDialog.dismiss();
										}
									});
									promotDialog = builder.create();
									promotDialog.setCancelable(false);
									promotDialog.setCanceledOnTouchOutside(false);
									promotDialog.show();
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(CreditRepaySureActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
											Intent intentLogin = new Intent(CreditRepaySureActy.this,PeanutsHomeActy.class);
											startActivity(intentLogin);
										}
									});
									builder.create();
									builder.show();
								}
							} else {
								// A digest mismatch is reported as an unknown result asking the
								// user to check the transaction records, not as a failure.
								DialogUtils.showMsgDialog(CreditRepaySureActy.this, "交易结果未知，请稍后查询交易记录");
							}
						} else {
							// For any status other than "1", field 1 carries an error code. 9990
							// (session expired) and 9991 (account logged in elsewhere) send the
							// user to login and close this screen. Any other code is shown in a
							// message.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆",
										"立即登陆", null, CreditRepaySureActy.this,new DialogPostiveClick() {
											
											@Override
											public void onClick() {
												startActivity(new Intent(CreditRepaySureActy.this,UserLoginActy.class));
												finish();
											}
										}, false,false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, CreditRepaySureActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(CreditRepaySureActy.this,
																UserLoginActy.class));
												finish();
											}
										}, false,false);
							} else {
								DialogUtils.showMsgDialog(CreditRepaySureActy.this, "交易失败，错误代码:" + code);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtils.showMsgDialog(CreditRepaySureActy.this, "交易结果未知，请稍后查询交易记录");
					}
				} else {
					// A reply that does not split into exactly three parts is shown verbatim, and
					// confirming the dialog opens the home screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(CreditRepaySureActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(realMsg);
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Intent intentLogin = new Intent(CreditRepaySureActy.this,PeanutsHomeActy.class);
							startActivity(intentLogin);
						}
					});
					builder.create();
					builder.show();
				}
				break;
			}
		}
	};

	protected void onResume() {
		super.onResume();
		// userVO is replaced only when the application holds a user, so a null from getUserVO
		// keeps the previous value. Because onResume runs before the user can tap, the confirm
		// click sees the current user.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
