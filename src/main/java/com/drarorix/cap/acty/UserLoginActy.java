/*
 * Login screen that checks a phone number and password, sends them to the server on a background
 * thread, and handles the pipe-separated reply on the main thread through a Handler. A successful
 * reply is 3DES-decoded with this screen's key, checked against a Base64 MD5 digest, and parsed
 * with Gson. The screen then registers a JPush alias, stores the session and user data, opens the
 * home screen and records the account. Used accounts live in default SharedPreferences under
 * indexed keys User_i and Pwd_i plus a LoginNum counter. loadArray fills the userPhone and userPwd
 * lists that the autocomplete field and the popup list show, and saveArray and clearAll write
 * those keys back.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.adapter.UserPhoneAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.UserLoginResVO;
import com.caldarel.reader.ReaderRecorder;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户登录窗口
 */
public class UserLoginActy extends BaseActy implements View.OnClickListener {
	private Button userRegisterBtn, loginBtn, retrievePasswordBtn, phone_tv;
	private AutoCompleteTextView loginTeleEdtv;
	private ArrayAdapter<String> gameAdapter;
	private EditText loginPwdEdtv;
	private Dialog dialog;
	/**
	 * Holds a key that initView generates once per instance; loginType sends it with the request
	 * and the handler decodes the reply with it, so a reply can only be read by the same activity
	 * instance.
	 */
	private String desDecodeStrg;
	private CheckBox checkBox;
 	private ImageView iv_tips;
	private String teleponeInfo, pwdInfo;
	private int loginType;
	public Context ctx;
	private PopupWindow popupWindow;
	/**
	 * Parallel lists: the password for userPhone.get(i) is userPwd.get(i), so every add, set and
	 * clear touches both to keep the indexes aligned.
	 */
	private List<String> userPhone, userPwd;
	private ContextApplication myApplication;
	private boolean savePwd, quit;
	// 保存登录记录的SharedPreferences
	private SharedPreferences sp;
	// 用来保存登陆成功的手机号码
	private String loginNum;
	/**
	 * Differs from loginNum only by case: it counts stored accounts, and initData reads entry
	 * LoginNum - 1 as the most recent one.
	 */
	private int LoginNum;
	private ReaderRecorder m_readerRecorder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_user_login);
		initView();
	}

	/**
	 * Order matters here: sp and both lists must exist before loadArray, and loadArray and the
	 * LoginNum read must run before initData, because the adapter wraps userPhone and the prefill
	 * uses LoginNum.
	 */
	public void initView() {

		quit = getIntent().getBooleanExtra("quit", false);
		myApplication = (ContextApplication) getApplicationContext();
		savePwd = myApplication.getSavePwd();
		//实例化SharedPreferences
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        loginNum = sp.getString("loginNum", "");
 
		ctx = getApplicationContext();
		userPhone = new ArrayList<String>();
		userPwd = new ArrayList<String>();

		// 实例化des 解密密钥
		desDecodeStrg = Des3.generate32Key();

		// 初始化控件
		iv_tips = (ImageView) findViewById(R.id.iv_tips);
		iv_tips.setOnClickListener(this);
		phone_tv = (Button) findViewById(R.id.phone_tv);
		userRegisterBtn = (Button) findViewById(R.id.user_register_btn);
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginTeleEdtv = (AutoCompleteTextView) findViewById(R.id.user_telephone_edtv);
		loginPwdEdtv = (EditText) findViewById(R.id.user_pwd_edtv);
 
		checkBox = (CheckBox) findViewById(R.id.checkBox);
		retrievePasswordBtn = (Button) findViewById(R.id.retrieve_password_btn);
		phone_tv.setText("客服电话:" + getString(R.string.app_iphone));
		phone_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UserLoginActy.this);
				builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
				builder.setTitle("友情提示");
				builder.setMessage("亲，是否拨打电话?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// ACTION_CALL dials the service number directly instead of opening the
						// dialer, which needs the call-phone permission.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel://" + getS(R.string.app_iphone)));
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.create();
				builder.show();
			}
		});
		loadArray();
		LoginNum = sp.getInt("LoginNum", 0);
		setBtnListener();
		initData();
 
	}

	private void initData() {

		// Single push tag "80"; it must exist before any setAliasAndTags call, including the
		// delayed retry handled by the handler.
		set = new HashSet<String>();
		set.add("80");

		// 设置用户记住的登录帐户
		gameAdapter = new ArrayAdapter<String>(UserLoginActy.this, android.R.layout.simple_spinner_item, userPhone);

		// With a threshold of 1, suggestions from userPhone appear after the first typed
		// character.
		loginTeleEdtv.setThreshold(1);
		loginTeleEdtv.setAdapter(gameAdapter);
		loginTeleEdtv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 下拉列表可能已过滤，按选中的号码查找对应密码
				int index = userPhone.indexOf((String) parent.getItemAtPosition(position));
				// The checkbox state set here later decides in saveArray whether the stored
				// passwords are written or blanked.
				if (index >= 0 && !TextUtils.isEmpty(userPwd.get(index).trim())) {
					loginPwdEdtv.setText(userPwd.get(index).trim());
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			}
		});
		// 判断用户名是否为空
		if (!TextUtils.isEmpty(sp.getString("User_" + (LoginNum - 1), ""))) {
			// LoginNum - 1 is the most recently added account; for example LoginNum 3 reads User_2
			// and Pwd_2. With LoginNum 0 the key is "User_-1", which returns the default "", so
			// nothing is prefilled.
			loginTeleEdtv.setText(sp.getString("User_" + (LoginNum - 1), ""));
			if (!TextUtils.isEmpty(sp.getString("Pwd_" + (LoginNum - 1), ""))) {
				loginPwdEdtv.setText(sp.getString("Pwd_" + (LoginNum - 1), ""));
				checkBox.setChecked(true);
			} else {
				loginPwdEdtv.getText().clear();
				checkBox.setChecked(false);
			}
		}
	}

	public void setBtnListener() {
		userRegisterBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		retrievePasswordBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.iv_tips:
			showPopWindow(v);
			break;
		case R.id.login_btn:
			loginType = 1;
			// If the network check fails, NetUtils.setNetStates runs instead and no request is
			// sent.
			if (NetUtils.checkNetStates(UserLoginActy.this)) {

				sendLoginMsg();
			} else {
				NetUtils.setNetStates(UserLoginActy.this);
			}
			break;
		case R.id.user_register_btn:
			// Registration opens the URL from the string resource in an external viewer.
			Uri uri = Uri.parse(getS(R.string.app_regist));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		case R.id.retrieve_password_btn:
			Intent intentRetrieve = new Intent(this, RetrievePasswordActy.class);
			startActivity(intentRetrieve);
			break;
		}
	}

	public void sendLoginMsg() {
		teleponeInfo = loginTeleEdtv.getText().toString().trim();
		pwdInfo = loginPwdEdtv.getText().toString();
		// Checks run in order: mobile format, empty number, empty password, Chinese characters in
		// the password. Only input that passes all of them reaches loginType, with type 1 and an
		// empty mobile.
		if (!RegularUtils.checkMobile(teleponeInfo)) {
			DialogUtils.showToast(this, this.getResources().getString(R.string.telephone_strg));
		} else if (teleponeInfo == null || "".equals(teleponeInfo)) {
			DialogUtils.showToast(this, this.getResources().getString(R.string.input_telephone_strg));
		} else {
			if (pwdInfo == null || "".equals(pwdInfo)) {
				DialogUtils.showToast(this, this.getResources().getString(R.string.input_pwd_strg));
			} else if (RegularUtils.checkChinese(pwdInfo)) {
				DialogUtils.showToast(this, this.getResources().getString(R.string.pwd_descri_strg));
			} else {
				loginType(teleponeInfo, pwdInfo, loginType, "");
			}
		}
	}

	public void loginType(final String teleponeInfo, final String pwdInfo, final int loginType, final String mobile) {
		// The progress dialog shown here is dismissed by the handler on message 1. If the request
		// throws, no message is sent and the catch block dismisses it.
		dialog = DialogUtils.showDialog(UserLoginActy.this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Blocking network call kept off the main thread; the raw reply string reaches
					// the handler as obj of a what = 1 message.
					String str = RequestApplication.userLogin(teleponeInfo, pwdInfo, loginType, mobile, desDecodeStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = str;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					if (null != dialog && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		}).start();
	}

	/**
	 * Handles two message kinds: 1 for a login reply and MSG_SET_ALIAS for a delayed JPush retry.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String loginInfo = (String) msg.obj;
				// The reply must have exactly three "|" fields. "1|cipher|digest" is the success
				// form; any other first field means "code|code|Base64 message". split drops
				// trailing empty fields, so "1|abc|" yields two parts and falls through to the
				// alert that shows the raw text.
				String[] loginRes = loginInfo.split("\\|");
				if (null != loginRes && loginRes.length == 3) {
					try {
						if ("1".equals(loginRes[0])) {
							String loginInfoStream = Des3.decode(loginRes[1], desDecodeStrg);
							Log.i("info", "响应数据已解密");
							String base64mdstr6 = null;
							base64mdstr6 = new String(Base64.decode(loginRes[2].getBytes("UTF-8")));
							String desStrg = loginRes[1];
							// The digest is computed over the still-encrypted field, not the
							// decoded text. On a mismatch nothing else happens, and the dialog is
							// already gone.
							String md5Strg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后---->" + md5Strg);
							Log.i("info", "服务器返回的MD5-->" + base64mdstr6);
							if (md5Strg.equals(base64mdstr6)) {
								Gson gson = new Gson();
								UserLoginResVO userLoginResVO = gson.fromJson(loginInfoStream, UserLoginResVO.class);
								// Only reqCode "0000" counts as success; any other code ends
								// handling silently.
								if ("0000".equals(userLoginResVO.getReqCode())) {

									// The session id replaces ConstantsUtil.SESSION_ID only when
									// non-empty, so an empty value keeps the previous one. The
									// JPush call uses the user id as alias, and its result arrives
									// in mAliasCallback.
									String sessionID_now = userLoginResVO.getSessionId();
									// 设置JPush别名和标签
									JPushInterface.setAliasAndTags(getApplicationContext(), userLoginResVO.getUserId(),
											set, mAliasCallback);

									// 记录本次登录的手机号码

									if (TextUtils.isEmpty(loginNum)) {
										// Compares the trimmed number with the last stored one:
										// first login stores it with count false, the same number
										// sets true, and a different number sets false and
										// overwrites it. The in-memory loginNum field is not
										// updated here.
										sp.edit().putString("loginNum", loginTeleEdtv.getText().toString().trim())
												.commit();
										myApplication.setLoginCount(false);
									} else if (loginNum.equals(loginTeleEdtv.getText().toString().trim())) {
										myApplication.setLoginCount(true);
									} else if (!loginNum.equals(loginTeleEdtv.getText().toString().trim())) {
										myApplication.setLoginCount(false);
										sp.edit().putString("loginNum", loginTeleEdtv.getText().toString().trim())
												.commit();
									}

									if (!TextUtils.isEmpty(sessionID_now)) {
										ConstantsUtil.SESSION_ID = sessionID_now;
									}
									myApplication = (ContextApplication) getApplicationContext();

									if (null != myApplication) {
										myApplication.setUserVO(userLoginResVO);
									}
									// 结束上次点击登录时打开的窗体
									if (ConstantsUtil.peanutsHomeActy != null)
										ConstantsUtil.peanutsHomeActy.finish();
									// Any home screen kept in ConstantsUtil is finished before a
									// new one starts. The bundle flag "1" tells the home screen it
									// came from login.
									Intent intentHome = new Intent(UserLoginActy.this, PeanutsHomeActy.class);
									// 标识从登录页进入首页
									Bundle bundle = new Bundle();
									bundle.putString("isLonginFoword", "1");
									intentHome.putExtras(bundle);
									startActivity(intentHome);
									//清除过期数据
									if(LoginNum==9){
										LoginNum=0;
									}
									// A known number only updates its password at the same index;
									// a new number is appended to both lists and increments
									// LoginNum. The raw text is used here, while loginNum above is
									// trimmed.
									if (userPhone.contains(loginTeleEdtv.getText().toString())) {
										int index = userPhone.indexOf(loginTeleEdtv.getText().toString());
										userPwd.set(index, loginPwdEdtv.getText().toString());
									} else {
										LoginNum += 1;
										userPhone.add(loginTeleEdtv.getText().toString());
										userPwd.add(loginPwdEdtv.getText().toString());

									}
									saveArray();
									finish();
								}
							}
						} else {
							// Error branch: the code is only logged, the Base64 message is decoded
							// as UTF-8 and toasted, and the password is cleared and focused for
							// another try.
							String errorCode = loginRes[1];
							Log.i("info", "错误代码:" + errorCode);
							String errorMessage = new String(Base64.decode(loginRes[2].getBytes("UTF-8")),"UTF-8");
							Toast.makeText(UserLoginActy.this, errorMessage, Toast.LENGTH_SHORT).show();
							loginPwdEdtv.setText("");
							loginPwdEdtv.requestFocus();
						}
					} catch (Exception e) {
						// Any decode, digest or JSON failure is only printed; the user sees
						// nothing further.
						e.printStackTrace();
					}
				}else{

					// Replies not in the three-field form are shown verbatim in an alert.
					AlertDialog.Builder builder = new AlertDialog.Builder(UserLoginActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(loginInfo);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if(dialog!=null){
							dialog.dismiss();
						}  	
					}
					});
					builder.create();
					builder.show();
				}
				
				break;
			// msg.obj is the alias that mAliasCallback passed along when it scheduled the retry.
			case MSG_SET_ALIAS:
				Log.d("jpush", "Set alias in handler.");
				// 调用 JPush 接口来设置别名。
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, set, mAliasCallback);
				break;
			}
		}
	};

	/**
	 * Message code 500 keeps retry messages apart from code 1, which the handler uses for login
	 * replies.
	 */
	private final int MSG_SET_ALIAS = 500;

	/**
	 * 极光推送标签
	 */
	private Set<String> set;

	/**
	 * Code 0 is logged as success. Code 6002, a timeout, schedules MSG_SET_ALIAS after 5000 ms,
	 * and each further timeout schedules again. Other codes are logged as errors.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i("jpush", logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 5s.";
				Log.i("jpush", logs);
				// 延迟 5 秒来调用 Handler 设置别名
				handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 5000);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e("jpush", logs);
				break;
			}

			Log.i("jpush", logs);
		}

	};

	/**
	 * The recorder is stopped only when one exists, and the key still goes to default handling, so
	 * the screen closes as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键停止读卡器监听
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 if (null != m_readerRecorder)
			 {
				 m_readerRecorder.stopRecorder();
			 }

		 }

		return super.onKeyDown(keyCode, event);
	}

	// 显示手机号码PopupWindow
	public void showPopWindow(View v) {
		// 关联popupWindow的布局文件
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popwindowusernames, null);
		// 生成 POPWindow
		popupWindow = new PopupWindow(findViewById(R.id.iv_tips), LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The popup lists userPhone through UserPhoneAdapter, so row positions match list indexes
		// directly.
		popupWindow.setContentView(contentView);
		ListView listView = (ListView) contentView.findViewById(R.id.list);
		// 清除保存的登录手机号码
		TextView tvClean = (TextView) contentView.findViewById(R.id.tv_clean);
		// 显示登录过的手机号码
		final UserPhoneAdapter adapter = new UserPhoneAdapter(UserLoginActy.this, userPhone);
		listView.setAdapter(adapter);

		// Setting focusable together with a background drawable is the usual PopupWindow setup
		// that lets an outside touch or the back key close the popup.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 显示弹框的位置
		popupWindow.showAsDropDown(v);

		// 为清除按钮设置监听
		tvClean.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 清除内存中保存的数据
				userPhone.clear();
				userPwd.clear();

				// Both lists are emptied in memory and the popup refreshes. gameAdapter wraps the
				// same userPhone list. clearAll then removes the stored keys, but the LoginNum
				// value stays as saved.
				adapter.notifyDataSetChanged();
				clearAll();

			}
		});
		// 根据点击item更新输入框
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Choosing a number here fills only the number and clears the password, unlike the
				// autocomplete list, which also fills a stored password.
				if (!TextUtils.isEmpty(userPhone.get(position).trim())) {
					loginTeleEdtv.setText(userPhone.get(position));
					loginPwdEdtv.getText().clear();
					popupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * 将手机号码和密码放入sharepreference中
	 */
	public void saveArray() {

		// The checkbox state at save time applies to every entry: checked writes all passwords,
		// unchecked writes "" for all of them in storage while the in-memory list keeps them. With
		// an empty list, neither savePwd nor the application flag changes.
		SharedPreferences.Editor mEdit1 = sp.edit();
		// 传入当前登陆的手机号码最大数
		mEdit1.putInt("LoginNum", LoginNum);
		//存入对应数据
		
		for(int i=0;i<userPhone.size();i++){
			mEdit1.putString("User_" + (i), userPhone.get(i));

			if (checkBox.isChecked()) {
				mEdit1.putString("Pwd_" + (i), userPwd.get(i));
				savePwd = true;
				myApplication.setSavePwd(true);
			} else {
				mEdit1.putString("Pwd_" + (i), "");
				savePwd = false;
				myApplication.setSavePwd(false);
			}
		}
		
		mEdit1.commit();
	}

	/**
	 * 取出sharepreference中的手机号码和密码
	 */
	public void loadArray() {
		//循环取出最近登录的10个
		for(int i=0;i<10;i++){
			// Reads indexes 0 to 9 and skips empty or duplicate numbers, so list positions can
			// shift: if User_0 is empty and User_1 is "x", "x" becomes list index 0 and the next
			// save writes it as User_0.
			if(userPhone.contains(sp.getString("User_" + (i), ""))){
		
			}else{
				if(!TextUtils.isEmpty(sp.getString("User_" + (i), ""))){
					userPhone.add(sp.getString("User_" + (i), ""));
					userPwd.add(sp.getString("Pwd_" + (i), ""));
				}
			}
			
		}

		
	}
	
	/**
	 * 清除保存的登录手机号码和密码
	 */
	public void clearAll() {

		SharedPreferences.Editor mEdit1 = sp.edit();
		// Removes only indexes 0 to 9, the same range loadArray reads; the LoginNum key is left in
		// place.
		for (int i=0;i<10;i++) {
			mEdit1.remove("User_" + (i));
			mEdit1.remove("Pwd_" + (i));
		}

		mEdit1.commit();
	}
}
