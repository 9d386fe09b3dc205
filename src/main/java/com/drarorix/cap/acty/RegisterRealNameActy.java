/*
 * Collects a user's ID number, name and bank card, lets them pick a bank from a list fetched from
 * the server, and submits real-name registration, with an option to log in afterwards. Each
 * request runs on a worker thread that posts the raw reply to the shared handler with what 1 (bank
 * list), 2 (registration) or 10 (login). The handler dismisses the shared wait dialog, splits the
 * reply on '|', decrypts the middle part with desResStrg and, only if its MD5 matches the
 * Base64-decoded third part, parses it with Gson. Two TextWatchers regroup the ID and card fields
 * with spaces as the user types.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.drarorix.cap.vo.BankResVO;
import com.drarorix.cap.vo.RealNameAuthenticationResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

public class RegisterRealNameActy extends BaseActy implements OnClickListener {

	private   Button cresure_Back_Btn;
	private  EditText id_Name_Edtv;
	private  EditText id_Number_Edtv;
	private  EditText receive_Number_Edtv;
	private  Button register_Info_Btn;
	
	private  Dialog dialog;
	private  Dialog carryDialog;
	private  Dialog bankDialog; //选择银行卡
	private  TextView bankSpinnerTv;//银行卡下拉列表框
	/**
	 * Set when a list item is tapped in showBankInfo and copied into openingBank on confirm; it
	 * keeps its value across dialog openings.
	 */
	private  String bankName = null;
	/**
	 * Bank list parsed in handler case 1; stays null until a reply passes the digest check, and
	 * showBankInfo shows nothing while it is null.
	 */
	private  BankResVO responseVO;
	/**
	 * Session key generated in onCreate and again in getBankListInfo; every request sends it and
	 * every reply is decrypted with whatever value it holds when the reply arrives.
	 */
	private 	String desResStrg;
	/**
	 * Id of the bank row last tapped in the selection dialog.
	 */
	private 	int bankId;   //解析返回来的银行卡id
	 private String  identityCard;//身份证号
	 private String userName; //用户姓名
	 private String userId;  //用户id
	 private String mobile;  //电话号
	 private String password; //用户密码
	 /**
	  * Passed to userLoginType when the user chooses to go trading after registering.
	  */
	 private int loginType = 1; //登录默认为普通用户
	 
	 private UserLoginResVO userVO;
	 /**
	  * Card number with the display spaces removed, captured on submit and forwarded to
	  * RegisterPerfectInfoActy on error 6035.
	  */
	 private String bankCard;
	 /**
	  * Bank name confirmed in the dialog; null until a bank is confirmed, and sent to the server
	  * as it is.
	  */
	 private String openingBank;
	 
	
	/**
	 * Created during activity construction, so messages from the worker threads are handled on the
	 * main thread, where dialogs can be shown.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
		switch(msg.what){
		case 1://银行卡列表回应
			String bankStrg = (String) msg.obj;
			// The regex escape is needed because '|' alone would match the empty string; a reply
			// like "1|cipher|digest" gives three parts, while the plain network-failure text gives
			// one part and falls to the else branch.
			String strAry[] =	bankStrg.split("\\|");
			if(strAry.length==3){
				try{
				if("1".equals(strAry[0])){//应答成功
					String data = Des3.decode(strAry[1], desResStrg);
					Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
					// The digest is computed over the ciphertext in strAry[1], not over the
					// decrypted data.
					String md5=new String(Base64.decode(strAry[2].getBytes("UTF-8")));	
					String desStrg = strAry[1];
					String resultStrg = MD5.mD5ofStr(desStrg);
					Log.i("info","md5加密后---->"+ resultStrg);
					
					Log.i("info", "服务器返回的MD5-->"+md5);
					
					// On a digest mismatch nothing is shown; the reply is dropped.
					if(resultStrg.equals(md5)){		
						Gson gson = new Gson();
						// responseVO is replaced before the reqCode is checked, so any parsed
						// reply becomes the list that showBankInfo reads.
						responseVO =gson.fromJson(data, BankResVO.class);
						if("0000".equals(responseVO.getReqCode())){
							
						}
					}
				}else{//应答失败
				    // On failure the second part carries the error code and the third a Base64
				    // UTF-8 message shown to the user.
				    String errorCode=strAry[1];
					Log.i("info", "错误代码:"+errorCode);
					
					byte[] des = Base64.decode(strAry[2].getBytes("UTF-8"));

					String errorMessage=new String(des,"UTF-8");
					Log.i("info", "错误描述:"+errorMessage);
                    Builder builder = new Builder(RegisterRealNameActy.this);
					
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(errorMessage);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					AlertDialog create = builder.create();
					
					builder.show();
			        
				}
				}catch(Exception e){
					// Bad Base64, decryption errors or a null parse end here; the wait dialog was
					// already dismissed at the top.
					e.printStackTrace();
				}
			}else{
				Builder builder = new Builder(RegisterRealNameActy.this);
				
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("友情提示");
				builder.setMessage(bankStrg);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
                AlertDialog create = builder.create();
				
				builder.show();
			 
			}
			break;
		case 2 ://注册的回应
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
			String registerMsg = (String) msg.obj;
			// Same three-part format as case 1; any other shape, including the worker's failure
			// text, is shown raw at the bottom of this case.
			String infoAry[] =registerMsg.split("\\|");
			if(infoAry.length==3){
				try{
				if("1".equals(infoAry[0])){//应答成功
					String realData = Des3.decode(infoAry[1], desResStrg);
					Log.i("info", "响应数据:"+realData);
					byte[] des = Base64.decode(infoAry[2].getBytes("UTF-8"));
					
					String md5=new String(des);	
					String desStrg = infoAry[1];
					String resultStrg = MD5.mD5ofStr(desStrg);
					Log.i("info","md5加密后---->"+ resultStrg);
					
					Log.i("info", "服务器返回MD5-->"+md5);
					
					if(resultStrg.equals(md5)){		
						Gson gson = new Gson();
						RealNameAuthenticationResVO realResVo =gson.fromJson(realData, RealNameAuthenticationResVO.class);
						// A reqCode of "0000" means registration succeeded; the user must then
						// choose between logging in and real-name verification.
						if("0000".equals(realResVo.getReqCode())){	
						Builder msgDialog = new Builder(RegisterRealNameActy.this);
						
						msgDialog.setIcon(android.R.drawable.ic_dialog_alert);
						msgDialog.setTitle("注册提示！");
						 
						msgDialog.setMessage("尊敬的"+mobile+getS(R.string.zhuce_tishi_strg));
						msgDialog.setPositiveButton("去交易", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// carryDialog is assigned below before it is shown, so it refers
								// to this same dialog when the button is pressed.
								carryDialog.dismiss();
								loginType = 1;
								// Logs in with the stored mobile and password and the current key;
								// the reply is handled in case 10.
								userLoginType(mobile, password, loginType,desResStrg);
							}
						});
						msgDialog.setNegativeButton("实名认证", new DialogInterface.OnClickListener() {
	
							@Override
							public void onClick(DialogInterface dialog, int which) {
								carryDialog.dismiss();
								// Hands the entered identity data and credentials to RealNameActy;
								// this screen stays in the back stack.
								Intent intentPic = new  Intent();
								intentPic.setClass(RegisterRealNameActy.this, RealNameActy.class);
								intentPic.putExtra("identityCard", identityCard);
								intentPic.putExtra("userName", userName);
								intentPic.putExtra("userId", userId);
								intentPic.putExtra("mobile", mobile);
								intentPic.putExtra("password", password);
								startActivity(intentPic);
								
							}
						});
						
						carryDialog = msgDialog.create();
						
						carryDialog.setCanceledOnTouchOutside(false);
						// Both cancel paths are disabled so the dialog can only be closed through
						// one of its two buttons.
						carryDialog.setCancelable(false);
						carryDialog.show();
						}else{
						 String errorCode=infoAry[1];
						 Log.i("info", "错误代码---:"+errorCode);
						 byte[] errorDes = Base64.decode(infoAry[2].getBytes("UTF-8"));
						 String errorMessage=new String(errorDes,"UTF-8");
						 Log.i("info", "-----:"+errorMessage);
						 Builder builder = new Builder(RegisterRealNameActy.this);
							
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示！");
							// The shown text is the server's reqMsg from the decrypted reply; the
							// code and message logged above come from the raw reply parts.
							builder.setMessage(realResVo.getReqMsg());
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});
							AlertDialog create = builder.create();
							
							builder.show();
						}
					 }else{
					 String errorCode=infoAry[1];
					 Log.i("info", "错误代码--1:"+errorCode);
					 byte[] errorDes = Base64.decode(infoAry[2].getBytes("UTF-8"));
					 String errorMessage=new String(errorDes,"UTF-8");
					 Log.i("info", "-----:"+errorMessage);
					 Builder builder = new Builder(RegisterRealNameActy.this);
						
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("友情提示！");
						// Shows the Base64-decoded third part of the reply after a digest
						// mismatch.
						builder.setMessage(errorMessage);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						AlertDialog create = builder.create();
						
						builder.show();
					 }
					
				}else{
			    String errorCode=infoAry[1];
				Log.i("info", "错误代码--2:"+errorCode);
				// Error code 6035 is the only failure that leads on: pressing OK opens
				// RegisterPerfectInfoActy with everything the user entered, including the chosen
				// bank.
				if("6035".equals(errorCode)){
				byte[] errorDes = Base64.decode(infoAry[2].getBytes("UTF-8"));
				String errorMessage=new String(errorDes,"UTF-8");
				Log.i("info", "-----:"+errorMessage);
                Builder builder = new Builder(RegisterRealNameActy.this);
				
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("友情提示！");
				builder.setMessage(errorMessage);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						Intent intentPict = new  Intent();
						intentPict.setClass (RegisterRealNameActy.this,RegisterPerfectInfoActy.class);
						intentPict.putExtra("identityCard",identityCard);
						intentPict.putExtra("userName", userName);
						intentPict.putExtra("userId", userId);
						intentPict.putExtra("mobile", mobile);
						intentPict.putExtra("bankCard",bankCard);
						intentPict.putExtra("openingBank", openingBank);
						intentPict.putExtra("password", password);
						startActivity(intentPict);
						
					}
				});
				AlertDialog create = builder.create();
				
				builder.show();
				}else{
					
					// Every other error code just shows the decoded message.
					byte[] errorDes = Base64.decode(infoAry[2].getBytes("UTF-8"));
					String errorMessage=new String(errorDes,"UTF-8");
					Log.i("info", "-----:"+errorMessage);
					 Builder builder = new Builder(RegisterRealNameActy.this);
						
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("友情提示！");
						builder.setMessage(errorMessage);
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						AlertDialog create = builder.create();
						
						builder.show();
				}
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// Reached for the worker's failure text or any reply that does not split into
				// exactly three parts.
				Log.i("info", "--666------>");
				Builder builder = new Builder(RegisterRealNameActy.this);
				
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("友情提示！");
				builder.setMessage(registerMsg);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog create = builder.create();
				
				builder.show();
			}
		    break;
		case 10 ://普通用户登录回应
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
			String gsonMsg = (String) msg.obj;
			String responseAry[] = gsonMsg.split("\\|");
			if(responseAry.length==3){
				try{
				if("1".equals(responseAry[0])){//应答成功
					String data = Des3.decode(responseAry[1], desResStrg);
					String md5=new String(Base64.decode(responseAry[2].getBytes("UTF-8")));	
					String desStrg = responseAry[1];
					String resultStrg = MD5.mD5ofStr(desStrg);
					Log.i("info","md5加密后---->"+ resultStrg);
					
					Log.i("info", "服务器返回的MD5-->"+md5);
					
					if(resultStrg.equals(md5)){		
						Gson gson = new Gson();
						UserLoginResVO responseVO =gson.fromJson(data, UserLoginResVO.class);
						if("0000".equals(responseVO.getReqCode())){
							String sessionId = responseVO.getSessionId();
							Log.i("info", "登录成功后");
							// An empty sessionId keeps the previous global value instead of
							// clearing it.
							if(!TextUtils.isEmpty(sessionId)){
								ConstantsUtil.SESSION_ID = sessionId;
							}
							// Storing the login result on the application object lets onCreate of
							// later screens read userVO.
							myApplication = (ContextApplication) getApplicationContext();
							if(myApplication!=null){
								myApplication.setUserVO(responseVO);
							}
							Intent intentHome =new Intent(RegisterRealNameActy.this,PeanutsHomeActy.class);
							startActivity(intentHome);
							// Finishing removes this screen so Back from the home screen does not
							// return to registration.
							finish();
						}
					}
			}else{
				
			String errorCode=responseAry[1];
			Log.i("info", "错误代码:"+errorCode);
			
			byte[] des = Base64.decode(responseAry[2].getBytes("UTF-8"));

			String errorMessage=new String(des,"UTF-8");
			 Builder builder = new Builder(RegisterRealNameActy.this);
				
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("友情提示");
				builder.setMessage(errorMessage);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog create = builder.create();
				
				builder.show();
		        
			}
			}catch(Exception e){
				e.printStackTrace();
				// The dialog was already dismissed at the top of handleMessage; this repeats the
				// check only on the exception path.
				if(dialog!=null && dialog.isShowing()){
					dialog.dismiss();
				}
			}
		}else{
			Builder builder = new Builder(RegisterRealNameActy.this);
			
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("友情提示");
			builder.setMessage(gsonMsg);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			AlertDialog create = builder.create();
			
			builder.show();
			
			}
			break;
		}
	   }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up the views and starts the bank
		// list request.
		setContentView(R.layout.acty_register_realname);
		myApplication = (ContextApplication) getApplicationContext();
		// userVO is null when no login has completed yet; the id from it overrides the intent
		// extra below.
		userVO = myApplication.getUserVO();
		// initView calls getBankListInfo, which generates a new key, so the value set here is
		// replaced before any request is sent.
		desResStrg = Des3.generate32Key();
		
		initView();
		setListener();
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		Log.i("info", "userId----0---->"+userId);
		mobile = intent.getStringExtra("mobile");
		password = intent.getStringExtra("password");
		if(userVO!=null){
			userId = userVO.getUserId();
		}
		Log.i("info", "userId----0--0---->"+userId);
		//未传入手机号时读取保存的手机号和密码
		SharedPreferences sharedPreferences = getSharedPreferences("test", Context.MODE_PRIVATE);
		// Without a mobile extra the saved credentials are used; the "" defaults mean mobile is
		// never null after this.
		if(mobile==null){
			mobile = sharedPreferences.getString("teleponeInfo","");
			Log.i("info", "mobile----mobile---->"+mobile);
			password = sharedPreferences.getString("pwdInfo","");
		}
		
	}

	/** 初始化界面 */
	public void initView() {
		cresure_Back_Btn = (Button) findViewById(R.id.cresure_back_btn);
		bankSpinnerTv = (TextView) findViewById(R.id.bankinfo_spin);
		id_Name_Edtv = (EditText) findViewById(R.id.id_name_edtv);
		id_Number_Edtv = (EditText) findViewById(R.id.id_number_edtv);
		receive_Number_Edtv = (EditText) findViewById(R.id.receive_number_edtv);
		register_Info_Btn = (Button) findViewById(R.id.register_info_btn);
		// The bank list is requested as soon as the views exist, so it can be ready when the user
		// taps the bank field.
		getBankListInfo();
		//银行卡输入框,每隔四位输入空格
		MyWatcher watcher = new MyWatcher();
		// Card digits are regrouped in fours, e.g. "1234567890123456" shows as "1234 5678 9012
		// 3456".
		receive_Number_Edtv.addTextChangedListener(watcher);
		//身份证号输入框
		MysWatcher myWatcher = new MysWatcher();
		// ID digits are regrouped in sixes, e.g. "123456789012345678" shows as "123456 789012
		// 345678".
		id_Number_Edtv.addTextChangedListener(myWatcher);
	}

	/** 设置界面监听事件 */
	public void setListener() {
		register_Info_Btn.setOnClickListener(this);
		bankSpinnerTv.setOnClickListener(this);
		cresure_Back_Btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cresure_back_btn://返回
			finish();
			break;
		case R.id.bankinfo_spin :
			// Does nothing until a bank list reply has been parsed.
			showBankInfo(responseVO);
			break;
		case R.id.register_info_btn ://完善用户信息按钮
			identityCard = id_Number_Edtv.getText().toString();
			// For non-blank input, temp holds the ID with spaces removed; blank input is left as
			// typed and then fails the emptiness check.
			boolean checkReceivables = checkReceivables(identityCard);
			if(checkReceivables){
				identityCard = temp;
			}
			Log.i("info", "identityCard+++++->"+identityCard);
			userName = id_Name_Edtv.getText().toString();
			bankCard = receive_Number_Edtv.getText().toString().replace(" ", "");
			// Checks run in order: ID present, ID format, name present, card present; the first
			// failure shows a toast and nothing is sent.
			if(!TextUtils.isEmpty(identityCard)){
				boolean checkIdno = RegularUtils.checkIdcard(identityCard);
				if(!checkIdno){
					DialogUtils.showToast(this, getResources().getString(R.string.input_rightid_strg));
					// break leaves the switch, skipping the request.
					break;
				}
			if(userName!=null&&!"".equals(userName)){
			
			if(bankCard!=null&&!"".equals(bankCard)){
					Log.i("info", "用户id----++++++->"+userId);
					// openingBank is null here if no bank was confirmed.
					realNameRegister(identityCard, userName, bankCard, userId, openingBank,desResStrg);
			     }else{
			    	 DialogUtils.showToast(this, getResources().getString(R.string.bankCardNo_empty_info));
			     }
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.input_name_str));
			}
		}else{
			DialogUtils.showToast(this, getResources().getString(R.string.input_id_strg));
		}
			break;
		}
		
	}
	/**点击完善信息按钮的请求*/
	public void realNameRegister(final String identityCard,final String userName,final String bankCard,final String userId,final String openingBank,final String desResStrg) {
		// The wait dialog goes into the shared field so handler case 2 can dismiss it.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					String resultMsg = RequestApplication.realNameInfo(identityCard,userName,bankCard,userId,openingBank,desResStrg);
					
					Message msg=new Message();
					msg.what=2;
					msg.obj=resultMsg;
					handler.sendMessage(msg);
					
					
					
				} catch (Exception e) {
					e.printStackTrace();				
					// On an exception the failure text is still posted as what 2, so the handler
					// dismisses the wait dialog and shows the text.
					Message msg=new Message();
					msg.what=2;
					msg.obj="网络请求失败,请稍后重试";
					handler.sendMessage(msg);
				}	
					}
				}).start();
	}
	
	/** 向服务器获取银行卡列表的信息 */
	public void getBankListInfo() {
		//显示等待框
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		// The key must be set before the worker thread reads it, since the reply is decrypted with
		// this field.
		desResStrg = Des3.generate32Key();
		if(NetUtils.checkNetStates(this)){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
										
						String resultMsg = RequestApplication.bankData(desResStrg);
						
						Message msg=new Message();
						msg.what=1;
						msg.obj=resultMsg;
						handler.sendMessage(msg);
						
						
						
					} catch (Exception e) {
						e.printStackTrace();				
						Message msg=new Message();
						msg.what=1;
						msg.obj="网络请求失败,请稍后重试";
						handler.sendMessage(msg);
					}	
						}
					}).start();
		
	}else{
		// Offline: the request is skipped, so the wait dialog is closed here and
		// NetUtils.setNetStates is called.
		if(dialog.isShowing()){
			dialog.dismiss();
		}
		 NetUtils.setNetStates(this);
	  }
	}
	/** 显示用户银行卡信息 */
	public void showBankInfo(final BankResVO responseVO) {
		android.app.AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("请选择银行");//设置对话框标题
		// With a null or empty list no dialog is built and the method returns silently.
		if(responseVO!=null&&responseVO.getBankList()!=null&&responseVO.getBankList().size()>=1){
		final String bankNames[] = new String[responseVO.getBankList().size()];
		for (int i = 0; i < bankNames.length; i++) {
			bankNames[i] = responseVO.getBankList().get(i).getName();
		}
		// -1 preselects nothing; tapping only records the choice, which takes effect on confirm.
		builder.setSingleChoiceItems(bankNames, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					bankName=bankNames[which];
					bankId = responseVO.getBankList().get(which).getId();
				 }
			});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {//确定按钮单击事件
					 Log.i("info", "选择到的银行卡+++++++--" + bankName);
					 if(!TextUtils.isEmpty(bankName)){
						 bankSpinnerTv.setText(bankName);						 
					 }
					 // Set even when bankName is still null, i.e. when confirm is pressed with no
					 // row ever tapped.
					 openingBank = bankName;
					// bankDialog is assigned below before show, so it is this dialog.
					bankDialog.dismiss();
				 }
			});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按钮事件监听
				public void onClick(DialogInterface dialog, int which) {
				   bankDialog.dismiss();
				  }
		});
	bankDialog = builder.create();
	// Both cancel paths are disabled so the dialog closes only through its buttons.
	bankDialog.setCancelable(false);
	bankDialog.setCanceledOnTouchOutside(false);
	bankDialog.show();
	}
	}
	/*** 普通用户登陆请求请求 */
	public void userLoginType(final String mobile, final String passWd,
			final int loginType,final String desResStrg) {
		// The wait dialog is dismissed by handler case 10 when the reply arrives.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
	    new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							
							
							String resultMsg =RequestApplication.userLoginType(mobile, passWd,loginType,desResStrg);
							Message msg=new Message();
							msg.what=10;
							msg.obj=resultMsg;
							handler.sendMessage(msg);
						} catch (Exception e) {
							// No message is posted on failure, so case 10 does not run; only the
							// wait dialog is dismissed.
							e.printStackTrace();
							if(dialog!=null && dialog.isShowing()){
								dialog.dismiss();
							}
						}
					}
				}).start();
	}
	/** 去掉输入的身份证号中的空格,结果存入temp */
	
	private String temp;

	/**
	 * Returns false for null or blank input and leaves temp unchanged; otherwise stores the input
	 * without spaces in temp, e.g. " 123 456 " becomes "123456", and returns true.
	 */
	public boolean checkReceivables(String mobleCheck) {
		if (mobleCheck == null || "".equals(mobleCheck.trim())) {
			return false;
		} else {

				temp = mobleCheck.replace(" ", "").trim();
			}
		   return true;
		}
	/**身份证号输入框*/
	class MysWatcher implements TextWatcher {
		private char temp[];
		/**
		 * beforeTextChanged records the old length and space count, onTextChanged copies the new
		 * text into buffer and decides whether to regroup, and afterTextChanged rebuilds the text
		 * and cursor.
		 */
		int beforeTextLength = 0;
		int onTextLength = 0;
		boolean isChanged = false;
		int location = 0;
		private StringBuffer buffer = new StringBuffer();
		int konggeNumberB = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			// Old space count, used later to move the cursor past newly inserted spaces.
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					konggeNumberB++;
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// Skips regrouping when the length is unchanged or at most 3; if isChanged is already
			// set, this is the nested call caused by setText, so the flag is cleared and nothing
			// more is done.
			if (onTextLength == beforeTextLength || onTextLength <= 3
					|| isChanged) {
				isChanged = false;
				return;
			}
			isChanged = true;

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				// Cursor position taken before regrouping, to be shifted by the number of added
				// spaces.
				location = id_Number_Edtv.getSelectionEnd();
				int index = 0;
				// Removes all spaces first so regrouping always starts from bare digits.
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}

				index = 0;
				int konggeNumberC = 0;
				while (index < buffer.length()) {
					// Inserts a space at positions 6, 13, 20 and so on, giving groups of six; for
					// 18 digits the loop stops at length 20, so there is no trailing space.
					if ((index + 1) % 7 == 0) {
						buffer.insert(index, ' ');// 添加一个空格
						konggeNumberC++;
					}
					index++;
				}

				// The cursor moves forward only when more spaces exist now than before; fewer
				// spaces leave it unchanged.
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}
				temp = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), temp, 0);// 拷贝到临时字符串数组
				String str = buffer.toString();
				// Clamps the cursor into 0..length so setSelection gets a valid index.
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				// setText fires the watcher again; because isChanged is still true, the nested
				// onTextChanged clears it and returns, which stops the recursion.
				id_Number_Edtv.setText(str);
				Editable etable = id_Number_Edtv.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}
	}
	
	/**银行卡号输入框*/
	class MyWatcher implements TextWatcher {
		private char temp[];
		/**
		 * Same protocol as MysWatcher, applied to the card field with groups of four.
		 */
		int beforeTextLength = 0;
		int onTextLength = 0;
		boolean isChanged = false;
		int location = 0;
		private StringBuffer buffer = new StringBuffer();
		int konggeNumberB = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ') {
					konggeNumberB++;
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			if (onTextLength == beforeTextLength || onTextLength <= 3
					|| isChanged) {
				isChanged = false;
				return;
			}
			isChanged = true;

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				location = receive_Number_Edtv.getSelectionEnd();
				int index = 0;
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ') {
						buffer.deleteCharAt(index);
					} else {
						index++;
					}
				}

				index = 0;
				int konggeNumberC = 0;
				while (index < buffer.length()) {
					// Spaces go at positions 4, 9, 14 and so on; 16 digits become 19 characters
					// with no trailing space.
					if ((index + 1) % 5 == 0) {
						buffer.insert(index, ' ');// 添加一个空格
						konggeNumberC++;
					}
					index++;
				}

				// Shifts the cursor past spaces added in front of it, e.g. typing the fifth digit
				// gives one new space and moves the cursor from 5 to 6.
				if (konggeNumberC > konggeNumberB) {
					location += (konggeNumberC - konggeNumberB);
				}
				temp = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), temp, 0);// 拷贝到临时字符串数组
				String str = buffer.toString();
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}
				// The nested watcher call from this setText finds isChanged set and returns
				// without regrouping.
				receive_Number_Edtv.setText(str);
				Editable etable = receive_Number_Edtv.getText();
				Selection.setSelection(etable, location);
				isChanged = false;
			}
		}
	}
}
