/*
 * Fetches the logged-in user's total transaction amount on a worker thread and shows it with a
 * yuan sign once the reply is decoded and verified on the main thread. onCreate builds the views
 * and a fresh Des3 key, then initData sends that key with the user id. The worker posts the raw
 * reply as message 2 to the handler, which splits and checks it. The two payment rows open
 * ScanCodePaymentMagtranActy with different payType extras, and a session-expired or
 * logged-in-elsewhere error sends the user to the login screen.
 */
package com.drarorix.cap.acty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.drarorix.cap.vo.ScanUserAmountInfoResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

/**
 * 微信手机支付总金额
 * 
 * @className DealDetailInfoActy
 */
public class DealDetailInfoActy extends BaseActy implements View.OnClickListener {
	private ImageView ivBack;
	private Dialog dialog;
	private RelativeLayout rlWechat;
	private RelativeLayout rl_ali;
	private UserLoginResVO userVO;
	private ContextApplication myApplication;
	private String userId;
	/**
	 * Des3 key for this screen, created in initView. The same key goes out with the request and
	 * decodes its reply, so it must be set before userAmountInfo runs.
	 */
	private String desResStrg;
	private TextView tvWechatAmount;

	/**
	 * Total from the last successful reply; it stays null until one arrives.
	 */
	private String totalAmount;

	/**
	 * Handles the worker's reply on the main thread, where the loading dialog and views can be
	 * touched; returning true marks every message as handled.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String userStrg = (String) msg.obj;
				// The reply must have exactly three '|'-separated fields. String.split drops
				// trailing empty fields, so "1|abc|" yields two parts and falls through to the
				// raw-message branch below.
				String[] strUserArray = userStrg.split("\\|");
				if (strUserArray.length == 3) {
					try {
						// A first field of "1" means success: field 1 is the Des3 ciphertext and
						// field 2 is the Base64 form of its MD5 string.
						if ("1".equals(strUserArray[0])) {
							String dataUser = Des3.decode(strUserArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataUser == null ? 0 : dataUser.length()));
							byte[] md5 = Base64.decode((strUserArray[2])
									.getBytes("UTF-8"));
							String md5Strg = new String(md5);
							String resultStrg = MD5.mD5ofStr(strUserArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							// The JSON is parsed only when the MD5 computed from the ciphertext
							// equals the one the server sent; on a mismatch nothing is shown.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								ScanUserAmountInfoResVO responseVO = gson
										.fromJson(dataUser,
												ScanUserAmountInfoResVO.class);
								// Request code "0000" means the total is valid; any other code
								// shows the server's message instead.
								if ("0000".equals(responseVO.getReqCode())) {
									totalAmount = responseVO.getTotalTransAmt();
									tvWechatAmount.setText("￥" + totalAmount);
								} else {
									DialogUtils.showMsgDialog(
											DealDetailInfoActy.this,
											responseVO.getReqMsg());
								}
							}
						} else {
							// On failure, field 1 is an error code and field 2 is a Base64 UTF-8
							// message, which is only logged.
							String code = strUserArray[1];
							Log.i("info", "错误代码--11--:" + code);
							String eMsg = new String(
									Base64.decode(strUserArray[2]
											.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述---22--:" + eMsg);
							// Codes 9990 and 9991 both open a prompt whose button goes to the
							// login screen and closes this one; any other code shows nothing.
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										DealDetailInfoActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														DealDetailInfoActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, DealDetailInfoActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														DealDetailInfoActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {// 请求失败
					// Here the whole unsplit reply is shown as the error text.
					DialogUtils.showMsgDialog(DealDetailInfoActy.this, userStrg);
				}
				break;

			default:
				break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_dealdetail);
		initView();
		initData();
	}

	private void initView() {
		desResStrg = Des3.generate32Key();
		rlWechat = (RelativeLayout) findViewById(R.id.rl_wechat);
		tvWechatAmount = (TextView) findViewById(R.id.tv_wechat_amount);
		rl_ali = (RelativeLayout) findViewById(R.id.rl_ali);
		ivBack = (ImageView) findViewById(R.id.iv_back);
	}

	private void initData() {
		// userId stays null when the application holds no user, and it is sent as is.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}

		userAmountInfo(userId, desResStrg);
		rl_ali.setOnClickListener(this);

		tvWechatAmount.setOnClickListener(this);
		rlWechat.setOnClickListener(this);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	// /// 查询用户交易总金额信息
	public void userAmountInfo(final String userId, final String desResStrg) {
		// The loading dialog is kept in the field so the handler can close it when the reply
		// arrives.
		dialog = DialogUtils.showDialog(DealDetailInfoActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(DealDetailInfoActy.this)) {
			// The network call runs off the main thread. Its returned string goes back unchanged
			// as message.obj with what 2, the only value the handler acts on.
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.getUserAmountInfo(
							userId, desResStrg);
					Message message = new Message();
					message.what = 2;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			// With no network, no thread starts, so the loading dialog is closed here instead of
			// in the handler.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(DealDetailInfoActy.this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_wechat:
			Intent intentCode = new Intent();
			// Both rows open the same screen and differ only in the payType extra, "12" or "15".
			intentCode.putExtra("payType", "12");
			intentCode.setClass(DealDetailInfoActy.this,
					ScanCodePaymentMagtranActy.class);
			startActivity(intentCode);
			break;
		case R.id.rl_ali:
			Intent intentCode1 = new Intent();
			intentCode1.putExtra("payType", "15");
			intentCode1.setClass(DealDetailInfoActy.this,
					ScanCodePaymentMagtranActy.class);
			startActivity(intentCode1);
			break;
		default:
			break;
		}
	}

}
