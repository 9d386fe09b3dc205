/*
 * An Android registration screen that gathers an activation serial, mobile number, password with
 * confirmation, address and business range, then submits them to the server. Work starts in
 * onCreate, which generates desResStrg and, if the network is up, fetches the range list on a
 * worker thread. The verification-code button and the register button each validate the same
 * fields, then start worker threads. Each worker posts its raw reply to handler as message 1
 * (ranges), 21 (code request) or 2 (registration), and timer ticks arrive as message 100. Replies
 * are "flag|payload|digest" strings; the handler decodes the payload with desResStrg, checks it
 * against the digest and parses it with Gson. A successful registration opens a dialog that leads
 * either to login or to real-name entry.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.adapter.RangeAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BaseResVO;
import com.drarorix.cap.vo.BusinessRangeResVO;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.UserRegisterReqVO;
import com.drarorix.cap.vo.UserRegisterResVO;

import it.sauronsoftware.base64.Base64;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements both listener interfaces itself, so one onClick switch on view ids serves every
 * button and the range selector.
 */
public class UserRegisterInfoActy extends BaseActy implements View.OnClickListener,
		View.OnFocusChangeListener {

	private LinearLayout issend_Llyt;// 验证码的布   （隐藏）
	private TextView time_Count_Tv;

	private Button registerInfoBackBtn;// 返回按钮
	private Button registerInfoBtn;// 注册按钮
	private LinearLayout seriLlyt;// 序列号编辑框布局
	private EditText seriNumEdtv;// 序列号编辑框
	private LinearLayout telephoneLlyt;// 手机号码布局
	private EditText telephoneEdtv;// 手机号码编辑框
	private LinearLayout passwordLlyt;// 密码布局
	private EditText passwordEdtv;// 密码编辑框
	private LinearLayout surePwdLlyt;// 确认密码布局
	private EditText surePasswordEdtv;// 确认密码编辑框
	private LinearLayout rangeAddressLlyt;// 所属行业布局
	private EditText rangeAddressEdtv;// 所属行业编辑框
	private TextView rangeSpinner;// 所属行业下拉列表选项框

	private RangeAdapter rangeAdapter;
	private InputMethodManager inputManager;
	/**
	 * Key made once per activity instance in onCreate; every request sends it and every reply is
	 * decoded with it, so requests and replies must share the same instance.
	 */
	private String desResStrg;
	private Dialog mobileDialog;
	private String rangeName;
	/**
	 * Id of the chosen business range; 0 means nothing chosen yet, and both validation paths in
	 * onClick stop on 0.
	 */
	private int rangeId;
	/**
	 * Range list parsed from message 1; it stays null until a valid reply arrives, and the range
	 * selector does nothing while it is null.
	 */
	private BusinessRangeResVO responseVOBussiness;
	private String userId;
	private static ContextApplication myApplication;
	private String phone;
	private String password;

	private Dialog dialog = null;

	private String phoneDesctv;

	// 定时器
	private Timer timer;
	/**
	 * Set when a code request starts, so the code-request reply (message 21) knows to disable the
	 * get-code button.
	 */
	private boolean isGetFlag = false;
	/**
	 * Seconds left in the resend countdown. The timer thread decrements it and the handler shows
	 * it.
	 */
	private int recLen = 90;// 倒计时秒数
	// ===============验证码过来的 参数============

	private int codeType = 1;

	/**
	 * Passed as is to registerData; the code-request path uses ConstantsUtil.onlyUuID instead of
	 * this field.
	 */
	private String onlyUuID = "";
	/**
	 * Overwritten with the typed code every time register is pressed, so this initial value is
	 * only sent if no register click has happened.
	 */
	private String codeOrPswd = "888888";// 自动输入 和用户输入的
	private String verifiType;// 这个是验证类型

	private int crashT1Type = 0;

	private UserLoginResVO userVO;

	// 获取验证码的方式 0 显示验证码布局 1 隐藏
	private int verifyType;

	private EditText verifi_Code_Edtv_yzm;// 验证码的编辑框
	private Button modifyPayBtn_hq;// 获取验证码

	/**
	 * The order matters: desResStrg must exist before initView, because initView may start
	 * getRangeData, which reads the key. inputManager is fetched last and is only needed by later
	 * touch events.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while this window is in front, so the countdown and network
		// replies stay visible.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_register_info);
		desResStrg = Des3.generate32Key();
		initView();
		setBtnListener();
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	/**
	 * A touch-down that reaches the activity (one no child view consumed) hides the soft keyboard
	 * of the focused view; the token checks skip the call when nothing is focused.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Dismisses the success dialog so it does not outlive the activity window.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Binds all views and then decides whether the code-entry row is shown. It also starts the
	 * range fetch, or shows the network-state notice when there is no connection.
	 */
	public void initView() {
		registerInfoBackBtn = (Button) findViewById(R.id.register_info_back_btn);
		registerInfoBtn = (Button) findViewById(R.id.register_info_btn);
		seriNumEdtv = (EditText) findViewById(R.id.reg_seriza_edtv);
		telephoneEdtv = (EditText) findViewById(R.id.reg_telehone_edtv);
		rangeAddressEdtv = (EditText) findViewById(R.id.range_address_edtv);
		passwordEdtv = (EditText) findViewById(R.id.reg_pwd_edtv);
		surePasswordEdtv = (EditText) findViewById(R.id.reg_surepwd_edtv);
		seriLlyt = (LinearLayout) findViewById(R.id.reg_seriza_llyt);
		telephoneLlyt = (LinearLayout) findViewById(R.id.reg_telephone_llyt);
		passwordLlyt = (LinearLayout) findViewById(R.id.reg_pwd_llyt);
		surePwdLlyt = (LinearLayout) findViewById(R.id.reg_surepwd_llyt);
		rangeAddressLlyt = (LinearLayout) findViewById(R.id.range_address_llyt);
		rangeSpinner = (TextView) findViewById(R.id.reg_range_spin);

		// 验证码的编辑框
		verifi_Code_Edtv_yzm = (EditText) findViewById(R.id.verifi_code_edtv_use);
		// 获取验证码
		modifyPayBtn_hq = (Button) findViewById(R.id.get_type_btn_use);
		// 验证码布局的隐藏 和显示
		issend_Llyt = (LinearLayout) findViewById(R.id.issend_llytt_regist);
		// 倒计时
		time_Count_Tv = (TextView) findViewById(R.id.time_count_tv2);

		// With verifyType 0 the code row is visible; with 1 it is INVISIBLE, so it is hidden but
		// still takes up space.
		switch (verifyType) {
		case 0:// 显示验证码布局
			issend_Llyt.setVisibility(View.VISIBLE);
			break;
		case 1:
			// 隐藏验证码布局
			issend_Llyt.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}

		if (NetUtils.checkNetStates(this)) {
			getRangeData();
		} else {
			NetUtils.setNetStates(this);
		}
		initListener();
	}

	public void initListener() {
		rangeSpinner.setOnClickListener(this);
	}

	/**
	 * Runs RequestApplication.rangeData off the main thread and hands its string to handler as
	 * message 1. If the call throws, only the stack trace is printed and no message is sent.
	 */
	public void getRangeData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String rangeRequest = RequestApplication.rangeData(UserRegisterInfoActy.this.desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = rangeRequest;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Runs on the main thread because it is created there, so it is the one place where worker
	 * results touch views, dialogs and the fields they fill.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 离开页面后才到的应答不再弹框
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:

				// split takes a regex, so the pipe is escaped. For example, "1|abc|xyz" gives
				// three parts and takes the success path, while "0|9990|msg" gives three parts and
				// takes the error path with code "9990".
				String rangeMsg = (String) msg.obj;
				String[] strArray = rangeMsg.split("\\|");
				// Any reply that does not split into exactly three parts is shown as raw text in
				// an alert.
				if (strArray.length == 3) {
					try {
						// Flag "1" means the second part is an encoded payload and the third part
						// is its Base64-wrapped digest.
						if (("1").equals(strArray[0])) {
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							// Decodes the digest text with the platform default charset, while the
							// error branch below decodes with UTF-8 explicitly.
							String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							// The digest is computed on the still-encoded second part, not on the
							// decoded data. On a mismatch, nothing is parsed or shown.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								responseVOBussiness = gson.fromJson(data,
										BusinessRangeResVO.class);
								// Only reply code "0000" stores nothing extra, because
								// responseVOBussiness is already assigned above; the toast just
								// echoes the server description.
								if (("0000").equals(responseVOBussiness.getReqCode())) {
									Toast.makeText(UserRegisterInfoActy.this,
											"--->描述:" + responseVOBussiness.getReqMsg(),
											Toast.LENGTH_LONG).show();
									if (responseVOBussiness.getBusinessRangeList().size() > 0) {
									}
								}
							}
						} else {
							// Any other flag treats the second part as an error code and the third
							// part as a Base64 message in UTF-8, which is shown in an alert.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述:" + eMsg);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									UserRegisterInfoActy.this);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示");
							builder.setMessage(eMsg);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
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
					AlertDialog.Builder builder = new AlertDialog.Builder(
							UserRegisterInfoActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(rangeMsg);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.create();
					builder.show();
				}
				break;
			// The registration reply uses the same three-part format and checks as message 1, but
			// it parses into UserRegisterResVO.
			case 2:
				String registerMsg = (String) msg.obj;
				String[] infoArray = registerMsg.split("\\|");
				if (infoArray.length == 3) {
					try {
						if (("1").equals(infoArray[0])) {
							String data = Des3.decode(infoArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64.decode(infoArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(infoArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UserRegisterResVO responseVO = gson.fromJson(
										data, UserRegisterResVO.class);
								if (("0000").equals(responseVO.getReqCode())) {
									Toast.makeText(UserRegisterInfoActy.this,
											"--->描述:" + responseVO.getReqMsg(),
											Toast.LENGTH_LONG).show();
									// String.valueOf never returns null, so only the empty-string
									// comparison can fail. When it passes, the id is kept for the
									// real-name extras and the success dialog opens.
									if (String.valueOf(responseVO.getUserId()) != null
											&& !("").equals(String.valueOf(responseVO
													.getUserId()))) {
										Log.i("info",
												"用户id----->"
														+ responseVO.getUserId());
										userId = String.valueOf(responseVO
												.getUserId());
										showRegDialog(UserRegisterInfoActy.this);
									}
								}
							}
						} else {
							String code = infoArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(infoArray[2]
									.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述:" + eMsg);
							AlertDialog.Builder builder = new AlertDialog.Builder(
									UserRegisterInfoActy.this);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示");
							builder.setMessage(eMsg);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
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
					AlertDialog.Builder builder = new AlertDialog.Builder(
							UserRegisterInfoActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(registerMsg);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.create();
					builder.show();
				}
				break;
			// Each tick arrives here after the timer thread has already decremented recLen. For
			// example, the first tick, one second after start, shows 89; the ninetieth tick shows
			// the reset label.
			case 100:// 倒计时效果
				if (recLen != 0) {
					// 修改Text
					modifyPayBtn_hq.setText("重发(" + recLen + ")秒后");
				} else {
					// 重新发送
					modifyPayBtn_hq.setText("获取验证码");
				}

				// When recLen reaches 0 the button is enabled again and this timer is cancelled,
				// so no further ticks are posted.
				if (recLen == 0) {
					modifyPayBtn_hq.setEnabled(true);
					// 关闭定时器
					timer.cancel();
				}

				break;

			// 获取验证码
			case 21:
				// This is the reply to the code request sent from the get-code branch of onClick.
				String sendStrg = (String) msg.obj;

				String[] sendArray = sendStrg.split("\\|");
				if (sendArray.length == 3) {
					try {
						if (("1").equals(sendArray[0])) {
							// The button is disabled only when this reply arrives, not at click
							// time, so it stays tappable until the reply comes back.
							if (true == isGetFlag) {
								Log.i("info", "falsefalsefalse");
								modifyPayBtn_hq.setEnabled(false);

							}

							String data = Des3
									.decode(sendArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64
									.decode(sendArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(sendArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								BaseResVO responseVO = gson.fromJson(data,
										BaseResVO.class);
								// A correctly decoded reply with any code other than "0000" shows
								// the server message; on "0000" the screen stays silent.
								if (!("0000").equals(responseVO.getReqCode())) {
									AlertDialog.Builder builderOne = new AlertDialog.Builder(
											UserRegisterInfoActy.this);
									builderOne
											.setIcon(android.R.drawable.ic_dialog_alert);
									builderOne.setTitle("友情提示");
									builderOne.setMessage(responseVO
											.getReqMsg());
									builderOne.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											});
									builderOne.create();
									builderOne.show();
								}
							}
						} else {
							// The Base64 message is decoded, but its result is discarded. Only
							// codes 9990 and 9991 produce a dialog, which sends the user to login
							// and closes this screen; any other code shows nothing.
							String code = sendArray[1];
							Log.i("info", "错误代码:" + code);
							new String(Base64
									.decode(sendArray[2].getBytes("UTF-8")),
									"UTF-8");
							if ("9990".equals(code)) {// 会话失效
								CreatDialog(
										"温馨提示",
										"会话失效，请重新登陆",
										"立即登陆",
										null,
										UserRegisterInfoActy.this,

										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														UserRegisterInfoActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false

								);
							} else if ("9991".equals(code)) {
								// 您的账号已经被异地登陆，请重新登陆
								CreatDialog(
										"温馨提示",
										"您的账号已经被异地登陆，请重新登陆",
										"立即登陆",
										null,
										UserRegisterInfoActy.this,

										new BaseActy.DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														UserRegisterInfoActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false

								);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A malformed code reply shows the raw text, and confirming it opens
					// PeanutsHomeActy without finishing this activity.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							UserRegisterInfoActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(sendStrg);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									Intent intentLogin = new Intent(
											UserRegisterInfoActy.this,
											PeanutsHomeActy.class);
									startActivity(intentLogin);
								}
							});
					builder.create();
					builder.show();
				}
				break;
			default:
				break;
			}
		}
	};

	public void setBtnListener() {
		registerInfoBackBtn.setOnClickListener(this);
		registerInfoBtn.setOnClickListener(this);
		seriNumEdtv.setOnFocusChangeListener(this);
		modifyPayBtn_hq.setOnClickListener(this);
		passwordEdtv.setOnFocusChangeListener(this);
		surePasswordEdtv.setOnFocusChangeListener(this);
		telephoneEdtv.setOnFocusChangeListener(this);
		rangeAddressEdtv.setOnFocusChangeListener(this);
	}

	/**
	 * Opens a single-choice list of range names and does nothing when the list is null or empty.
	 */
	public void showRangeDialog(final BusinessRangeResVO responseVO) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择行业");
		if (responseVO.getBusinessRangeList() != null
				&& responseVO.getBusinessRangeList().size() >= 1) {
			final String[] mobiles = new String[responseVO
					.getBusinessRangeList().size()];
			for (int i = 0; i < responseVO.getBusinessRangeList().size(); i++) {
				mobiles[i] = ((BusinessRangeResVO) responseVO.getBusinessRangeList().get(i)).getName();
			}
			// Index 0 is preselected and its name and id are stored at once, so confirming without
			// tapping picks the first entry. Cancelling also keeps whichever id was last stored,
			// even though rangeSpinner text stays unchanged.
			rangeName = mobiles[0];
			rangeId = ((BusinessRangeResVO) responseVO.getBusinessRangeList().get(0)).getId();
			// Names and ids share one index, so which maps straight back to the list entry it came
			// from.
			builder.setSingleChoiceItems(mobiles, 0,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							rangeName = mobiles[which];
							rangeId = ((BusinessRangeResVO) responseVO.getBusinessRangeList().get(
									which)).getId();
						}
					});
			// Only the confirm button copies the chosen name into rangeSpinner.
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.i("info", "UserLoginActy.this--" + rangeName);
							if (!TextUtils.isEmpty(rangeName)) {
								rangeSpinner.setText(rangeName);
							}
							mobileDialog.dismiss();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mobileDialog.dismiss();
						}
					});
			// Kept in mobileDialog so that both buttons can dismiss it; touches outside it and
			// back presses cannot close it.
			mobileDialog = builder.create();
			mobileDialog.setCancelable(false);
			mobileDialog.setCanceledOnTouchOutside(false);
			mobileDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_info_btn:
			// 点击注册时才读取验证码
			codeOrPswd = verifi_Code_Edtv_yzm.getText().toString();
			Log.i("info", "这里是验证码====>");

			String seriaNum1 = seriNumEdtv.getText().toString();
			phone = telephoneEdtv.getText().toString();
			password = passwordEdtv.getText().toString();
			String surePassword1 = surePasswordEdtv.getText().toString();
			String address1 = rangeAddressEdtv.getText().toString();
			// Checks run in a fixed order: serial, phone present, phone format, password present,
			// length, format, confirmation present and equal, address, range. The first failure
			// shows a toast and returns, so later fields are not checked.
			if (null == seriaNum1 || "".equals(seriaNum1)) {
				DialogUtils.showToast(this, getResources().getString(
						R.string.input_serianum_strg));
				return;
			}
			if (null == phone || "".equals(phone)) {
				DialogUtils.showToast(this, getResources().getString(
						R.string.input_telephone_strg));
				return;
			}
			if (!RegularUtils.checkMobile(phone)) {
				DialogUtils.showToast(this,
						getResources().getString(R.string.telephone_strg));
				return;
			}
			if (null == password || "".equals(password)) {
				DialogUtils.showToast(this, getResources().getString(
						R.string.input_pwd_strg));
				return;
			} else {
				// The password length must be 6 to 20 characters inclusive, so lengths 5 and 21
				// are rejected. It must then also pass RegularUtils.checkPwd, and both failures
				// show the same message.
				if (password.length() < 6 || password.length() > 20) {
					DialogUtils.showToast(this, getResources().getString(
							R.string.pwd_descri_strg));
					return;
				}
				if (!RegularUtils.checkPwd(password)) {
					DialogUtils.showToast(this, getResources().getString(
							R.string.pwd_descri_strg));
					return;
				}
			}
			if (null == surePassword1 || "".equals(surePassword1)) {
				DialogUtils.showToast(this, getResources().getString(
						R.string.input_surepwd_strg));
				return;
			} else {
				if (!surePassword1.equals(password)) {
					DialogUtils.showToast(this, getResources().getString(
							R.string.pwd_issame_strg));
					return;
				}
			}
			if (null == address1 || "".equals(address1)) {
				DialogUtils.showToast(this, getResources().getString(
						R.string.input_address_strg));
				return;
			}
			// This catches a range that was never chosen, because rangeId keeps its default 0
			// until showRangeDialog runs.
			if (0 == rangeId) {
				DialogUtils.showToast(this, getResources().getString(
						R.string.range_id_strg));
				return;
			}
			UserRegisterReqVO registerVO = new UserRegisterReqVO();
			registerVO.setActivationCode(seriaNum1);
			registerVO.setMobile(phone);
			registerVO.setPassword(password);
			registerVO.setBusinessRangedId(rangeId);
			registerVO.setBusinessAddress(address1);
			// The request is sent only when the network check passes; otherwise the network-state
			// notice is shown.
			if (NetUtils.checkNetStates(this)) {
				sendRegisterMsg(registerVO);
			} else {
				NetUtils.setNetStates(this);
			}

			break;
		case R.id.register_info_back_btn:
			finish();
			break;
		// Tapping the selector before the range reply has been parsed does nothing.
		case R.id.reg_range_spin:
			if (responseVOBussiness != null) {
				showRangeDialog(responseVOBussiness);
			}
			break;
		// 获取验证码
		case R.id.get_type_btn_use:

			// Repeats the full register validation, so a code is requested only for a form that
			// would pass those checks; it does not read the code field.
			String seriaNum = seriNumEdtv.getText().toString();
			phone = telephoneEdtv.getText().toString();
			password = passwordEdtv.getText().toString();
			String surePassword = surePasswordEdtv.getText().toString();
			String address = rangeAddressEdtv.getText().toString();

			// 判断是否为空 判断是否符合要求
			if (null == seriaNum || "".equals(seriaNum)) {
				DialogUtils.showToast(this, getResources().getString(R.string.input_serianum_strg));
				return;
			}
			if (null == phone || "".equals(phone)) {
				DialogUtils.showToast(this, getResources().getString(R.string.input_telephone_strg));
				return;
			}
			if (!RegularUtils.checkMobile(phone)) {
				DialogUtils.showToast(this, getResources().getString(R.string.telephone_strg));
				return;
			}
			if (null == password || "".equals(password)) {
				DialogUtils.showToast(this, getResources().getString(R.string.input_pwd_strg));
				return;
			} else {
				if (password.length() < 6 || password.length() > 20) {
					DialogUtils.showToast(this, getResources().getString(R.string.pwd_descri_strg));
					return;
				}
				if (!RegularUtils.checkPwd(password)) {
					DialogUtils.showToast(this, getResources().getString(R.string.pwd_descri_strg));
					return;
				}
			}
			if (null == surePassword || "".equals(surePassword)) {
				DialogUtils.showToast(this, getResources().getString(
						R.string.input_surepwd_strg));
				return;
			} else {
				if (!surePassword.equals(password)) {
					DialogUtils.showToast(this, getResources().getString(R.string.pwd_issame_strg));
					return;
				}
			}
			if (null == address || "".equals(address)) {
				DialogUtils.showToast(this, getResources().getString(R.string.input_address_strg));
				return;
			}
			if (0 == rangeId) {
				DialogUtils.showToast(this, getResources().getString(R.string.range_id_strg));
				return;
			}

			// 根据验证方式发送验证码并开始倒计时
			String phoneDesctv = telephoneEdtv.getText().toString();
			Log.i("info", "手机号是：==========" + phoneDesctv);

			// Only verifyType 0 requests a code and starts the countdown; with 1 the button does
			// nothing after validation.
			switch (verifyType) {
			case 0:

				isGetFlag = true;
				time_Count_Tv.setVisibility(View.VISIBLE);
				sendCodeType(codeType, null, ConstantsUtil.onlyUuID,
						desResStrg, phoneDesctv);
				Log.i("info", "手机号是：==========" + phoneDesctv);
				// Cancels any earlier timer first. Otherwise two timers would both decrement
				// recLen and the count would drop two per second.
				if (timer != null) {
					timer.cancel();
				}
				// A fresh Timer is needed, because a cancelled Timer cannot take new tasks. recLen
				// is reset to 90 right after it.
				timer = new Timer();
				recLen = 90;

				// The first tick comes after 1000 ms and then one every 1000 ms. Each tick
				// decrements recLen on the timer thread and posts message 100 for the UI update.
				timer.schedule(new TimerTask() {

					public void run() {
						recLen--;
						Message message = new Message();
						message.what = 100;
						handler.sendMessage(message);
					}
				}, 1000, 1000);
				break;
			case 1:

				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 * */
	public void sendCodeType(final int codeType, final String userId,
			final String muuid, final String desStrg, final String mobile) {

		// Passes the caller's arguments unchanged to RequestApplication.sendVerfiCode and posts
		// its string as message 21. Unlike the other workers, this run has no try/catch.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = RequestApplication.sendVerfiCode(userId, muuid,
						desStrg, codeType, mobile);

				Message message = new Message();
				message.what = 21;
				message.obj = result;
				handler.sendMessage(message);

			}
		}).start();
	}

	/**
	 * Reads desResStrg, onlyUuID, codeOrPswd and verifiType when the thread runs, so it sends the
	 * code just stored by onClick. If registerData throws, the trace is printed and the handler
	 * gets no message.
	 */
	public void sendRegisterMsg(final UserRegisterReqVO requestVO) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String requestResult = com.drarorix.cap.utils.RequestApplication
							.registerData(requestVO, desResStrg, onlyUuID,
									codeOrPswd, verifiType);
					Message message = new Message();
					message.what = 2;
					message.obj = requestResult;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The switch has only a default branch, so focus changes on the registered fields have no
	 * effect.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * This dialog can only be closed by one of its buttons, and both buttons start another
	 * activity and finish this one.
	 */
	public void showRegDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
		builder.setMessage(context.getResources().getString(
				R.string.success_reg_strg));
		builder.setTitle("友情提示");
		builder.setPositiveButton(context.getResources().getString(
				R.string.go_login_strg), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int which) {
				Intent intentLogin = new Intent();
				intentLogin.setClass(UserRegisterInfoActy.this,
						UserLoginActy.class);
				startActivity(intentLogin);
				// Dismisses through the field assigned below in this method, which holds the
				// dialog that was just shown.
				UserRegisterInfoActy.this.dialog.dismiss();
				finish();
			}
		});

		builder.setNegativeButton(context.getResources().getString(
				R.string.real_name_str),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intentReal = new Intent();
						intentReal.setClass(UserRegisterInfoActy.this,
								RealNameActy.class);
						// The real-name screen gets registerId, mobile and password only when a
						// user id was stored from the registration reply.
						if (!TextUtils.isEmpty(userId)) {
							intentReal.putExtra("registerId", userId);
							intentReal.putExtra("mobile", phone);
							intentReal.putExtra("password", password);
						}
						dialog.dismiss();
						startActivity(intentReal);
						finish();
					}
				});
		// Stored in the field so that onDestroy and onKeyDown can also dismiss it.
		dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Any key press first dismisses the success dialog if it is showing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Back opens the login screen and finishes this one, and the call still goes on to the
		// superclass handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(UserRegisterInfoActy.this,
					UserLoginActy.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
