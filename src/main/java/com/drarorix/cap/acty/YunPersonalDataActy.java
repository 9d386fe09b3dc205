/*
 * Shows the personal-data screen and routes each button to another screen, to a fee notice dialog,
 * or to closing the screen. The real-name button opens a different screen depending on the numeric
 * verification status stored on the logged-in user. A separate shop-name update sends the new name
 * over the network on a worker thread. It uses a 3DES key and a Handler that are both created once
 * in initData. The reply comes back to InnerCallBack on the main thread, which checks an MD5
 * digest before updating the user's stored shop nickname.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.UserLoginResVO;

import org.bouncycastle.util.encoders.Base64;

/**
 * 云-个人资料
 * 
 */
public class YunPersonalDataActy extends BaseActy implements View.OnClickListener {

	private Button yun_alipay_btn;
	private Button shop_name_btn;

	private Button bank_Message_Btn;
	private Button real_Name_Btn;
	private Button personal_Btn;
	/**
	 * Copied from the application in onCreate. It stays null when no user is stored, and then the
	 * real-name button does nothing.
	 */
	private UserLoginResVO userVO;
	private Dialog shopNameDialog;
	private Dialog dialog;
	private EditText etShopname;
	/**
	 * Generated once in initData. The same key goes out with the shop-name request and decodes its
	 * reply, so it must not change while a request is in flight.
	 */
	private String desString;
	/**
	 * Built with a Callback on the main thread in onCreate, so InnerCallBack runs on the UI thread
	 * and may touch views and dialogs.
	 */
	private Handler handler;
	private String shopname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_yun_personal_data);
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO()!=null) {
			userVO = myApplication.getUserVO();
		}

		initView();

	}

	public void initView() {
		yun_alipay_btn = (Button) findViewById(R.id.yun_alipay_btn);
		yun_alipay_btn.setOnClickListener(this);

		bank_Message_Btn = (Button) findViewById(R.id.bank_message_btn);
		bank_Message_Btn.setOnClickListener(this);
		real_Name_Btn = (Button) findViewById(R.id.real_name_btn);			
		real_Name_Btn.setOnClickListener(this);
		personal_Btn = (Button) findViewById(R.id.personal_btn);
		personal_Btn.setOnClickListener(this);
		shop_name_btn = (Button) findViewById(R.id.shop_name_btn);			//店铺昵称
		shop_name_btn.setOnClickListener(this);
		// Runs last in initView, so the key and handler exist before any click can start a
		// request.
		initData();
	}
	private void initData() {
		desString = Des3.generate32Key();
		handler = new Handler(new InnerCallBack());
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yun_alipay_btn:
			    // The Alipay button and the shop-name button both show the same notice dialog
			    // instead of starting any action.
			    showDialogOne(this);
			break;

		case R.id.bank_message_btn:
			Intent intentInfo = new Intent();
			intentInfo.setClass(this, YunCollectionCardActy.class);
			startActivity(intentInfo);
			break;

		case R.id.real_name_btn:
			   if (userVO!=null) {
				   String dpiStatus = userVO.getdPIStatus();	
					// The status is parsed as an int. For example, "2" shows an under-review toast
					// and "1" opens the nickname screen. The values 0, 3, 4, 6 and 7 all open the
					// real-name screen, and any other value, such as 5, falls through with no
					// action.
					if (dpiStatus!=null&&!TextUtils.isEmpty(dpiStatus)) {
						int parseInt = Integer.parseInt(dpiStatus);
						switch (parseInt) {
						case 0:
							Intent intentReal = new Intent();
							intentReal.setClass(this, RealNameActy.class);
							startActivity(intentReal);
							break;
						case 1:
							
							Intent intentnickname = new Intent(this, ChangeShopNickNameActy.class);
							startActivity(intentnickname);
							
							break;
						case 2:
							Toast.makeText(this, "实名认证审核中", Toast.LENGTH_SHORT).show();
							break;
						case 3:
							 Intent intentReal1 = new Intent();
							 intentReal1.setClass(this, RealNameActy.class);
							 startActivity(intentReal1);
							 break;
						case 4:
							 Intent intentReal2 = new Intent();
							 intentReal2.setClass(this, RealNameActy.class);
							 startActivity(intentReal2);
							 break;
						case 6:
							 Intent intentReal4 = new Intent();
							 intentReal4.setClass(this, RealNameActy.class);
							 startActivity(intentReal4);
							break;
						case 7:
							 Intent intentReal3 = new Intent();
							 intentReal3.setClass(this, RealNameActy.class);
							 startActivity(intentReal3);
							 break;
						}
					
				   }
			   }
			    
				break;
				

		case R.id.personal_btn:
			// This button only closes the screen and returns to the previous one.
			finish();
			break;
			
		case R.id.shop_name_btn:
			showDialogOne(this);
			break;
		}
	}

	/**
	 * Builds a one-button dialog with the fee message text. Touches outside it are ignored, so it
	 * closes through its button.
	 */
	public void showDialogOne(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(context.getResources().getString(R.string.fee_no_strg));

		builder.setPositiveButton(context.getResources().getString(R.string.sure_strg),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss(); // 关闭对话框
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	

	/**
	 * 设置店铺名称
	 */
	private void setShopName(final String UserId,final String shopname) {
		// The progress dialog is kept in a field so that InnerCallBack can dismiss it when the
		// reply arrives.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// Runs off the main thread and hands the raw reply to the handler as
						// message 1. If the call throws, only the stack trace is printed and no
						// message is posted.
						String resultMsg = RequestApplication.setUserShopName(UserId, shopname, desString);
						Message message = new Message();
						message.what = 1;
						message.obj = resultMsg;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// With no network, the progress dialog is closed and NetUtils handles the network
			// state, so no request is made.
			NetUtils.setNetStates(this);
		}
	}
	
	private class InnerCallBack implements Handler.Callback {
		@Override
		public boolean handleMessage(Message message) {
			// The progress dialog is closed first, whatever the reply turns out to be.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (message.what) {
			case 1:
				String useResponseMsg = (String) message.obj;
				// A reply must split on '|' into exactly three parts: status, payload and digest.
				// Any other shape is shown to the user verbatim in an alert.
				String[] useStrArray = useResponseMsg.split("\\|");
				if (useStrArray.length==3) {
					try {
						if ("1".equals(useStrArray[0])) {
							// On status "1", the payload is 3DES-decoded with desString. The MD5
							// is taken of the still-encrypted payload and compared with the
							// Base64-decoded third part.
							String userData = Des3.decode(useStrArray[1],desString);
							Log.i("info", "响应数据为:" + (userData == null ? 0 : userData.length()));
							String md5Strg = new String(Base64.decode(useStrArray[2].getBytes("UTF-8")));
							String desStrg = useStrArray[1];
							String resultStrg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							if (resultStrg.equals(md5Strg)) {
								// Success needs the digest to match and the decoded data to
								// contain "0000". Only then are the app-wide user's nickname
								// updated and the shop-name dialog closed. Otherwise nothing is
								// shown.
								if (userData.contains("0000")) {
									Toast.makeText(YunPersonalDataActy.this, "恭喜您，修改店铺昵称成功！", Toast.LENGTH_SHORT).show();
									myApplication.getUserVO().setShopNickname(shopname);
									shopNameDialog.dismiss();
								}
							}
						} else {
							// Any other status carries an error code in part two and a Base64,
							// UTF-8 message in part three, which is shown in an alert.
							String code = useStrArray[1];

							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(useStrArray[2].getBytes("UTF-8")),"UTF-8");
							AlertDialog.Builder builder = new AlertDialog.Builder(YunPersonalDataActy.this);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示");
							builder.setMessage(eMsg);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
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
				}else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(YunPersonalDataActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(useResponseMsg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();	
						}
					});
					builder.create();
					builder.show();
				}
				break;

			default:
				break;
			}
			// Returning true marks every message as handled, including unknown what values.
			return true;
		}
		
	}
}
