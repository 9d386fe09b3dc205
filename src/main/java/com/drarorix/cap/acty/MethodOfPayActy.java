/*
 * Shows the user's current settlement method. Tapping modify asks the server which verification
 * type applies before opening ModifyPayMethodActy. onCreate makes a 32-character key with Des3 and
 * reads the device ID. getVerifiType sends both, together with the user ID, on a background thread
 * and posts the raw reply to handler as message 19. The handler splits the reply, decrypts it with
 * the same key and checks an MD5 digest, then either starts the modify screen or shows the
 * server's message in a dialog. onResume rereads the user from the application object and redraws
 * the label.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.CheckTypeResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

public class MethodOfPayActy extends BaseActy implements OnClickListener {

	private Button modify_MethodBtn;// 修改按钮
	private TextView currentTypeTv;// 当前结算方式
	private UserLoginResVO userVO;
	private ContextApplication myApplication;
	/**
	 * Passed as the request's codeType; this screen always sends 3.
	 */
	private int codeType = 3;
	private String onlyUuID = "";// 手机唯一标识码
	/**
	 * The server reply is decrypted with this key, so it must stay unchanged between sending a
	 * request and handling its reply.
	 */
	private String desResStrg;// 客户端的32位密钥
	private int verifyType = -1;// 服务器返回的校验类型，-1 为初始值
	private String currentType = "未绑定";// 当前的结算类型

	/**
	 * The handler is built on the main thread when the activity is constructed, so its messages
	 * run there, where dialogs and activity starts are allowed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 19: // 校验客户端类型
				String typeStrg = (String) msg.obj;

				// The reply is expected as flag|ciphertext|base64 digest. A reply with exactly
				// three parts is processed. Any other count shows the whole reply text in a
				// dialog.
				String[] typeArray = typeStrg.split("\\|");
				if (typeArray.length == 3) {
					try {
						if ("1".equals(typeArray[0])) {// 判断返回成功标识
							// 1.解密
							String dataType = Des3.decode(typeArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataType == null ? 0 : dataType.length()));
							// 2.解密md5解密，返回时已经被加密成base64
							String md5Strg = new String(
									Base64.decode(typeArray[2].getBytes("UTF-8")));
							// 3.客户机MD5加密
							String desStrg = typeArray[1];
							String resultStrg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								CheckTypeResVO responseVO = gson.fromJson(
										dataType, CheckTypeResVO.class);
								// "0000" means the request was accepted. The returned verification
								// type goes to the next screen under the "verifyType" extra.
								if ("0000".equals(responseVO.getReqCode())) {
									verifyType = responseVO.getVerifiType();
									// 跳转至修改界面
									Intent intentModify = new Intent(
											MethodOfPayActy.this,
											ModifyPayMethodActy.class);
									intentModify
											.putExtra("verifyType", verifyType);//发送当前的支付类型
									startActivity(intentModify);
								} else {
									AlertDialog.Builder builderOne = new AlertDialog.Builder(
											MethodOfPayActy.this);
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
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					AlertDialog.Builder builderOne = new AlertDialog.Builder(
							MethodOfPayActy.this);
					builderOne.setIcon(android.R.drawable.ic_dialog_alert);
					builderOne.setTitle("友情提示");
					builderOne.setMessage(typeStrg);
					builderOne.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builderOne.create();
					builderOne.show();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_method_pay);
		myApplication = (ContextApplication) getApplicationContext();
		userVO = myApplication.getUserVO();
		desResStrg = Des3.generate32Key();
		// 1.获取手机唯一标识
		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		onlyUuID = TelephonyMgr.getDeviceId();
		Log.i("info", "szImeiszImeiszImei" + onlyUuID);
		initView();
		initListener();
	};

	/** 初始化界面 */
	public void initView() {
		modify_MethodBtn = (Button) findViewById(R.id.modify_method_btn);// 修改提现方式
		currentTypeTv = (TextView) findViewById(R.id.current_type_tv);// 当前结算类型

		if (userVO != null && !TextUtils.isEmpty(String.valueOf(userVO.getCrashT1Type()))) {
			// Values other than 1, 2 or 3 keep the previous currentType text, which starts as
			// "未绑定", and that text is still written to the label.
			switch (userVO.getCrashT1Type()) {
			case 1:
				currentType = "系统T+1提现";
				break;
			case 2:
				currentType = "T+1 提现";
				break;
			case 3:
				currentType = "系统D+1 提现";
				break;
			}
			currentTypeTv.setText("当前结算方式为:   " + currentType);
		}
	}

	/** 初始化 监听 事件 */
	public void initListener() {
		modify_MethodBtn.setOnClickListener(this);
	}

	// 重新获取当前用户数据
	protected void onResume() {
		super.onResume();
		myApplication = (ContextApplication) getApplicationContext();
		userVO = myApplication.getUserVO();
		initView();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_method_btn:
			// When no user data is held, the tap does nothing.
			if (userVO != null) {
				getVerifiType(codeType, userVO.getUserId(), onlyUuID,
						desResStrg);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * @param codeType
	 *            提现类型
	 * @param userId
	 *            用户ID
	 * @param uuid
	 *            手机唯一标识
	 * @param desStrg
	 *            客户端密钥
	 */
	public void getVerifiType(final int codeType, final String userId,
			final String uuid, final String desStrg) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network request runs on this new thread. Its reply string is handed to
				// handler as message 19 so it is processed on the main thread.
				String result = RequestApplication.checkCarryType(userId, uuid,
						desStrg, codeType);
				Message message = new Message();
				message.what = 19;
				message.obj = result;
				handler.sendMessage(message);
			}
		}).start();

	}

}
