/*
 * Collects the first registration step (activation code, mobile, password twice, address, province
 * and city), requests an SMS verification code, and submits the registration. Both network calls
 * run on background threads. Their results come back to the UI thread through one Handler: message
 * 21 carries the code-request reply, 2 the registration reply, and 100 each one-second tick of the
 * resend countdown driven by a java.util.Timer. Replies are "status|payload|digest" strings. A
 * successful registration opens RegisterRealNameActy and closes this screen.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.ProvinceCityUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BaseResVO;
import com.drarorix.cap.vo.ProvinceCityVO;
import com.drarorix.cap.vo.UserRegisterResVO;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册的基本信息页面
 */
public class RegisterBasicInfoActy extends BaseActy implements View.OnClickListener{

	private EditText serial_Number_Edtv;
	private EditText mobile_Phone_Edtv;
	private EditText mima_Number_Edtv;
	private EditText sure_Number_Edtv;
	private EditText address_Detail_Edtv;
	private Button cresure_Back_Btn;
	private Button modifyPayBtn;
	private Button register_Info_Btn;
	private TextView time_Count_Tv;
	private EditText verification_Code_Et;
	private Spinner provinceSpinner;
	private Spinner citySpinner;
	private String activationCode;
	/**
	 * Sent unchanged with every registration request; nothing in this class changes it from 1.
	 */
	private int verifiType=1;
	/**
	 * Sent unchanged with every verification-code request as its type.
	 */
	private int codeType=1;      //验证码类型
	/**
	 * Becomes true once a code request has been sent, and starts from the application-wide click
	 * flag. While true, a status-"1" reply to the code request disables the request button.
	 */
	private boolean isGetFlag=false;
	private int provinceId;
	private int cityId;
	private String provinceName;
	private String cityName;
	private int bankId;
	private String mobile;
	private String password;
	private String surePassword;
	private String registerAddress;
	private String codeOrPswd;
	private String desResStrg;
	/**
	 * Progress dialog shown by sendRegisterInfoMsg; the registration reply dismisses it before
	 * parsing.
	 */
	private Dialog dialog;
	/**
	 * Province code parsed from the spinner selection and sent with registration; it holds 0 until
	 * a spinner listener sets it.
	 */
	private int registerProvince;
	/**
	 * City code set by the city spinner listener, which is rebuilt whenever the province changes;
	 * it holds 0 until first set.
	 */
	private int registerCity;
	private String userId;
	private String bankName = null;
	private ArrayList<ProvinceCityVO> provinceList;
	private ArrayList<ProvinceCityVO> cityList;
	/**
	 * Drives the resend countdown; replaced rather than reused whenever a new countdown starts,
	 * because a cancelled Timer cannot schedule again.
	 */
	private Timer timer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_register_basic);
		
		// The key string is made once per activity instance. It is passed to both requests and
		// used to decode both replies, so it must exist before any click can fire.
		desResStrg = Des3.generate32Key();
		initView();
		setBtnListener();
	}
	
	/**
	 * 设置点击的监听事件
	 */
	public void setBtnListener(){
		modifyPayBtn.setOnClickListener(this);
		cresure_Back_Btn.setOnClickListener(this);
		register_Info_Btn.setOnClickListener(this);
	}
	
	/**
	 * 初始化控件
	 */
	public void initView(){
		modifyPayBtn = (Button) findViewById(R.id.get_type_btn);
		cresure_Back_Btn = (Button) findViewById(R.id.cresure_back_btn);
		register_Info_Btn = (Button) findViewById(R.id.register_info_btn);
		time_Count_Tv = (TextView) findViewById(R.id.time_count_tv);
		serial_Number_Edtv = (EditText) findViewById(R.id.serial_number_edtv);
		mobile_Phone_Edtv = (EditText) findViewById(R.id.mobile_phone_edtv);
		verification_Code_Et = (EditText) findViewById(R.id.verification_code_et);
		mima_Number_Edtv = (EditText) findViewById(R.id.mima_number_edtv);
		sure_Number_Edtv = (EditText) findViewById(R.id.sure_number_edtv);
		address_Detail_Edtv = (EditText)findViewById(R.id.address_detail_edtv); 
		provinceSpinner = (Spinner) findViewById(R.id.province_spin);
		citySpinner = (Spinner) findViewById(R.id.city_spin);
		ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		// Province names are added in list order, so spinner position i always refers to
		// provinceList.get(i).
		provinceList=(ArrayList<ProvinceCityVO>) ProvinceCityUtils.getProvinceList(RegisterBasicInfoActy.this);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉框的样式
		if (provinceList.size()>=1) {
			for (int i = 0; i < provinceList.size(); i++) {
				provinceAdapter.add(provinceList.get(i).getName());
			}
		}
		
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The selected province's code is parsed as an int; a non-numeric code would throw
				// NumberFormatException inside this listener.
				registerProvince=Integer.parseInt(provinceList.get(position).getCode());
				provinceName=provinceList.get(position).getName();
				Log.i("info", "registerProvince---++-->"+registerProvince);
				// Each province selection fetches that province's cities and builds a fresh
				// adapter and listener, so city positions index the new cityList rather than a
				// stale one.
				cityList=(ArrayList<ProvinceCityVO>) ProvinceCityUtils.getCityHashMap(provinceList.get(position).getCode());
				ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(RegisterBasicInfoActy.this,android.R.layout.simple_spinner_item);
				cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉框的样式
				if (cityList.size()>=1) {
					for (int i = 0; i < cityList.size(); i++) {
						cityAdapter.add(cityList.get(i).getName());
					}
				}
				citySpinner.setAdapter(cityAdapter);
				citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
						registerCity=Integer.parseInt(cityList.get(position).getCode());
						cityName=cityList.get(position).getName();
						Log.i("info", "registerCity---++->"+registerCity);
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						// Falls back to the first city, which relies on cityList holding at least
						// one entry.
						registerCity=Integer.parseInt(cityList.get(0).getCode());
						cityName=cityList.get(0).getName();
					}
				});
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// Falls back to the first province, which likewise needs a non-empty provinceList.
				registerProvince=Integer.parseInt(provinceList.get(0).getCode());
				provinceName=provinceList.get(0).getName();
			}
		
		});
		// Restores a countdown left in the application object. If the stored length is, say, 40,
		// ticks continue from there and the button stays disabled when the stored click flag is
		// set.
		timer=new Timer();
		myApplication = (ContextApplication) getApplicationContext();
		isGetFlag=myApplication.isClickFlag();
		if(isGetFlag)
		{
			modifyPayBtn.setEnabled(false);
		}
		recLen=myApplication.getCountLength();
		time_Count_Tv.setVisibility(View.VISIBLE);
		// The timer thread only decrements recLen and posts message 100; all view updates happen
		// in the handler on the UI thread.
		if(recLen>0){
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					recLen--;
					Message message=new Message();
					message.what=100;
					handler.sendMessage(message);
				}
			},1000,1000);
		}
	}

	
	@Override
	public void onClick(View v) {
		// Dispatches by view id: back closes the screen, get_type_btn requests a code,
		// register_info_btn submits the form.
		switch (v.getId()) {
		case R.id.cresure_back_btn:
			finish();
			break;
		case R.id.get_type_btn:
			// A code request validates only presence of each field plus the mobile format.
			// Password length and the match between password and confirmation are checked only on
			// submit.
			activationCode=serial_Number_Edtv.getText().toString();
			mobile=mobile_Phone_Edtv.getText().toString();
			password=mima_Number_Edtv.getText().toString();
			surePassword=sure_Number_Edtv.getText().toString();
			registerAddress=address_Detail_Edtv.getText().toString();
			//桩码验证,获取验证码之前，需对所有信息进行验证
			if(null==activationCode||"".equals(activationCode))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_serianum_strg));
				return; 
			}
			
			//验证手机号
			if(null==mobile||"".equals(mobile))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_telephone_strg));
				return;
			}
			if(!RegularUtils.checkMobile(mobile)){
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.telephone_strg));
				return;
			}
			//验证密码是否为空
			if(null==password||"".equals(password))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_pwd_strg));
				return;
			}
			//验证确认密码
			if(null==surePassword||"".equals(surePassword))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_surepwd_strg));
				return;
			}
			//验证用户地址
			if(null==registerAddress||"".equals(registerAddress))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_address_strg));
				return;
			}else
			{
				isGetFlag=true;
				time_Count_Tv.setVisibility(View.VISIBLE);
				// The code request carries no user id yet, only the device id constant, the
				// session key and the mobile number.
				sendCodeType(codeType, null, ConstantsUtil.onlyUuID, desResStrg,mobile);
				// Any running countdown is cancelled and a new Timer created, then recLen is reset
				// to 90. The first tick after one second shows 89.
				if(timer!=null){
					timer.cancel();
				}
				timer=new Timer();
				recLen=90;
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						recLen--;
						Message message=new Message();
						message.what=100;
						handler.sendMessage(message);
					}
				},1000,1000);
			}
			break;
		case R.id.register_info_btn:
			// Submit re-reads every field, including the verification code, so values edited since
			// the code request are the ones sent.
			activationCode=serial_Number_Edtv.getText().toString();
			mobile=mobile_Phone_Edtv.getText().toString();
			password=mima_Number_Edtv.getText().toString();
			surePassword=sure_Number_Edtv.getText().toString();
			registerAddress=address_Detail_Edtv.getText().toString();
			codeOrPswd=verification_Code_Et.getText().toString();
			
			if(null==activationCode||"".equals(activationCode))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_serianum_strg));
				return; 
			}
			
			//验证手机号
			if(null==mobile||"".equals(mobile))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_telephone_strg));
				return;
			}
			
			//验证验证码或密码
			if(null==codeOrPswd||"".equals(codeOrPswd))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_codeorpswd));
				return;
			}
			
			if(!RegularUtils.checkMobile(mobile))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.telephone_strg));
				return;
			}
			
			//验证密码
			if(null==password||"".equals(password))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_pwd_strg));
				return;
			}else
			{
				// The password must be 6 to 20 characters and pass checkPwd. For example, "abc12"
				// (5 characters) is rejected here before the match check runs.
				if(password.length()<6||password.length()>20||!RegularUtils.checkPwd(password))
				{
					DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.pwd_descri_strg));
					return;
				}
			}
			
			//验证确认密码
			if(null==surePassword||"".equals(surePassword))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_surepwd_strg));
				return;
			}else
			{
				// The confirmation must equal the password exactly; this comparison is
				// case-sensitive.
				if(!surePassword.equals(password))
				{
					DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.pwd_issame_strg));
					return;
				}
				
			}
			
			//验证用户地址
			if(null==registerAddress||"".equals(registerAddress))
			{
				DialogUtils.showToast(RegisterBasicInfoActy.this, getResources().getString(R.string.input_address_strg));
				return;
			}
			// The province and city codes sent are whatever the spinner listeners last stored.
			sendRegisterInfoMsg(activationCode, mobile, password, registerAddress, codeOrPswd,desResStrg,registerProvince,registerCity,verifiType);
			
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Countdown in seconds. The timer thread decrements it, and the handler reads it to label and
	 * re-enable the button.
	 */
	private int recLen =90;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread constructing the
	 * activity. That is the main thread here, so handleMessage may touch views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 21:
				String sendStrg=(String) msg.obj;
				// The pipe is escaped because split takes a regex. A reply that does not split
				// into exactly three parts is shown raw in an alert.
				String[] sendArray = sendStrg.split("\\|");
				if (sendArray.length==3) {
					try {
						// Status "1" means the payload in part 1 is encrypted. Part 2 is Base64
						// text of an MD5 digest, compared against the MD5 of the still-encrypted
						// part 1, not of the decoded text.
						if ("1".equals(sendArray[0])) {
							if (true==isGetFlag) {
								modifyPayBtn.setEnabled(false);
							}
							String sendType = Des3.decode(sendArray[1],desResStrg);
							Log.i("info","响应数据11:"+sendType);
							// This decode uses the platform default charset, while the error
							// branches below decode with UTF-8 explicitly.
							String md5Strg=new String(Base64.decode(sendArray[2].getBytes("UTF-8")));
							String desStrg=sendArray[1];
							String resultStrg=MD5.mD5ofStr(desStrg);
							Log.i("info","md5加密---->"+resultStrg);
							Log.i("info","服务器返回MD5-->"+md5Strg);
							// If the digest does not match, the code-request reply is dropped
							// silently. A match with reqCode "0000" also shows nothing, and any
							// other code shows the server's reqMsg.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								BaseResVO responseVO = gson.fromJson(sendType, BaseResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									
								}else
								{
									AlertDialog.Builder builderOne = new AlertDialog.Builder(RegisterBasicInfoActy.this);
									builderOne.setIcon(android.R.drawable.ic_dialog_alert);
									builderOne.setTitle("友情提示！");
									builderOne.setMessage(responseVO.getReqMsg());
									builderOne.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
										}
									});
									builderOne.create();
									builderOne.show();
								}

							}
						}else
						{
							// Any status other than "1" carries an error code in part 1, which is
							// only logged, and a Base64 message in part 2, which is shown to the
							// user.
							String code=sendArray[1];
							Log.i("info", "错误代码:"+code);
							String eMsg=new String(Base64.decode(sendArray[2].getBytes("UTF-8")),"UTF-8");
							AlertDialog.Builder builder = new AlertDialog.Builder(RegisterBasicInfoActy.this);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示");
							builder.setMessage(eMsg);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.cancel();
								}
							});
							builder.create();
							builder.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(RegisterBasicInfoActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示！");
					builder.setMessage(sendStrg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();
						}
					});
					builder.create();
					builder.show();
				}

				break;
			case 2:
				// The progress dialog is closed first, so it disappears whichever branch the reply
				// takes.
				if(dialog!=null&&dialog.isShowing())
				{
					dialog.dismiss();
				}
				String registerMsg=(String) msg.obj;
				String[] infoArray = registerMsg.split("\\|");
				if (infoArray.length==3) {
					try {
						if ("1".equals(infoArray[0])) {
							String data = Des3.decode(infoArray[1],desResStrg);
							Log.i("info","响应数据:"+data);
							String md5Strg=new String(Base64.decode(infoArray[2].getBytes("UTF-8")));
							String desStrg=infoArray[1];
							String resultStrg=MD5.mD5ofStr(desStrg);
							Log.i("info","md5加密后---->"+resultStrg);
							Log.i("info","服务器返回MD5-->"+md5Strg);
							// A digest mismatch on registration shows a "result unknown, try
							// later" message rather than treating the reply as success or failure.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UserRegisterResVO responseVO = gson.fromJson(data, UserRegisterResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									DialogUtils.showToast(RegisterBasicInfoActy.this, "亲，你已注册成功！");
									// On "0000" the new user id, together with the mobile and
									// password captured at submit time, are handed to the
									// real-name step. finish() then removes this screen from the
									// back stack.
									userId=String.valueOf(responseVO.getUserId());
									Intent intentNext= new Intent();
									intentNext.setClass(RegisterBasicInfoActy.this, RegisterRealNameActy.class);
									intentNext.putExtra("mobile", mobile);
									intentNext.putExtra("password", password);
									intentNext.putExtra("userId", userId);
									startActivity(intentNext);
									finish();
									
								} else {
									DialogUtils.showMsgDialog(RegisterBasicInfoActy.this, responseVO.getReqMsg());
								}

							} else {
								DialogUtils.showMsgDialog(RegisterBasicInfoActy.this, "注册结果未知，请稍后再试");
							}
						}else
						{
							String code=infoArray[1];
							Log.i("info", "错误代码:"+code);
							String eMsg=new String(Base64.decode(infoArray[2].getBytes("UTF-8")),"UTF-8");
							Log.i("info", "-----:"+eMsg);
							AlertDialog.Builder builder = new AlertDialog.Builder(RegisterBasicInfoActy.this);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示！");
							builder.setMessage(eMsg);
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.cancel();
								}
							});
							builder.create();
							builder.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(RegisterBasicInfoActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示！");
					builder.setMessage(registerMsg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();
						}
					});
					builder.create();
					builder.show();
				}
				
				break;
			case 100:
				// The label shows the remaining seconds while recLen is positive. At 0 or below it
				// reverts to the request text, re-enables the button and cancels the timer, so no
				// further ticks arrive.
				if(recLen>0)
				{
					modifyPayBtn.setText("重发("+recLen+")秒后");
				}else
				{
					modifyPayBtn.setText("获取验证码");
				}
				if (recLen <= 0) {
					modifyPayBtn.setEnabled(true);
					timer.cancel();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Runs the blocking code request off the UI thread and always posts its result as message 21
	 * for the handler to parse.
	 */
	public void sendCodeType(final int codeType,final String userId,final String muuid,final String desStrg, final String mobile){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = RequestApplication.sendVerfiCode(userId, muuid, desStrg,codeType,mobile);
				Message message=new Message();
				message.what=21;
				message.obj=result;
				handler.sendMessage(message);
			}
		}).start();

	}
	
	/**
	 * Shows the progress dialog on the UI thread, then runs the blocking registration request on a
	 * new thread. The result is posted as message 2 only if the call returns without throwing.
	 */
	public void sendRegisterInfoMsg(final String activationCode,final String mobile,final String password,final String registerAddress,
			final String codeOrPswd,final String desResStrg,final int registerProvince,final int registerCity,final int verifiType){
		dialog=DialogUtils.showDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String requestResult =RequestApplication.registerBasicData(activationCode, mobile, password,registerAddress,codeOrPswd,desResStrg,registerProvince,registerCity,verifiType);
					Message message=new Message();
					message.what=2;
					message.obj=requestResult;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
