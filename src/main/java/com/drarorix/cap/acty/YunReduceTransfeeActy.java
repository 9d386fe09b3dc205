/*
 * Sells an upgrade whose options and prices depend on the "grade" extra. Tapping an option radio
 * sets the amount, and the pay button opens a bottom popup for choosing a payment type. payMethod
 * stamps the order with the current time and the amount with two zeros appended.
 * wechatPaymentInterface sends it on a worker thread with a key made in onCreate. The handler
 * verifies the reply and, on success, opens the QR-code pay screen with the order data and closes
 * itself. Session errors send the user to login instead.
 */
package com.drarorix.cap.acty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.WeChatCodeResVO;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 1.云-申请减费
 * 2.升级
 * 
 */

public class YunReduceTransfeeActy extends BaseActy implements View.OnClickListener {

	private Button personal_Btn;
	private Button payat_Once_Btn;
	private Button invitation_btn;
	private RadioButton zg_Rbtn;
	private RadioButton hj_Rbtn;
	private ImageView iv_up_choice;
	
	private PopupWindow window;
	/**
	 * Read from the intent with a default of 1. Only 1 and 2 change the options shown or the
	 * price.
	 */
	private int grade;
	private String payType;
	/**
	 * Generated once in onCreate. It encrypts the payment request and decodes its reply, so every
	 * order from this screen shares it.
	 */
	private String desResStrg;	
	private Dialog dialog;
	private String userId;
	private String orderNum;
	private String strMoney;
	private String qrcodeURL;
	private String dateStrg;
	private String dateStrgId;
	private String strMoneytz;
	private String orderTypeId;
	/**
	 * Set by either option radio and never cleared. It is the only gate on the pay button.
	 */
	private boolean checked;
	private UserLoginResVO userVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_yun_reducetransfee);
		myApplication = (ContextApplication) getApplicationContext();
		desResStrg = Des3.generate32Key();
		 grade = getIntent().getIntExtra("grade", 1);

		initView();

	}

	public void initView() {

		if (myApplication.getUserVO()!=null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}
		
		zg_Rbtn = (RadioButton) findViewById(R.id.zg_Rbtn);
		hj_Rbtn = (RadioButton) findViewById(R.id.hj_Rbtn);
		iv_up_choice = (ImageView) findViewById(R.id.iv_up_choice);

		zg_Rbtn.setOnClickListener(this);
		hj_Rbtn.setOnClickListener(this);

		payat_Once_Btn = (Button) findViewById(R.id.payat_once_btn);
		payat_Once_Btn.setOnClickListener(this);

		personal_Btn = (Button) findViewById(R.id.personal_btn);
		personal_Btn.setOnClickListener(this);

		invitation_btn = (Button) findViewById(R.id.invitation_btn);
		invitation_btn.setOnClickListener(this);

		// Grade 2 swaps the header image and hides the hj option, leaving only zg. Grade 1 keeps
		// both options.
		switch (grade) {
		case 1:
			break;
		case 2:
			
			iv_up_choice.setBackgroundResource(R.drawable.yun_zg_h_upgrade_tv);			
			hj_Rbtn.setFocusable(false);
			hj_Rbtn.setVisibility(View.GONE);
			hj_Rbtn.setChecked(false);
			break;

		default:
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_btn:
			finish();
			break;
		case R.id.invitation_btn:
			Intent intentcomm = new Intent();
			intentcomm.putExtra("keyback", true);
			intentcomm.setClass(this, ScanCodeRecommendationActy.class);
			startActivity(intentcomm);
			break;

		case R.id.zg_Rbtn:	
			checked = true;
			// zg costs "250" at grade 2 and "450" at grade 1. At any other grade strMoney is left
			// as it was and may still be null, while hj is always "200".
			if (grade==2) {
				strMoney = "250";
			}else if(grade== 1){
				strMoney = "450";
			}	
			break;

		case R.id.hj_Rbtn:		
			checked = true;
			strMoney = "200";
			break;
			

		case R.id.payat_once_btn:
			if (!checked) {
				Toast.makeText(this, "您还没选择升级的项目哦！！！", Toast.LENGTH_SHORT).show();
			}else {
				showPopupWindow();
			}
			
			break;
		}
	}

	public void payMethod(String Type) {
		// Appends two zeros, so "250" becomes "25000". If strMoney is empty or null, the check
		// below shows a toast and no request is sent.
		strMoneytz = strMoney + "00";

		if (TextUtils.isEmpty(strMoney)) {
			DialogUtils.showToast(this, getResources().getString(R.string.ordersum_empty_infos_scan));
		} else {
			// dateStrg is a 14-digit second-precision stamp used as the request date. dateStrgId
			// is a 17-digit millisecond-precision stamp used as the order number id. Both are
			// passed on to the pay screen.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			dateStrg = sdf.format(new Date());

			SimpleDateFormat sdfId = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			dateStrgId = sdfId.format(new Date());

			orderTypeId = "102";

			wechatPaymentInterface(userId, orderTypeId, strMoneytz, dateStrgId, dateStrg, Type, desResStrg);
		}
	}


	/**
	 * Created with the activity on the main thread, so replies from the worker thread are handled
	 * on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String json = (String) msg.obj;
				// Expects "status|payload|digest". Any other number of parts is ignored after the
				// progress dialog closes.
				String[] str = json.split("\\|");
				if (str.length == 3) {
					try {
						if ("1".equals(str[0])) {
							String data = Des3.decode(str[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64.decode(str[2]
									.getBytes("UTF-8")));
							// The MD5 covers the encrypted payload, not the decoded text. A
							// mismatch ends handling silently.
							String resultStrg = MD5.mD5ofStr(str[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);

							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								WeChatCodeResVO responseVO = gson.fromJson(data, WeChatCodeResVO.class);
								// On reqCode "0000", the pay screen gets strMoney without the
								// appended zeros, plus the order number, the QR URL and both
								// timestamps. This screen then finishes, so back does not return
								// to it.
								if ("0000".equals(responseVO.getReqCode())) {
									orderNum = responseVO.getOrderNum();
									qrcodeURL = responseVO.getQrcodeURL();
									Intent intentCode = new Intent();
									intentCode.setClass(YunReduceTransfeeActy.this, ScanCodeScanpayActy.class);							
									intentCode.putExtra("strMoney", strMoney);
									intentCode.putExtra("orderNum", orderNum);
									intentCode.putExtra("qrcodeURL", qrcodeURL);
									intentCode.putExtra("dateStrg", dateStrg);
									intentCode.putExtra("dateStrgId", dateStrgId);
									startActivity(intentCode);
									finish();
								} else {
									DialogUtils.showMsgDialog(YunReduceTransfeeActy.this, responseVO.getReqMsg());
								}

							}

						} else {
							String code = str[1];
							Log.i("info", "错误代码:" + code);
							String msgStrg = new String(Base64.decode(str[2].getBytes("UTF-8")), "UTF-8");
							// Code "9990" and code "9991" each open a non-cancelable dialog whose
							// button opens the login screen and finishes this one. Other codes
							// show the Base64-decoded server message.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, YunReduceTransfeeActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														YunReduceTransfeeActy.this,
														UserLoginActy.class));
												finish();
											}
										},
										false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
										YunReduceTransfeeActy.this, new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														YunReduceTransfeeActy.this,
														UserLoginActy.class));
												finish();
											}
										},
										false, false);
							} else {
								DialogUtils.showMsgDialog(YunReduceTransfeeActy.this, msgStrg);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}

	};

	public void wechatPaymentInterface(final String userId,
			final String orderTypeId, final String orderSum,
			final String orderNumId, final String reqDate, final String type,
			final String desResStrg) {
		dialog = DialogUtils.showDialog(YunReduceTransfeeActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(YunReduceTransfeeActy.this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Nothing here catches exceptions, so whatever string comes back is posted as
					// message 1.
					String result = RequestApplication
							.wechatPaymentInfo(userId, orderTypeId, orderSum,
									orderNumId, reqDate, type, desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(YunReduceTransfeeActy.this);
		}
	}

	// 弹出框背景半透明
	public void backgroundAlpha(Activity context, float bgAlpha) {
		// Sets the window alpha and the dim flag. showPopupWindow passes 0.5 when the popup opens,
		// and its dismiss listener passes 1 to restore the screen.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((Activity) context).getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) context).getWindow().setAttributes(lp);
	}

	// 设置popupwindow 显示的ui界面
	public void showPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.newpopwindowlayout, null);

		window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key input, with a fully transparent background drawable set
		// below.
		window.setFocusable(true);
		window.setAnimationStyle(R.style.mypopwindow_anim_style);

		ColorDrawable dw = new ColorDrawable(0x00000000);
		window.setBackgroundDrawable(dw);

		backgroundAlpha(this, 0.5f); // 0.0-1.0
		// The dismiss listener restores the alpha however the popup closes, whether by cancel, a
		// payment choice or the back key. The popup is then placed at the bottom of the screen
		// using the pay button's window.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				backgroundAlpha(YunReduceTransfeeActy.this, 1f);
			}
		});

		// 设置popupwindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		window.showAtLocation((View) this.findViewById(R.id.payat_once_btn),
				Gravity.BOTTOM, 0, 0);

		ImageButton pay_cancel = (ImageButton) view.findViewById(R.id.pay_cancel);
		pay_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
			}
		});

		ImageButton wechat_pay = (ImageButton) view.findViewById(R.id.wechat_pay);
		wechat_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
				// Type "12" is used for the WeChat button and "15" for the Alipay button. The
				// request starts before the popup is dismissed.
				payType = "12";
				payMethod(payType);
				window.dismiss();
			}
		});
			
		final ImageButton alipay_pay = (ImageButton) view.findViewById(R.id.alipay_pay);
		alipay_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				payType = "15";
				payMethod(payType);
				window.dismiss();
			}
		});
	}
	
}
