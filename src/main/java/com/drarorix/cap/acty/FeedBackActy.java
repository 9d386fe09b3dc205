/*
 * Lets the logged-in user type feedback, shows how many of 300 characters remain, and submits it
 * on a worker thread with the device maker, model and Android release appended. The reply comes
 * back to the handler as message 1. There it is split on '|', decoded with the Des3 key made in
 * onCreate, and checked against its MD5 before the JSON result is shown. A success offers a jump
 * to the home screen, and the session errors 9990 and 9991 send the user to login. The delete
 * image asks before clearing the text, and touching outside a field hides the soft keyboard.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BindBankResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

/**
 * 意见反馈
 */
public class FeedBackActy extends BaseActy implements
		android.view.View.OnClickListener {
	/** 反馈内容按钮 */
	private Button feedBackBtn;
	/** 首页按钮 */
	private Button feedHomeBtn;
	/** 删除按钮 */
	private ImageView deleteIv;
	/** 反馈文本输入框 */
	private EditText feedBackEdtv;
	/** 确定按钮 */
	private Button confirmButton;
	/** 显示文本长度 */
	private TextView feedTv;
	/**
	 * Current length of the input, refreshed after every edit by the text watcher.
	 */
	private int fontLength;
	/**
	 * Set from the application in onCreate and again in onResume; a submit needs it to be
	 * non-null.
	 */
	private UserLoginResVO userVO;
	private static ContextApplication myApplication;
	private InputMethodManager inputManager; // 输入法管理器
	/**
	 * Holds whichever dialog was assigned last: the loading dialog from getFeedBackInfo or the
	 * clear-text confirmation. The handler and onDestroy dismiss whatever it refers to at that
	 * moment.
	 */
	private Dialog dialog;
	/**
	 * Des3 key made once per activity in onCreate, before any request can be sent. It is passed
	 * with the request and also decodes the reply.
	 */
	private String desResStrg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		desResStrg = Des3.generate32Key();
		setContentView(R.layout.acty_feedback);
		initView();
		setBtnListener();

		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
	}

	/**
	 * 触屏事件区域隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a press that reaches the activity, while some view holds focus and is attached to a
		// window, hides the keyboard; the event still goes on to the base class.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		feedBackBtn = (Button) findViewById(R.id.feed_back_btn);
		feedHomeBtn = (Button) findViewById(R.id.feed_homepage_btn);
		deleteIv = (ImageView) findViewById(R.id.delete_iv);
		feedBackEdtv = (EditText) findViewById(R.id.feedback_content_edtv);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		feedTv = (TextView) findViewById(R.id.feed_tv);
	}

	/**
	 * 给按钮设置监听
	 */
	public void setBtnListener() {
		feedBackBtn.setOnClickListener(this);
		feedBackEdtv.addTextChangedListener(tv);
		feedHomeBtn.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		deleteIv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With text present, a confirmation dialog appears and only its positive button
				// clears the input; with none, a toast says nothing has been typed.
				if (!TextUtils.isEmpty(feedBackEdtv.getText().toString())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							FeedBackActy.this);
					builder.setTitle(null);
					builder.setMessage(getResources().getString(
							R.string.feed_fail_strg));
					builder.setPositiveButton(
							getResources().getString(R.string.sure_strg),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									feedBackEdtv.setText("");
								}
							});
					builder.setNegativeButton(
							getResources().getString(R.string.cancle_strg),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				} else {
					DialogUtils.showToast(FeedBackActy.this, "亲，您还没输入任何内容~");
				}

				// Returning false leaves the touch unconsumed, so this listener runs for each
				// touch event the image receives.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feed_back_btn:
			finish();
			break;
		case R.id.feed_homepage_btn: // 跳转到首页
			Intent homeIntent = new Intent();
			homeIntent.setClass(this, PeanutsHomeActy.class);
			startActivity(homeIntent);
			break;

		case R.id.confirm_button: // 提交反馈
			String content = feedBackEdtv.getText().toString();
			if (TextUtils.isEmpty(content)) {
				DialogUtils.showToast(FeedBackActy.this, "反馈内容不能为空哦~");
			} else {
				if (userVO != null) { // 如果用户存在
					String userId = userVO.getUserId();
					Build bd = new Build();
					String model = Build.MODEL;
					// The maker, model and Android release are added after a newline, so the
					// server receives the typed text followed by one device line.
					content += "\n设备品牌："
							+ bd.MANUFACTURER
							+ "  设备型号："
					        + model
							+ "   Android系统版本："
							+ android.os.Build.VERSION.RELEASE;
					getFeedBackInfo(content, userId);
				} else { // 用户Id为空
					DialogUtils.showToast(FeedBackActy.this, "用户Id为空");
				}
			}
			break;
		}
	}

	/**
	 * Handles the submit reply on the main thread; only what 1 is acted on.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				String bankStrg = (String) msg.obj;
				String[] strArray = bankStrg.split("\\|");
				// Exactly three '|'-separated fields are required. A shorter split, including one
				// where split drops a trailing empty field, shows the raw reply in an alert.
				if (strArray.length == 3) {
					try {
						// A first field of "1" means success: field 1 is the Des3 ciphertext and
						// field 2 is the Base64 form of its MD5 string.
						if ("1".equals(strArray[0])) {
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							byte[] md5 = Base64.decode((strArray[2])
									.getBytes("UTF-8"));
							String md5Strg = new String(md5);
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);

							// The JSON is parsed only when the MD5 of the ciphertext matches the
							// server's value; a mismatch shows nothing.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								BindBankResVO responseVO = gson.fromJson(data,
										BindBankResVO.class);
								// Code "0000" means the feedback was accepted. The server message
								// is shown with an offer to go home, and both buttons close the
								// dialog held in loginDialog.
								if ("0000".equals(responseVO.getReqCode())) {

									AlertDialog.Builder builder = new AlertDialog.Builder(
											FeedBackActy.this);
									builder.setIcon(getResources().getDrawable(
											R.drawable.nhl_icon));
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg()
											+ ",去首页?");
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intentHome = new Intent(
															FeedBackActy.this,
															PeanutsHomeActy.class);
													startActivity(intentHome);
													loginDialog.dismiss();
												}
											});
									builder.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													loginDialog.dismiss();
												}
											});
									loginDialog = builder.create();
									loginDialog.setCancelable(false);
									loginDialog.setCanceledOnTouchOutside(false);
									loginDialog.show();
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											FeedBackActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg());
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
							}
						} else {
							// On failure, field 1 is the error code. Codes 9990 and 9991 both lead
							// to the login screen and close this one; other codes show nothing.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										FeedBackActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														FeedBackActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, FeedBackActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														FeedBackActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							FeedBackActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(bankStrg);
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
			}
		}
	};
	/**
	 * Assigned when the success dialog is built; its buttons dismiss it through this field.
	 */
	private Dialog loginDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the user so that one set in the application while this screen was in the
		// background is used for the next submit. An existing userVO is kept if the application
		// has none.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
	}

	/**
	 * 反馈信息填写请求
	 */
	public void getFeedBackInfo(final String content, final String userId) {
		// The loading dialog is shown before the network check. It is dismissed here when the
		// check fails, or by the handler after the reply.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			// The request runs off the main thread and hands its result string to the handler as
			// message 1.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.getFeedBackInfo(userId,
							content, desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}

	TextWatcher tv = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// The counter shows 300 minus the current length, so 12 typed characters display 288.
			fontLength = feedBackEdtv.getText().toString().length();
			int lastLength = 300 - fontLength;
			feedTv.setText("可输入字数:   " + lastLength);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing so it is not left attached to the destroyed
		// activity's window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
