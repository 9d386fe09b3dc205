/*
 * Collects a cardholder's name, ID number and phone, requests an SMS code and submits them in two
 * server round trips tied to the current receiving order. Each request runs on a new thread and
 * posts the raw reply to the shared handler under a message code: 21 for the SMS send, 120 for the
 * first upload, 12 for the final submit, and 100 for countdown ticks. Every reply is
 * pipe-separated into a status, a payload encrypted with the DES key made in onCreate, and a
 * Base64 MD5 of that encrypted field, which is checked before parsing. A successful 120 reply
 * supplies cardCerId and starts the 12 request, and a successful 12 reply leads to the home
 * screen.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BaseResVO;
import com.drarorix.cap.vo.CarryCashResVO;
import com.drarorix.cap.vo.ReceiverMoneyResVO;
import com.drarorix.cap.vo.UploadUserCarryResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 功  能：  上传持卡人实名信息
 */
public class CarryRealInfoActy extends BaseActy implements View.OnClickListener {

	/**
	 * Passed as the amount and fee arguments of the final submission in the 120 handler branch.
	 */
	private double carryMoney;
	private double carryFate;
	private String codeOrPswd;//验证码
	
	private String cashMoney;
	private String purchaseName;//名字
	private String idCard;//身份证号
	private String mobile;//手机号
	
	private Button send_Yzm_Btn, sure_Cash_Btn;
	private EditText chiKaNameEdtv, chiKaShenfenEdtv, yinHangPhoneEdtv,yanZhengMaEdtv;
	/**
	 * desResStrg encrypts all three requests and decrypts their replies, so it must stay the same
	 * between sending a request and handling its reply.
	 */
	private String userId, bankNo, orderNum, desResStrg;
	/**
	 * The SMS branch acts only when this is 0, which is the field's default value.
	 */
	private int verifyType;

	// 用户实体
	private UserLoginResVO userVO;
	// 收款订单信息
	private ReceiverMoneyResVO receiverVO;
	private Dialog dialog,dialogOne, loginDialog, lookPhotoDialog, failDialog;
	/**
	 * Sent as the code type argument of sendCodeType.
	 */
	private int codeType = 5;// 验证码类型
	private LinearLayout yzmLayout;
	
