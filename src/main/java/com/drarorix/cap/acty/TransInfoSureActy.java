/*
 * Shows a confirmation screen for a transfer request handed over by the launching Intent, then
 * submits it when the user confirms. onCreate makes a 3DES key, reads the request, the amount text
 * and the server fee, and fills the labels; onResume refreshes the logged-in user. Confirming
 * stamps an order time and serial number on the request and, when the network is up, sends it on a
 * worker thread. The main-thread handler splits the "status|data|digest" reply, checks the digest,
 * and shows a success, failure, re-login or raw-message dialog. desResStrg is shared by the
 * request and the decoding of its reply.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.CardNumUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.ModifyPasswordResVO;
import com.drarorix.cap.vo.TransferMoneyReqVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.util.encoders.Base64;

/**
 * 转账确认
 * 
 */
public class TransInfoSureActy extends BaseActy implements View.OnClickListener {
	/**
	 * Static, and reassigned from getApplicationContext in both onCreate and onResume.
	 */
	private static ContextApplication myApplication;
	private Button transInfoSureBtn;//确认
	/**
	 * Set in onResume only when the application holds a user; while null, onClick sends a serial
	 * number without the phone suffix.
	 */
	private UserLoginResVO userVO;// 用户登陆信息
	private Dialog dialog;
	private TextView gainCardnoTv;// 受款人卡号
	private TextView inputAccountNameTv;// 受款人账户名
	private TextView inputSumTv;//转账金额
	private TextView inputFeeTv;//转账手续费
	private TextView transoutCardTv;// 转出账户
	
	/**
	 * Comes filled from the previous screen; onClick adds the order id and time just before
	 * sending.
	 */
	private TransferMoneyReqVO requestVO;//接受转账实体对象
	
	/**
	 * Made once per screen and passed with the request, and the same key decrypts the reply's data
	 * field, so it must not change between send and reply.
	 */
	private String desResStrg; // json加密
	private double feeCost = 0;// 手续费
	private String showSum = null;// 转账金额
	/**
	 * Fee in cents read from the Intent, 0 when the extra is absent.
	 */
	private int cardFee = 0;//服务器返回的手续费
	
