/*
 * Fetches help entries from the server and shows them in a list. onCreate makes a 3DES key, wires
 * the views and calls getHelpInfo. getHelpInfo shows a progress dialog and, if the network check
 * passes, calls RequestApplication.getHelpInfo with that key on a worker thread. The raw reply is
 * posted as message 1 to handler on the main thread. There it is split on '|', decrypted with the
 * same key and checked against a Base64 MD5 digest; the JSON is cached in the application object
 * and fed to HelpAdapter. Error codes or a malformed reply lead to alert dialogs or the login
 * screen.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.adapter.HelpAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.HelpResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

public class HelpActy extends BaseActy implements View.OnClickListener {

	private Button helpBackBtn, helpBackHomeBtn;
	private ListView helpLv;
	private HelpAdapter helpAdapter;
	private Dialog dialog;
	private InputMethodManager inputManager;
	/**
	 * The key sent with the request and later used to decode the reply; replacing it while a
	 * request is in flight would decode with a different key.
	 */
	private String desResStrg;
	private UserLoginResVO userVO;
	private static ContextApplication myApplication;
	private String version = "1";
	private Dialog failDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_help);
		// Made before getHelpInfo runs, so the request and the handler share this key.
		desResStrg = Des3.generate32Key();
		myApplication = (ContextApplication) getApplicationContext();
		// initView must run before setBtnListener, which uses the buttons it finds; getHelpInfo
		// comes last and needs helpLv ready for the reply.
		initView();setBtnListener();getHelpInfo();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views and dialogs while the network call runs on the worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// dialog is the progress dialog from getHelpInfo, set before the worker thread
				// starts.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				String bankStrg = (String) msg.obj;
				// The expected form is status|payload|digest. Any other field count shows the
				// whole reply in an alert. split drops trailing empty strings, so "1|x|" gives two
				// fields and takes the alert path.
				String[] strArray = bankStrg.split("\\|");
				if(strArray.length == 3){
					try {
						if("1".equals(strArray[0])){//请求成功
							// 对返回数据进行校验
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64.decode(strArray[2]
									.getBytes("UTF-8")));
							// The digest is taken over the still-encrypted second field, not the
							// decrypted data. It must equal the Base64-decoded third field; on a
							// mismatch nothing is shown.
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								
								Gson gson = new Gson();
								HelpResVO responseVO = gson.fromJson(data,
										HelpResVO.class);
								
								if(myApplication != null){
									// The JSON is cached before reqCode is checked, so a reply
									// that is not 0000 also replaces the cached text.
									myApplication.setHelpStrg(data);
								}
								if("0000".equals(responseVO.getReqCode())){
									if(responseVO.getHelpList().size() >= 1){
										helpAdapter = new HelpAdapter(HelpActy.this, responseVO.getHelpList());
										helpLv.setAdapter(helpAdapter);
									}else{
										// Reached only when the list is empty; the cache read here
										// holds this reply's JSON, stored just above.
										if(!TextUtils.isEmpty(myApplication.getHelpStrg())){
											Gson gsonHelp = new Gson();
											HelpResVO responseHelpVO = gsonHelp.fromJson(myApplication.getHelpStrg(),HelpResVO.class);
											if(responseHelpVO.getHelpList().size() >= 1){
												helpAdapter = new HelpAdapter(HelpActy.this, responseVO.getHelpList());
												helpLv.setAdapter(helpAdapter);
											}
										}
									}
									
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(
											HelpActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg());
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
							}
						}else{
							// For any status other than "1", the second field is an error code;
							// codes other than 9990 and 9991 are only logged.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							if("9990".equals(code)){
								// Both handled codes show a dialog whose button opens
								// UserLoginActy and finishes this activity.
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆",
										null, HelpActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(HelpActy.this,UserLoginActy.class));
												finish();
											}
										}, false, false);
								
							}else if("9991".equals(code)){
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆",
										null, HelpActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														HelpActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						// Any exception, such as a Gson parse failure, is only printed; the
						// progress dialog was already dismissed above.
						e.printStackTrace();
					}
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HelpActy.this);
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
		};
	};

	/* 触摸屏幕时隐藏软键盘 */
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the keyboard on touch-down only when a focused view with a window token exists.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (HelpActy.this.getCurrentFocus() != null) {
				if (HelpActy.this.getCurrentFocus().getWindowToken() != null) {
					inputManager.hideSoftInputFromWindow(HelpActy.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}

		return super.onTouchEvent(event);
	}

	public void initView() {
		helpBackBtn = (Button) findViewById(R.id.help_back_btn);
		helpBackHomeBtn = (Button) findViewById(R.id.help_homepage_btn);
		helpLv = (ListView) findViewById(R.id.list);
	}

	// 创建监听器
	public void setBtnListener() {
		helpBackBtn.setOnClickListener(this);
		helpBackHomeBtn.setOnClickListener(this);
	}

	// 实现点击方法
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_back_btn:
			finish();
			break;
		case R.id.help_homepage_btn:
			Intent intentHome = new Intent();
			intentHome.setClass(this, PeanutsHomeActy.class);
			startActivity(intentHome);
			break;

		default:
			break;
		}
	}

	// 获取帮助信息
	public void getHelpInfo() {
		dialog = DialogUtils.showDialog(HelpActy.this);
		dialog.show();
		// Without a network the dialog is closed at once and no message is posted, so handler
		// never runs for this call.
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A blocking call kept off the main thread; the string it returns goes to the
					// handler unchanged as message 1.
					String getHelpInfoRes = RequestApplication.getHelpInfo(version,desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = getHelpInfoRes;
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

	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
