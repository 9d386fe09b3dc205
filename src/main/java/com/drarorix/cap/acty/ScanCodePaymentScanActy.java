/*
 * Numeric keypad screen that takes a payment amount and requests a WeChat payment QR code. The
 * digit, decimal and backspace keys edit a read-only text field. The WeChat key converts the
 * amount to hundredths, stamps two timestamps and calls RequestApplication.wechatPaymentInfo on a
 * background thread. The reply returns through handler on the UI thread, where it is decrypted
 * with the 3DES key generated in onCreate and checked against its MD5. On success, the amount and
 * timestamps are passed to ScanCodeScanpayActy, while error replies carrying session codes send
 * the user to login.
 */
package com.drarorix.cap.acty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.WeChatCodeResVO;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScanCodePaymentScanActy extends BaseActy implements OnClickListener {
	private Button scan_btn1;
	private Button scan_btn2;
	private Button scan_btn3;
	private Button scan_btn4;
	private Button scan_btn5;
	private Button scan_btn6;
	private Button scan_btn7;
	private Button scan_btn8;
	private Button scan_btn9;
	private Button scan_btn0;
	private Button scan_btndian;
	private Button scan_btnback;
	private Button scan_btnweixin;
	private Button scan_btnzhifubao;
	private Button scan_btnerweima;
	private EditText input_ScanPayment_Edtv;// 金额输入框
	private String strMoney;
	private String qrcodeURL;
	private String strMoneytz;
	/**
	 * A random 3DES key is made once per activity instance in onCreate. It is passed to
	 * wechatPaymentInfo and also used to decrypt the reply, so the same value must serve both.
	 */
	private String desResStrg; // 3des密钥
	/**
	 * dateStrgId holds the request time to the millisecond (yyyyMMddHHmmssSSS) and dateStrg holds
	 * it to the second. Both go into the request and are forwarded to ScanCodeScanpayActy.
	 */
	private String dateStrgId;
	private String dateStrg;

	private UserLoginResVO userVO;
	private String userId; // 用户名
	private ProgressDialog proDialog = null;
	/**
	 * The Handler is created as a field during construction on the main thread, so handleMessage
	 * runs on the UI thread and may update views and start activities. The worker thread in
	 * onClick only posts to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (proDialog != null && proDialog.isShowing()) {
					proDialog.dismiss();
				}
				String st = (String) msg.obj;
				// The reply must split on "|" into exactly three parts; any other count is dropped
				// with no message. The success form is "1|encrypted payload|Base64 MD5" and the
				// error form is "flag|error code|Base64 message".
				String[] strArray = st.split("\\|");
				if (strArray.length == 3) {
					try {
						if ("1".equals(strArray[0])) {
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							/* 根据返回的MD5值验证返回报文 */
							String md5Strg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")));
							// The MD5 is computed over the still-encrypted second part, not the
							// decrypted data, and compared with the Base64-decoded third part. On
							// a mismatch nothing is shown.
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log
									.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if ((resultStrg.equals(md5Strg))) {
								Gson gson = new Gson();
								WeChatCodeResVO responseVO = gson.fromJson(data,
										WeChatCodeResVO.class);
								// Only reqCode "0000" opens the QR screen; any other code shows
								// the server's reqMsg in a dialog.
								if ("0000".equals(responseVO.getReqCode())) {
									qrcodeURL = responseVO.getQrcodeURL();
									Intent intentCode = new Intent();
									intentCode.setClass(ScanCodePaymentScanActy.this, ScanCodeScanpayActy.class);
									intentCode.putExtra("strMoney", strMoney);
									intentCode.putExtra("qrcodeURL", qrcodeURL);
									intentCode.putExtra("dateStrg", dateStrg);
									intentCode.putExtra("dateStrgId", dateStrgId);
									startActivity(intentCode);
								} else {
									DialogUtils.showMsgDialog(
											ScanCodePaymentScanActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {// 服务器返回的错误信息
							// （错误代码|错误信息）
							String code = strArray[1];

							Log.i("info", "错误代码:" + code);
							String msgStrg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")), "UTF-8");
							// Codes 9990 and 9991 show a prompt whose button opens UserLoginActy
							// and finishes this screen. Other error codes are only logged.
							if ("9990".equals(code)) {
								CreatDialog(
										"温馨提示",
										"会话失效，请重新登陆",
										"立即登陆",
										null,
										ScanCodePaymentScanActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentScanActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog(
										"温馨提示",
										"您的账号已经被异地登陆，请重新登陆",
										"立即登陆",
										null,
										ScanCodePaymentScanActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														ScanCodePaymentScanActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						// Failures in decoding, decryption or JSON parsing end here and are only
						// printed, so the user gets no message.
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scan_code_scan);
		myApplication = (ContextApplication) getApplicationContext();
		/** 获取3DES随机密钥 */
		desResStrg = Des3.generate32Key();
		initView();
	}

	public void initView() {
		// When the application holds no user VO, userId stays null and is passed to the request as
		// null.
		if(myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
			Log.i("info", "--userId---->" + userId);
		}
		scan_btn1 = (Button) findViewById(R.id.btn1);
		scan_btn2 = (Button) findViewById(R.id.btn2);
		scan_btn3 = (Button) findViewById(R.id.btn3);
		scan_btn4 = (Button) findViewById(R.id.btn4);
		scan_btn5 = (Button) findViewById(R.id.btn5);
		scan_btn6 = (Button) findViewById(R.id.btn6);
		scan_btn7 = (Button) findViewById(R.id.btn7);
		scan_btn8 = (Button) findViewById(R.id.btn8);
		scan_btn9 = (Button) findViewById(R.id.btn9);
		scan_btn0 = (Button) findViewById(R.id.btn0);
		scan_btndian = (Button) findViewById(R.id.btndian);
		scan_btnback = (Button) findViewById(R.id.btnback);
		scan_btnzhifubao = (Button) findViewById(R.id.btnzhifubao);// 支付宝
		scan_btnweixin = (Button) findViewById(R.id.btnweixin);
		scan_btnerweima = (Button) findViewById(R.id.btn_erweima);
		scan_btn0.setOnClickListener(this);
		scan_btn1.setOnClickListener(this);
		scan_btn2.setOnClickListener(this);
		scan_btn3.setOnClickListener(this);
		scan_btn4.setOnClickListener(this);
		scan_btn5.setOnClickListener(this);
		scan_btn6.setOnClickListener(this);
		scan_btn7.setOnClickListener(this);
		scan_btn8.setOnClickListener(this);
		scan_btn9.setOnClickListener(this);
		scan_btndian.setOnClickListener(this);
		scan_btnback.setOnClickListener(this);
		scan_btnweixin.setOnClickListener(this);
		scan_btnzhifubao.setOnClickListener(this);
		scan_btnerweima.setOnClickListener(this);
		input_ScanPayment_Edtv = (EditText) findViewById(R.id.input_scanpayment_edtv);
		// TYPE_NULL keeps the soft keyboard from opening, so the amount can only change through
		// the on-screen keys handled in onClick.
		input_ScanPayment_Edtv.setInputType(InputType.TYPE_NULL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Digit keys append to the current text. The field is the only amount state until the
		// WeChat key copies it into strMoney.
		case R.id.btn7:
			String str7 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str7 + "7");
			break;
		case R.id.btn8:
			String str8 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str8 + "8");
			break;
		case R.id.btn9:
			String str9 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str9 + "9");
			break;
		case R.id.btnback:
			String strback = input_ScanPayment_Edtv.getText().toString();
			if (strback.length() > 0) {
				strback = strback.substring(0, strback.length() - 1);
				input_ScanPayment_Edtv.setText(strback);
			}
			break;
		case R.id.btn4:
			String str4 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str4 + "4");
			break;
		case R.id.btn5:
			String str5 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str5 + "5");
			break;
		case R.id.btn6:
			String str6 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str6 + "6");
			break;
		case R.id.btndian:
			String strdian = input_ScanPayment_Edtv.getText().toString();
			// A point is added only when none exists and the field is not empty: "" stays "", "0"
			// becomes "0.", "12" becomes "12." and "1.5" is unchanged.
			if (strdian.indexOf(".") == -1) {
				if (strdian.equals("0")) {
					input_ScanPayment_Edtv.setText(("0.").toString());
				} else if (!strdian.equals("")) {
					input_ScanPayment_Edtv.setText(strdian + ".");
				}
			}
			break;
		case R.id.btn1:
			String str1 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str1 + "1");
			break;
		case R.id.btn2:
			String str2 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str2 + "2");
			break;
		case R.id.btn3:
			String str3 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str3 + "3");
			break;
		case R.id.btn0:
			String str0 = input_ScanPayment_Edtv.getText().toString();
			// Zero is not appended when the field is exactly "0", so "00" cannot appear; "10"
			// becomes "100" and "0." becomes "0.0".
			if (!str0.equals("0")) {
				input_ScanPayment_Edtv.setText(str0 + "0");
			}
			break;
			//微信
		case R.id.btnweixin:
			strMoney = input_ScanPayment_Edtv.getText().toString();
			// The amount is sent in hundredths and rounded to absorb floating-point error. "12.5"
			// gives 1250, and "0.07" gives 7.000000000000001, which rounds to 7. A trailing point
			// such as "12." parses as 12.0 and gives 1200.
			strMoneytz = strMoney.isEmpty() ? "" : "" + Math.round(Double.valueOf(strMoney) * 100);
			Log.i("info", "--------strMoneytz---->" + strMoneytz);
	
			// 判断输入框是否为空
			if (strMoney.equals("")) {
				DialogUtils.showToast(ScanCodePaymentScanActy.this,
						getResources()
								.getString(R.string.ordersum_empty_info_scan));
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");  
				 dateStrg = sdf.format(new Date());
				SimpleDateFormat sdfId = new SimpleDateFormat("yyyyMMddHHmmssSSS");  
				dateStrgId = sdfId.format(new Date());
				// The network call runs off the UI thread. Its result, whatever it is, is posted
				// to handler as message 1, the only what value handleMessage acts on.
				new Thread(new Runnable() {
					public void run() {
						handler.obtainMessage(1, RequestApplication.wechatPaymentInfo(userId, "100", strMoneytz, dateStrgId, dateStrg, "12", desResStrg)).sendToTarget();
					}
				}).start();
			}
			break;
		case R.id.btnzhifubao:
			
			break;
		case R.id.btn_erweima:
			
			break;
		}

	}
}