	private Button remainBackBtn;// 返回
	private Button reaminHomeBtn;// 首页
	/**
	 * Kept in a field so the success dialog's own button handler can dismiss it.
	 */
	private Dialog loginDialog;// 登陆
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_trans_success);	
		
		desResStrg = Des3.generate32Key(); // 3des密钥
		myApplication = (ContextApplication) getApplicationContext();
		initView();
		initListener();
		Intent intent = getIntent();
		// The Intent must carry a "transInfo" extra, since initData and onClick dereference
		// requestVO without a null check.
		requestVO = (TransferMoneyReqVO) intent.getSerializableExtra("transInfo");
		showSum = intent.getStringExtra("showSum");
		cardFee = intent.getIntExtra("cardFee", 0);
		// Runs after initView and after the extras are read, because it writes into those views
		// from those values.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myApplication = (ContextApplication) getApplicationContext();
		if(myApplication.getUserVO()!=null){
			userVO = myApplication.getUserVO();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void initView() {
		transInfoSureBtn = (Button)findViewById(R.id.transInfo_sure_btn);
		gainCardnoTv = (TextView) findViewById(R.id.gain_cardno_tv);
		inputAccountNameTv = (TextView)findViewById(R.id.input_accountname_tv);
		inputSumTv = (TextView)findViewById(R.id.input_sum_tv);
		inputFeeTv = (TextView)findViewById(R.id.input_fee_tv);
		transoutCardTv = (TextView)findViewById(R.id.transout_card_tv);
		remainBackBtn = (Button)findViewById(R.id.remain_back_btn);
		reaminHomeBtn = (Button)findViewById(R.id.reamin_home_btn);
	}

	public void initData() {
		// Card numbers go through CardNumUtil before display, not shown raw.
		if(!TextUtils.isEmpty(requestVO.getAccountNumber2())){
			//获取受款人卡号
			gainCardnoTv.setText(CardNumUtil.disposeCardNumber(requestVO.getAccountNumber2()));
		}
		if(!TextUtils.isEmpty(requestVO.getAccountName())){
			//获取受款人账户名
			inputAccountNameTv.setText(requestVO.getAccountName());
		}
		// transAmt is divided by 100, then multiplied by 0.003: 10000 gives 100 × 0.003 = 0.3.
		if(!TextUtils.isEmpty(showSum)){//转账金额
			// 手续费 = 0.003 * 转账金额
			feeCost = requestVO.getTransAmt() / 100 * 0.003;
			inputSumTv.setText(showSum);	
		}
		if(!TextUtils.isEmpty(String.valueOf(cardFee))){
			// Zero shows a fixed "0.00"; otherwise cents become yuan and "###.##" drops trailing
			// zeros, so 150 shows "￥:1.5" and 1234 shows "￥:12.34".
			if(cardFee==0){
				inputFeeTv.setText("￥:0.00");
			}else{
				DecimalFormat df2 = new DecimalFormat("###.##");
				inputFeeTv.setText("￥:"+df2.format(cardFee/100.0));
			}
		}
		if(!TextUtils.isEmpty(String.valueOf(requestVO.getAccountNumber()))){
			transoutCardTv.setText(CardNumUtil.disposeCardNumber(String.valueOf(requestVO.getAccountNumber())));
		}
	}

	public void initListener() {
		transInfoSureBtn.setOnClickListener(this);
		remainBackBtn.setOnClickListener(this);
		reaminHomeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.remain_back_btn:
			finish();
			break;
		// Opens the home screen without finishing this one.
		case R.id.reamin_home_btn://首页
			Intent intentHome = new Intent(this,PeanutsHomeActy.class);
			startActivity(intentHome);
			break;
		case R.id.transInfo_sure_btn:	
			// Order time has second precision, while the serial number below adds milliseconds.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String dateStrg = sdf.format(new Date());// 商户订单时间

			SimpleDateFormat sdfId = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String dateStrgId = sdfId.format(new Date());// 商户流水号
			if(userVO!=null){
				String phoneNum = userVO.getMobile(); 
				Log.i("info", phoneNum+"phoneNum--->");
				if(!TextUtils.isEmpty(phoneNum)){
					// Appends the mobile's last six characters, so a number ending in 123456 adds
					// "123456"; the mobile must have at least six characters for substring to
					// succeed.
					String sg = phoneNum.substring(phoneNum.length()-6);
					dateStrgId = dateStrgId+sg;
				}
			}				
			requestVO.setMerchantOrderId(dateStrgId);
			requestVO.setMerchantOrderTime(dateStrg);
			// Without a network, NetUtils.setNetStates is called and nothing is sent.
			if (NetUtils.checkNetStates(TransInfoSureActy.this)) {
						requestTransInfo(requestVO);
					} else {
						NetUtils.setNetStates(TransInfoSureActy.this);
						return;
					}
			break;
		}

	}
	
	/**
	 * 向服务器请求数据 进行转账
	 * 
	 * @param requestVO
	 */
	public void requestTransInfo(TransferMoneyReqVO requestVO) {
		// Shown before the worker starts; only the handler's case 1 dismisses it.
		dialog = DialogUtils.showDialog(TransInfoSureActy.this);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
	
				// The blocking request runs off the main thread, and the result is posted as what
				// = 1 so the dialogs are built on the main thread.
				String resultInfo = RequestApplication.getTransMoneyInfo(
						requestVO, desResStrg);
				Message message = new Message();
				message.obj = resultInfo;
				message.what = 1;
				handler.sendMessage(message);

			}
		}).start();
	}
	//返回转账结果 消息
	Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// 状态|数据或错误代码|MD5或错误信息
				String realMsg = (String) msg.obj;
				// split takes a regex, so the pipe is escaped; any reply not in exactly three
				// parts is shown verbatim in the final else branch.
				String[] strArray = realMsg.split("\\|");
				if (strArray.length == 3) {
					try {
						// Status "1" carries encrypted data; any other status carries an error
						// code and a Base64 message.
						if ("1".equals(strArray[0])) {
							// 解密
							String data = Des3.decode(strArray[1], desResStrg);
							// Only the length is logged. The MD5 below is taken of the
							// still-encrypted field and compared with the Base64-decoded third
							// field; a mismatch gives a "result unknown" notice instead of success
							// or failure.
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							// Base64 解码服务器返回的 MD5
							String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
							// MD5 加密
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							// md5 比较
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								ModifyPasswordResVO responseVO = gson.fromJson(data, ModifyPasswordResVO.class);
								// "0000" is success; any other code shows the server's message and
								// offers the home screen.
								if ("0000".equals(responseVO.getReqCode())) {// 转账成功
									// 提示转账成功
									DialogUtils.showToast(TransInfoSureActy.this,responseVO.getReqMsg());
									AlertDialog.Builder builder = new AlertDialog.Builder(TransInfoSureActy.this);
									builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg()+",去首页?");
									
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,int which) {
															loginDialog.dismiss();
															Intent intentHome = new Intent(TransInfoSureActy.this,PeanutsHomeActy.class);
															startActivity(intentHome);
														}
													});
									loginDialog = builder.create();
									// Not cancelable, so the user leaves only through the OK
									// button, which goes home.
									loginDialog.setCancelable(false);
									loginDialog.setCanceledOnTouchOutside(false);
									loginDialog.show();
									
									//隐藏转账按钮
									transInfoSureBtn.setVisibility(View.GONE);
									
								} else {// 转账失败 显示错误信息
									AlertDialog.Builder builder = new AlertDialog.Builder(TransInfoSureActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,int which) {
													dialog.cancel();
													Intent intentHome = new Intent(TransInfoSureActy.this,
															PeanutsHomeActy.class);
													startActivity(intentHome);
												}
											});
									builder.create();
									builder.show();

								}
							} else {
								DialogUtils.showMsgDialog(TransInfoSureActy.this, "交易结果未知，请稍后查询交易记录");
							}
						} else {
							// The error message is Base64-decoded as UTF-8 text before display.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							String errorMsg = new String(Base64.decode(strArray[2].getBytes("UTF-8")), "UTF-8");
							// 9990 会话失效
							if ("9990".equals(code)) {
								// Both session codes send the user to login and finish this
								// screen.
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆",
										null, TransInfoSureActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														TransInfoSureActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {// 9991 账号在异地登陆
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, TransInfoSureActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														TransInfoSureActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else {
								DialogUtils.showMsgDialog(TransInfoSureActy.this, errorMsg);
							}
						}
					} catch (Exception e) {
						// Any failure in decoding, decrypting or parsing is only printed; the
						// progress dialog is already gone and no message is shown.
						e.printStackTrace();
					}

				} else {
					// Shows the raw reply, for example a plain error string, then offers the home
					// screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(TransInfoSureActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(realMsg);
					builder.setPositiveButton("确定",	new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
											Intent intentHome = new Intent(TransInfoSureActy.this,PeanutsHomeActy.class);
											startActivity(intentHome);
										}
									});
					builder.create();
					builder.show();

				}

				break;
			}

		}
	};
	
}
