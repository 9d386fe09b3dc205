/*
 * Runs the forgot-password screen: the user enters a phone number, receives a verification code
 * and sets a new password. Once the phone field reaches 11 characters, a lookup on a background
 * thread decides whether the number belongs to a card holder. The reply sets dPIStatus and reveals
 * the password fields, plus the name and ID fields for holders. The get-code button requests a
 * code and starts a 90-second countdown, and submit validates the visible fields before sending
 * the reset request. Every request reports back through the one handler, keyed by message code: 1
 * for the lookup, 21 for the code, 31 for the reset, 100 for a countdown tick.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BaseResVO;
import com.drarorix.cap.vo.MobileRetrieveResVo;

import it.sauronsoftware.base64.Base64;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：忘记密码界面
 */
public class RetrievePasswordActy extends BaseActy  implements View.OnClickListener{

	private Button backBtn,service_Btn,submitBtn,modifyPayBtn;
	private EditText chiKaNameEdtv,chiKaShenfenEdtv,phoneEdtv,verificationEdtv,xinMimaEdtv,sureMimaEdtv;
	private TextView time_Count_Tv;
	private CharSequence  temp;
	/**
	 * Key generated once per onCreate. It is passed with every request and used again in each
	 * handler case to decode the reply's middle field, so it must exist before any request is
	 * made.
	 */
	private String desResStrg;
	/**
	 * Phone length that triggers the holder lookup in the text watcher.
	 */
	private final int charMaxNum=11;
	/**
	 * dPIStatus is only set by the message 1 reply; "1" selects the holder branch on submit, and
	 * null or any other value selects the non-holder branch. The other strings are refilled from
	 * the fields on each submit.
	 */
	private String dPIStatus,mobile,userName ,identityCard,codeOrPswd,password,surePassword1;
	/**
	 * Loading dialog shown by zhaoHuiMethod and dismissed when the message 1 reply arrives.
	 */
	private Dialog dialog;
	/**
	 * Seeded from the application in initView and set true when a code is requested. The message
	 * 21 reply disables the get-code button only while it is true.
	 */
	private boolean  isGetFlag=false;
	/**
	 * Holds at most one countdown task at a time, because a new code request cancels the previous
	 * timer before replacing it.
	 */
	private Timer timer;
	/**
	 * Seconds left on the countdown. It is decremented on the timer thread and read on the main
	 * thread by message 100, and initView overwrites the 90 with the application's stored count.
	 */
	private int recLen=90;//倒计时秒数
	/**
	 * Passed unchanged as the code type to sendCodeType.
	 */
	private int codeType=4;//验证码类型
	/**
	 * Passed unchanged as the verification type to sendRetrievePassword.
	 */
	private int  verifiType=1;//试用验证码类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_retrieve_password);
		// Generated before initView, because the text watcher set up there can start a request
		// that needs this key.
		desResStrg=com.drarorix.cap.encryption.Des3.generate32Key();//生成32位加密秘钥
		initView();
	}
	//初始化视图
	public void initView() {
		backBtn=(Button) findViewById(R.id.cresure_back_btn);
		service_Btn=(Button) findViewById(R.id.service_btn);
		submitBtn=(Button) findViewById(R.id.Submit_btn);
		modifyPayBtn=(Button) findViewById(R.id.get_type_btn);
		time_Count_Tv= (TextView) findViewById(R.id.time_count_tv);
		chiKaNameEdtv=(EditText) findViewById(R.id.id_name_et);
		chiKaShenfenEdtv=(EditText) findViewById(R.id.id_numbler_et);
		phoneEdtv=(EditText) findViewById(R.id.mobile_phone_edtv);
		verificationEdtv=(EditText) findViewById(R.id.verification_code_et);
		xinMimaEdtv=(EditText) findViewById(R.id.xin_mima_edtx);
		sureMimaEdtv=(EditText) findViewById(R.id.queren_mima_edtx);
		backBtn.setOnClickListener(this);
		service_Btn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		modifyPayBtn.setOnClickListener(this);
		// Name, ID and both password fields start hidden; the message 1 reply shows the ones that
		// fit the holder status.
		chiKaNameEdtv.setVisibility(View.GONE);;
		chiKaShenfenEdtv.setVisibility(View.GONE);;
		xinMimaEdtv.setVisibility(View.GONE);;
		sureMimaEdtv.setVisibility(View.GONE);;
		//给手机号码框添加监听事件
		phoneEdtv.addTextChangedListener(new TextWatcher() {
			//输入字符之前
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the sequence passed before each edit so afterTextChanged can test its
				// length.
				temp= s;
			}
			//输入字符之时
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			//输入字符之后
			@Override
			public void afterTextChanged(Editable s) {
				// Fires the lookup each time an edit leaves this sequence at 11 characters. For
				// example, typing the 11th digit sends one request, and replacing a digit in a
				// full number sends another.
				if(temp.length() == charMaxNum){
					//输入的字符等于11时，去查询是否是持卡人
					mobile = phoneEdtv.getText().toString();
					Log.i("info", "获取到的mobile----"+mobile);
					// The lookup result decides which fields submit will check, so submitting
					// before it returns takes the non-holder branch.
					zhaoHuiMethod(mobile);
				}
			}
		});
		//倒计时
		timer = new Timer();
		//从Application获取倒计时状态
		myApplication = (ContextApplication) getApplicationContext();
		// Reads the application's flag so a code request already in progress keeps the button
		// disabled when this screen opens.
		isGetFlag=myApplication.isClickFlag();
		//已经请求数据，设置不可请求
		if(isGetFlag){
			modifyPayBtn.setEnabled(false);
		}
		// When the stored count is 0 or below, no task is scheduled and the button keeps its
		// layout text and enabled state.
		recLen=myApplication.getCountLength();
		//显示倒计时的总时间
		time_Count_Tv.setVisibility(View.VISIBLE);
		if(recLen>0){
			// First tick after one second, then one per second; each tick lowers recLen and posts
			// message 100. For example, a stored 30 shows 29 after the first second.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					//开线程当前时间减一
					recLen--;
					//发消息刷新显示数据
					Message message=new Message();
					message.what=100;
					handler.sendMessage(message);
				}
			}, 1000, 1000);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each branch is chosen by the clicked view's id; unknown ids fall to default and do
		// nothing.
		switch(v.getId()){
			case R.id.cresure_back_btn:
				finish();
				break;
			case R.id.service_btn://客服界面
				AlertDialog.Builder kefuBud = new AlertDialog.Builder(
						RetrievePasswordActy.this);
				kefuBud.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
				kefuBud.setTitle("友情提示");
				kefuBud.setMessage("亲，是否拨打电话?");
				kefuBud.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogKF, int which) {
						dialogKF.cancel();
						// Uses the call action with a tel: URI built from the app_iphone string,
						// so the number is dialled directly rather than shown in the dialer first.
						Intent intentKF = new Intent(
								"android.intent.action.CALL", Uri.parse("tel://"
										+getS(R.string.app_iphone)));// 客服电话
						startActivity(intentKF);
					}
				});
				kefuBud.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogKF, int which) {
						dialogKF.cancel();
					}
				});
				kefuBud.create();
				kefuBud.show();
			break;
			case R.id.get_type_btn://获取验证码
				mobile = phoneEdtv.getText().toString();
				// An empty number and a number failing checkMobile each get their own toast, and
				// no request or countdown starts.
				if (mobile == null || "".equals(mobile)) {
					DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_telephone_strg));
				} else {
					if (!RegularUtils.checkMobile(mobile)) {
						DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.telephone_strg));
					} else {
						// Set before the request so the message 21 reply sees it and disables the
						// button.
						isGetFlag=true;
						time_Count_Tv.setVisibility(View.VISIBLE);
						//调请求接口
						sendCodeType(codeType,null,ConstantsUtil.onlyUuID,desResStrg,mobile);
						//使之前的timer销毁
						if(timer!=null){
							// Cancelling first stops an older task from decrementing recLen
							// alongside the new one, which would make the countdown run twice as
							// fast.
							timer.cancel();
						}
						//倒计时
						timer = new Timer();
						// Each request restarts the countdown at 90 regardless of what was left.
						recLen=90;
						timer.schedule(new TimerTask() {
						@Override
						public void run() {
							//开线程当前时间减一
							recLen--;
							//发消息刷新显示数据
							Message message=new Message();
							message.what=100;
							handler.sendMessage(message);
						}
					}, 1000, 1000);
				}
			}
			break;
		case R.id.Submit_btn://提交，发送忘记密码请求
			// Holder branch: the checks run in order and the first failure shows its toast and
			// stops. The order is phone present, phone format, name, ID present, ID format, code,
			// password present, length, format, confirmation present, confirmation match.
			if(("1").equals(dPIStatus)){//是持卡人
				mobile = phoneEdtv.getText().toString();
				userName=chiKaNameEdtv.getText().toString();
				identityCard=chiKaShenfenEdtv.getText().toString();
				codeOrPswd=verificationEdtv.getText().toString();
				password = xinMimaEdtv.getText().toString();
				surePassword1=sureMimaEdtv.getText().toString();
				if (mobile == null || "".equals(mobile)) {
					DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_telephone_strg));
				} else {
					if (!RegularUtils.checkMobile(mobile)) {
						DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.telephone_strg));
					} else {
						if(userName==null||"".equals(userName)){
							DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_name_strg));
						}else{
                            if (identityCard == null || "".equals(identityCard)) {
                                DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_id_strg));
                            }else{
								if (!RegularUtils.checkIdcard(identityCard)) {
									DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_rightid_strg));
								}else{
									if(codeOrPswd==null||"".equals(codeOrPswd)){
										DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_codeorpswd));
									}else {
										if (password == null || "".equals(password)) {
											DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.input_pwd_strg));
										} else {
											// Length must be 6 to 20 inclusive. For example, 5
											// characters are rejected here and 20 go on to
											// checkPwd, and both failures show the same message.
											if (password.length() < 6 || password.length() > 20) {
												DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.pwd_descri_strg));
											} else {
												if (!RegularUtils.checkPwd(password)) {
													DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.pwd_descri_strg));
												} else {
													if (surePassword1 == null || "".equals(surePassword1)) {
														DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.input_surepwd_strg));
													} else {
														// Exact string comparison, so a trailing space in
														// only one field counts as a mismatch.
														if (!surePassword1.equals(password)) {
															DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.pwd_issame_strg));
														} else {
															//调提交请求
															sendRetrievePassword(password,verifiType,mobile,identityCard,userName,codeOrPswd,desResStrg);
														}
													}
												}
											}
										}
									}
								}
							}
                        }
					}
				}
			}else{//不是持卡人
				// Non-holder branch: the same checks without name and ID, whose fields may be
				// hidden.
				mobile = phoneEdtv.getText().toString();
				codeOrPswd=verificationEdtv.getText().toString();
				password = xinMimaEdtv.getText().toString();
				surePassword1=sureMimaEdtv.getText().toString();
				if (mobile == null || "".equals(mobile)) {
					DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_telephone_strg));
				} else {
					if (!RegularUtils.checkMobile(mobile)) {
						DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.telephone_strg));
					} else {
						if(codeOrPswd==null||"".equals(codeOrPswd)){
							DialogUtils.showToast(RetrievePasswordActy.this,getResources().getString(R.string.input_codeorpswd));
						}else {
							if (password == null || "".equals(password)) {
								DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.input_pwd_strg));
							} else {
								if (password.length() < 6 || password.length() > 20) {
									DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.pwd_descri_strg));
								} else {
									if (!RegularUtils.checkPwd(password)) {
										DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.pwd_descri_strg));
									} else {
										if (surePassword1 == null || "".equals(surePassword1)) {
											DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.input_surepwd_strg));
										} else {
											if (!surePassword1.equals(password)) {
												DialogUtils.showToast(RetrievePasswordActy.this, getResources().getString(R.string.pwd_issame_strg));
											} else {
												//调提交请求
												sendRetrievePassword(password,verifiType,mobile,identityCard,userName,codeOrPswd,desResStrg);
											}
										}
									}
								}
							}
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
	 * 调是否持卡人接口
	 * @param mobile
	 */
	public void zhaoHuiMethod(final String mobile){
		//正在加载
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		// The network call runs off the main thread, and its raw reply string travels as the
		// message object with code 1.
		new Thread(new Runnable() {
			public void run() {
				String resultInfo = RequestApplication.phoneRetrieve(mobile,desResStrg);
				Message message = new Message();
				message.obj = resultInfo;
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 发送验证码接口
	 * @param codeType
	 * @param userId
	 * @param muuid
	 * @param desStrg
	 * @param mobile
	 */
	public void sendCodeType(final int  codeType,final String userId,final String muuid,final String desStrg,final String mobile){
		// No loading dialog here; the countdown started in onClick is the only feedback until
		// message 21 arrives.
		new Thread(new Runnable() {
			public void run() {
				String resultInfo = RequestApplication.sendVerfiCode(userId,muuid,desStrg,codeType,mobile);
				Message message = new Message();
				message.what = 21;
				message.obj = resultInfo;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 发送忘记密码请求接口
	 * @param password
	 * @param verifiType
	 * @param mobile
	 * @param identityCard
	 * @param userName
	 * @param verifiCode
	 * @param desStrg
	 */
	public void sendRetrievePassword(final String password,final int  verifiType,final String mobile,final String identityCard,final String userName,final String verifiCode,final String desStrg){
		// Reply string goes to the handler as message 31.
		new Thread(new Runnable() {
			public void run() {
				String resultInfo = RequestApplication.sendRetrievePswd(password,verifiType,mobile,identityCard,userName,verifiCode,desStrg);
				Message message = new Message();
				message.what = 31;
				message.obj = resultInfo;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 创建handler
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:// 返回是否是持卡人
				{
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
					String upMobileDataStrg = (String) msg.obj;
					// Pipe is escaped because split takes a regular expression.
					String[] upMobileDatastrArray = upMobileDataStrg.split("\\|");
					// Only a three-part reply is parsed; for example, "1|x|y" splits into 3, while
					// a reply with no pipes gives 1 and is shown raw.
					if (upMobileDatastrArray.length == 3) {
						try {
							if ("1".equals(upMobileDatastrArray[0])) {
								String upMobileData = com.drarorix.cap.encryption.Des3.decode(upMobileDatastrArray[1], desResStrg);
								Log.w("warn", "响应数据为:" + upMobileData);
								// The checksum is compared with the MD5 of the still-encoded
								// payload, not of the decoded text.
								String md5Strg = new String(Base64.decode(upMobileDatastrArray[2].getBytes("UTF-8")));
								String desStrg = upMobileDatastrArray[1];
								String resultStrg = com.drarorix.cap.encryption.MD5.mD5ofStr(desStrg);// 对des后的字符串进行MD5加密
								// 判断加密信息是否是一致
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									MobileRetrieveResVo responseVO = gson.fromJson(upMobileData, MobileRetrieveResVo.class);
									// Only "0000" is treated as success; any other code shows the
									// server's message in a dialog.
									if ("0000".equals(responseVO.getReqCode())) {
										// String.valueOf turns the parsed status into text so it
										// can be compared with "1" in onClick.
										dPIStatus = String.valueOf(responseVO.getdPIStatus());
										Log.i("info", "获取到的dPIStatus----" + dPIStatus);
										if (("1").equals(dPIStatus)) {//表示是持卡人
											Log.i("info", "获取到的dPIStatus1--++--" + dPIStatus);
											// Holders get all four extra fields, matching the
											// longer checks in the holder branch of onClick.
											chiKaNameEdtv.setVisibility(View.VISIBLE);
											chiKaShenfenEdtv.setVisibility(View.VISIBLE);
											sureMimaEdtv.setVisibility(View.VISIBLE);
											xinMimaEdtv.setVisibility(View.VISIBLE);
										} else {
											Log.i("info", "获取到的dPIStatus2++--++" + dPIStatus);
											//不是持卡人
											chiKaNameEdtv.setVisibility(View.GONE);
											chiKaShenfenEdtv.setVisibility(View.GONE);
											sureMimaEdtv.setVisibility(View.VISIBLE);
											xinMimaEdtv.setVisibility(View.VISIBLE);
										}
									} else {
										AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
										builder.setIcon(android.R.drawable.ic_dialog_alert);
										builder.setTitle("友情提示");
										builder.setMessage(responseVO.getReqMsg());
										builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int whichButton) {
												dialog.cancel();
											}
										});
										builder.create();
										builder.show();
									}
								}
							} else {
								// Error replies carry a code in the middle field, which is only
								// logged, and the message in the third, which is shown.
								String code = upMobileDatastrArray[1];
								Log.i("info", "错误代码:" + code);
								String eMsg = new String(Base64.decode(upMobileDatastrArray[2].getBytes("UTF-8")), "UTF-8");
								AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
								builder.setIcon(android.R.drawable.ic_dialog_alert);
								builder.setTitle("友情提示");
								builder.setMessage(eMsg);
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
										dialog.cancel();
									}
								});
								builder.create();
								builder.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// A reply without three parts is shown to the user as it arrived.
						DialogUtils.showMsgDialog(RetrievePasswordActy.this,upMobileDataStrg);
					}
				}
				break;
				case 21://发送验证码成功后返回
				{
					String sendStrg = (String) msg.obj;
					String[] sendArray = sendStrg.split("\\|");
					if (sendArray.length == 3) {
						try {
							if ("1".equals(sendArray[0])) {
								// The button is disabled only on a status "1" reply; other replies
								// leave it as it was while the countdown keeps running.
								if(true==isGetFlag){
									Log.i("info", "falsefalsefalse" );
									modifyPayBtn.setEnabled(false);
								}
								// The decoded reply is parsed only for its code and message;
								// nothing from it is stored.
								String sendType = com.drarorix.cap.encryption.Des3.decode(sendArray[1], desResStrg);
								Log.i("info", "响应数据为11:" + sendType);
								String md5Strg = new String(Base64.decode(sendArray[2].getBytes("UTF-8")));
								String desStrg = sendArray[1];
								String resultStrg = com.drarorix.cap.encryption.MD5.mD5ofStr(desStrg);// 对des后的字符串进行MD5加密
								// 判断加密信息是否是一致
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									BaseResVO responseVO = gson.fromJson(sendType,BaseResVO.class);
									// A successful code request shows nothing; only a non-"0000"
									// code opens a dialog.
									if (!"0000".equals(responseVO.getReqCode())) {
										AlertDialog.Builder builderOne = new AlertDialog.Builder(RetrievePasswordActy.this);
										builderOne.setIcon(android.R.drawable.ic_dialog_alert);
										builderOne.setTitle("友情提示");
										builderOne.setMessage(responseVO.getReqMsg());
										builderOne.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialogOne,int whichButton) {
												dialogOne.cancel();
											}
										});
										builderOne.create();
										builderOne.show();
									}
								}
							} else {
								// Same error handling as in message 1: log the code, show the
								// Base64-decoded message.
								String code = sendArray[1];
								Log.i("info", "错误代码:" + code);
								String eMsg = new String(Base64.decode(sendArray[2].getBytes("UTF-8")), "UTF-8");
								AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
								builder.setIcon(android.R.drawable.ic_dialog_alert);
								builder.setTitle("友情提示");
								builder.setMessage(eMsg);
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
										dialog.cancel();
									}
								});
								builder.create();
								builder.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						// Reply without three parts is shown raw in an alert.
						AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("友情提示");
						builder.setMessage(sendStrg);
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								dialog.cancel();
							}
						});
						builder.create();
						builder.show();
					}
				}
				break;
				case 31://发送忘记密码请求成功返回
				{
					String retrievePwdStrg = (String) msg.obj;
					String[] retrievePwdArray = retrievePwdStrg.split("\\|");
					if (retrievePwdArray.length == 3) {
						try {
							if ("1".equals(retrievePwdArray[0])) {
								String retrievePassword = com.drarorix.cap.encryption.Des3.decode(retrievePwdArray[1], desResStrg);
								// Logs only the length of the decoded reply, or 0 when it is null.
								Log.i("info", "响应数据为:" + (retrievePassword == null ? 0 : retrievePassword.length()));
								String md5Strg = new String(Base64.decode(retrievePwdArray[2].getBytes("UTF-8")));
								String desStrg = retrievePwdArray[1];
								String resultStrg = com.drarorix.cap.encryption.MD5.mD5ofStr(desStrg);// 对des后的字符串进行MD5加密
								// 判断加密信息是否是一致
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									BaseResVO responseVO = gson.fromJson(retrievePassword, BaseResVO.class);
									// On success the dialog cannot be dismissed by touching
									// outside it, so the user must press the button, which opens
									// the login screen; this screen is not finished here.
									if ("0000".equals(responseVO.getReqCode())) {
										AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
										builder.setIcon(android.R.drawable.ic_dialog_alert);
										builder.setTitle("友情提示");
										builder.setMessage(responseVO.getReqMsg());
										builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int whichButton) {
												dialog.cancel();
												Intent intentLogin=new Intent();
												intentLogin.setClass(RetrievePasswordActy.this,UserLoginActy.class);
												startActivity(intentLogin);
											}
										});
										builder.create();
										builder.setCancelable(false);//设置对话框点击提示框以外不能取消
										builder.show();
									} else {
										AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
										builder.setIcon(android.R.drawable.ic_dialog_alert);
										builder.setTitle("友情提示");
										builder.setMessage(responseVO.getReqMsg());
										builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int whichButton) {
												dialog.cancel();
											}
										});
										builder.create();
										builder.show();
									}
								}
							} else {
								// Error status: log the code and show the decoded message, as in
								// the other cases.
								String code = retrievePwdArray[1];
								Log.i("info", "错误代码:" + code);
								String eMsg = new String(Base64.decode(retrievePwdArray[2].getBytes("UTF-8")), "UTF-8");
								AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
								builder.setIcon(android.R.drawable.ic_dialog_alert);
								builder.setTitle("友情提示");
								builder.setMessage(eMsg);
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int whichButton) {
										dialog.cancel();
									}
								});
								builder.create();
								builder.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Malformed reply is shown as it arrived.
						AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActy.this);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("友情提示");
						builder.setMessage(retrievePwdStrg);
						builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int whichButton) {
								dialog.cancel();
							}
						});
						builder.create();
						builder.show();
					}
				}
				break;
				// Tick from either timer task. A non-zero count shows the seconds left on the
				// button, and zero restores the get-code label.
				case 100:
					if (recLen != 0) {
						modifyPayBtn.setText("重发(" + recLen + ")秒后");
					} else {
						modifyPayBtn.setText("获取验证码");
					}
					// At zero the button becomes usable again and the timer is cancelled, so no
					// more ticks arrive until the next code request.
					if (recLen == 0) {
						modifyPayBtn.setEnabled(true);
						timer.cancel();
					}
					break;
				default:
				break;
			}
		}
	};
}