	// -验证码倒数
	private Timer timer;
	/**
	 * Seconds left before a resend is allowed. The timer thread decrements it and the main thread
	 * reads it in handler case 100.
	 */
	private int recLen = 90;
	private boolean isGetFlag = false;
	/**
	 * Holds the id from a successful 120 reply only for the duration of that handler call;
	 * otherwise it is null.
	 */
	private String cardCerId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_realinfo_carry);
		// A null receiver order here leaves receiverVO null, and then the confirm click returns
		// without doing anything.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getReceiverMoneyResVO() != null) {
			receiverVO = myApplication.getReceiverMoneyResVO();
		}
		// The key is made before any request can be sent, and each new activity instance gets its
		// own key.
		desResStrg = Des3.generate32Key();// 生成des秘钥
		initView();
	}

	// -初始化控件
	public void initView() {
		
		// Without a logged-in user, userId stays null and is sent as null.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
		
		
		send_Yzm_Btn = (Button) findViewById(R.id.send_yzm_btn);
		send_Yzm_Btn.setOnClickListener(this);
		sure_Cash_Btn = (Button) findViewById(R.id.sure_cash_btn);
		sure_Cash_Btn.setOnClickListener(this);
		chiKaNameEdtv = (EditText) findViewById(R.id.chi_ka_name);
		chiKaShenfenEdtv = (EditText) findViewById(R.id.chi_ka_shenfen);
		yinHangPhoneEdtv = (EditText) findViewById(R.id.yin_hang_shouji);
		yanZhengMaEdtv = (EditText) findViewById(R.id.yan_zheng_zhu);
		yzmLayout = (LinearLayout) findViewById(R.id.yangzhengma_layout);
		if (userVO != null) {
			userId = userVO.getUserId();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// -确定按钮
			case R.id.sure_cash_btn:
				purchaseName =  chiKaNameEdtv.getText().toString();//名字
				idCard = chiKaShenfenEdtv.getText().toString();//身份证号
				mobile = yinHangPhoneEdtv.getText().toString();//手机号
				codeOrPswd = yanZhengMaEdtv.getText().toString();
				// On confirm, only the code field is checked here; name, ID and phone are sent as
				// typed because they were validated on the SMS click.
				if(codeOrPswd == null || "".equals(codeOrPswd)){
					DialogUtils.showToast(CarryRealInfoActy.this, getResources().getString(R.string.input_codeorpswd));
					return;
				}else{
					if (receiverVO == null) {
						return;
					}
					orderNum = receiverVO.getOrderNum();
					// cardCerId is always null at this point, because the 120 branch sets it and
					// clears it within the same handler call.
					getCashInfo(userId, orderNum, desResStrg, cardCerId, purchaseName, idCard, mobile);
				}
				break;
			
			// -短信验证码
			case R.id.send_yzm_btn:
				purchaseName =  chiKaNameEdtv.getText().toString();//名字
				idCard = chiKaShenfenEdtv.getText().toString();//身份证号
				mobile = yinHangPhoneEdtv.getText().toString();//手机号
				// Checks run in this order: name non-empty, ID non-empty then checkIdcard, mobile
				// non-empty then checkMobile. The first failure shows a toast and stops.
				if(purchaseName == null || "".equals(purchaseName)){
					DialogUtils.showToast(CarryRealInfoActy.this, getResources().getString(R.string.input_purchaseName_strg));
					return;
				}else{
					if(idCard == null || "".equals(idCard)){
						DialogUtils.showToast(CarryRealInfoActy.this, getResources().getString(R.string.input_idCard_strg));
						return;
					}else{
						if(RegularUtils.checkIdcard(idCard) == false){
							DialogUtils.showToast(CarryRealInfoActy.this, getResources().getString(R.string.input_rightid_strg));
							return;
						}
					}
					if(mobile == null || "".equals(mobile)){
						DialogUtils.showToast(CarryRealInfoActy.this, getResources().getString(R.string.input_mobile_strg));
						return;
					}else{
						if(RegularUtils.checkMobile(mobile) == false){
							DialogUtils.showToast(CarryRealInfoActy.this, getResources().getString(R.string.telephone_strg));
							return;
						}else{
							switch (verifyType) {
							case 0:
								// Marks that a code was requested, so a successful 21 reply
								// disables the send button.
								isGetFlag = true;
								// 短信验证码按钮点击后 开始90秒倒计时
								sendCodeType(codeType, userVO.getUserId(), ConstantsUtil.onlyUuID, desResStrg, mobile);
								// Cancelling any earlier timer stops two timers from both
								// decrementing recLen, which would make the count run twice as
								// fast.
								if (timer != null) {
									timer.cancel();
								}
								timer = new Timer();
								// Example: the first tick comes after 1000 ms and turns 90 into
								// 89. After 90 one-second ticks recLen reaches 0, and case 100
								// then re-enables the button.
								recLen = 90;
								timer.schedule(new TimerTask() {
									@Override
									public void run() {
										recLen--;
										Message message = new Message();
										message.what = 100;
										handler.sendMessage(message);
									}
								}, 1000, 1000);
								break;
						default:
							break;
							}
						}
					}
				}
				break;
			default:
				break;
		}

	}
	

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
	 * each case below runs on the UI thread even though replies come from worker threads.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//-上传持卡人信息结果
			case 120:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String upCarrysaftDataStrg = (String) msg.obj;
				// split takes a regex, so the pipe must be escaped. Without the escape the string
				// would split into single characters.
				String[] upCarrysaftDatastrArray = upCarrysaftDataStrg.split("\\|");
				// Only a reply with exactly three fields is decoded; any other shape is shown to
				// the user as raw text.
				if (upCarrysaftDatastrArray.length == 3) {
					try {
						if ("1".equals(upCarrysaftDatastrArray[0])) {
							// Field 1 is decrypted with this activity's key. The MD5 is computed
							// on the still-encrypted field 1 and compared with the Base64-decoded
							// field 2, and a mismatch drops the reply silently.
							String userIconStrg = Des3.decode(upCarrysaftDatastrArray[1], desResStrg);
							String md5Strg = new String(Base64.decode(upCarrysaftDatastrArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(upCarrysaftDatastrArray[1]);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UploadUserCarryResVO responseVO = gson.fromJson(userIconStrg,
										UploadUserCarryResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									// cardCerId goes into the final request as a final argument
									// captured by the worker thread, so clearing the field right
									// afterwards does not change that request. Clearing it means
									// the next confirm click starts again with the first upload.
									cardCerId = String.valueOf(responseVO.getCardCerId());
									getCashInfo(userId, carryMoney, carryFate, orderNum, desResStrg, cardCerId, purchaseName,
											idCard, mobile, codeOrPswd);
									
									cardCerId = null;
								} else {
									DialogUtils.showMsgDialog(CarryRealInfoActy.this, responseVO.getReqMsg());
								}
							}
						} else {
							// When the status is not "1", field 1 carries an error code. 9990 and
							// 9991 each open a dialog whose button opens UserLoginActy and
							// finishes this screen; any other code is only logged.
							String code = upCarrysaftDatastrArray[1];
							Log.i("info", "\u9519\u8bef\u4ee3\u7801:" + code);
							if ("9990".equals(code)) {
								CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u4f1a\u8bdd\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null,
										CarryRealInfoActy.this, new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(
														new Intent(CarryRealInfoActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u88ab\u5f02\u5730\u767b\u9646\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null,
										CarryRealInfoActy.this, new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(
														new Intent(CarryRealInfoActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						// Decode or parse failures are only printed; the progress dialog was
						// already dismissed above.
						e.printStackTrace();
					}
				} else {
					DialogUtils.showMsgDialog(CarryRealInfoActy.this, upCarrysaftDataStrg);
				}
				break;
			// -提交验证信息结果
			case 12:
				// Same three-field envelope and MD5 check as case 120, applied to the final
				// submission's reply.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String upCarryDataStrg = (String) msg.obj;
				String[] upCarryDatastrArray = upCarryDataStrg.split("\\|");
				if (upCarryDatastrArray.length == 3) {
					try {
						if ("1".equals(upCarryDatastrArray[0])) {
							String upCarryData = Des3.decode(upCarryDatastrArray[1], desResStrg);
							String md5Strg = new String(Base64.decode(upCarryDatastrArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(upCarryDatastrArray[1]);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								CarryCashResVO responseVO = gson.fromJson(upCarryData, CarryCashResVO.class);
								// On success the dialog cannot be cancelled. Its button sets the
								// back-home flag and starts PeanutsHomeActy without finishing this
								// activity.
								if ("0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builder = new AlertDialog.Builder(CarryRealInfoActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("\u53cb\u60c5\u63d0\u793a");
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
											if(myApplication != null){
												myApplication.setBackHome(true);
											}
											Intent intentCosume = new Intent();
											intentCosume.setClass(CarryRealInfoActy.this, PeanutsHomeActy.class);
											startActivity(intentCosume);
										}
									});
									builder.create();
									builder.setCancelable(false);
									builder.show();
								} else {
									Log.i("info", "\u9519\u8bef\u4ee3\u7801111111111:" + responseVO.getReqCode());
									
									AlertDialog.Builder builder = new AlertDialog.Builder(CarryRealInfoActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("\u53cb\u60c5\u63d0\u793a");
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											failDialog.dismiss();
										}
									});
									// The dialog is kept in failDialog so its button listener can
									// dismiss it, leaving the user on this screen to try again.
									failDialog = builder.create();
									failDialog.setCancelable(false);
									failDialog.setCanceledOnTouchOutside(false);
									failDialog.show();
								}
							}
						} else {
							String code = upCarryDatastrArray[1];
							Log.i("info", "\u9519\u8bef\u4ee3\u7801:" + code);
							if ("9990".equals(code)) {
								CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u4f1a\u8bdd\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null,
										CarryRealInfoActy.this, new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(
														new Intent(CarryRealInfoActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u88ab\u5f02\u5730\u767b\u9646\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null,
										CarryRealInfoActy.this, new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(
														new Intent(CarryRealInfoActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DialogUtils.showMsgDialog(CarryRealInfoActy.this, upCarryDataStrg);
				}
				break;
			// -发送短信验证码结果
			case 21:
				String sendStrg = (String) msg.obj;
				String[] sendArray = sendStrg.split("\\|");
				// No progress dialog is dismissed here because sendCodeType never shows one.
				if (sendArray.length == 3) {
					try {
						if ("1".equals(sendArray[0])) {
							// The button is disabled only when a status-1 reply arrives; the
							// countdown timer was already started at click time whatever the
							// reply.
							if (true == isGetFlag) {
								Log.i("info", "falsefalsefalse");
								send_Yzm_Btn.setEnabled(false);
							}
							String sendType = Des3.decode(sendArray[1], desResStrg);
							Log.i("info", "\u54cd\u5e94\u6570\u636e\u4e3a:" + sendType);
							String md5Strg = new String(Base64.decode(sendArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(sendArray[1]);
							Log.i("info", "md5\u52a0\u5bc6\u540e---->" + resultStrg);
							Log.i("info", "\u670d\u52a1\u5668\u8fd4\u56de\u7684MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								BaseResVO responseVO = gson.fromJson(sendType, BaseResVO.class);
								// A dialog is shown only when the decoded code differs from
								// "0000"; a successful send shows nothing.
								if (!"0000".equals(responseVO.getReqCode())) {
									AlertDialog.Builder builderOne = new AlertDialog.Builder(CarryRealInfoActy.this);
									builderOne.setIcon(android.R.drawable.ic_dialog_alert);
									builderOne.setTitle("\u53cb\u60c5\u63d0\u793a");
									builderOne.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
									builderOne.create();
									builderOne.show();
								}
							}
						} else {
							String code = sendArray[1];
							Log.i("info", "\u9519\u8bef\u4ee3\u7801:" + code);
							if ("9990".equals(code)) {
								CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u4f1a\u8bdd\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null,
										CarryRealInfoActy.this, new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(
														new Intent(CarryRealInfoActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u88ab\u5f02\u5730\u767b\u9646\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null,
										CarryRealInfoActy.this, new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(
														new Intent(CarryRealInfoActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A reply without exactly three fields gets the same kind of alert, and the
					// countdown keeps running.
					AlertDialog.Builder builder = new AlertDialog.Builder(CarryRealInfoActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("\u53cb\u60c5\u63d0\u793a");
					builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.create();
					builder.show();
				}
				break;

			case 100:
				// While recLen is above 0 the button shows the remaining count. At 0 the label is
				// restored, the button is enabled and the timer is cancelled so no further ticks
				// arrive.
				if (recLen != 0) {
					send_Yzm_Btn.setText("\u91cd\u53d1(" + recLen + ")\u79d2\u540e");
				} else {
					send_Yzm_Btn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
				}
				if (recLen == 0) {
					send_Yzm_Btn.setEnabled(true);
					timer.cancel();
				}
				break;
			default:
				break;
			}
		}

	};

	

	/**
	 * 
	 * 功  能：上传持卡人信息
	 * 参  数：@param userId
	 * 参  数：@param orderNum
	 */
	public void getCashInfo(final String userId, final String orderNum, final String desResStrg, final String cardCerId,final String purchaseName,final String idCard, final String mobile) {
		// The progress dialog is shown before the network check. It is dismissed below when
		// offline, or by case 120 when the reply arrives.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				public void run() {
					// Runs off the main thread and hands the raw result string to handler case 120
					// without changing it.
					String result = RequestApplication.upCarryXinxiInfo(userId, orderNum, desResStrg, cardCerId,purchaseName,idCard,mobile);
					Message message = new Message();
					message.what = 120;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}

	
	/**
	 * 
	 * 功  能：提交持卡人验证信息
	 * 参  数：@param userId
	 * 参  数：@param money
	 * 参  数：@param cashMoneyFee
	 */
	public void getCashInfo(final String userId, final double money,final double cashMoneyFee, final String orderNum, final String desResStrg, final String cardCerId,final String purchaseName,final String idCard, final String mobile,final String codeOrPswd) {
		// Second step, called only from handler case 120 with the cardCerId that reply returned;
		// its result goes to case 12.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				public void run() {
					String result = RequestApplication.upCarryXinxiZHInfo(userId, money, cashMoneyFee, orderNum, desResStrg, cardCerId,purchaseName,idCard,mobile,codeOrPswd);
					Message message = new Message();
					message.what = 12;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}
	
	/**
	 * Unlike the two getCashInfo methods, this one does no network check and shows no progress
	 * dialog; its result goes to case 21.
	 */
	public void sendCodeType(final int codeType, final String userId, final String muuid, final String desStrg,
			final String mobile) {
		new Thread(new Runnable() {
			public void run() {
				String result = RequestApplication.sendVerfiCode(userId, muuid, desStrg, codeType, mobile);
				Message message = new Message();
				message.what = 21;
				message.obj = result;
				handler.sendMessage(message);
			}
		}).start();

	}

	
}
