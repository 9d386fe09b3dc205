/*
 * Shows the user's promotion grade, promoted-user count and fee rate, and routes three buttons to
 * related screens. Each onResume shows a progress dialog and starts a background thread that
 * requests the grade data with a 3DES key made once in onCreate. The thread posts the raw reply to
 * the main-thread Handler, which splits it, decrypts it with the same key, and checks it against
 * an MD5 value. Only then does it parse the JSON and fill the views. The stored grade later
 * decides what the rebate button does.
 */
package com.drarorix.cap.acty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.acty.base.KeyDownBaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.ScanGradleInfoResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.text.DecimalFormat;

public class UpGradeActy extends KeyDownBaseActy implements View.OnClickListener{
	private Button shuShouyiBtn;//商户收益
	private Button hehuoren_Shouyi_Btn;//合伙人收益
	private Button rebate_Btn;//升级优惠
	private ImageView img_banktitle_tv_kabao;//图片
	private TextView img_Gradl_Tv;//等级
	private TextView img_Gradle_Tv;//推广人数
	private TextView img_Fee_Tv;//费率
	/**
	 * Progress dialog created fresh by every initView call; it is dismissed by the Handler or,
	 * when offline, by userLevelInterface.
	 */
	private Dialog dialog;
	private UserLoginResVO userVO;
	private String userId;
	/**
	 * 3DES key shared between the outgoing request and the decoding of its reply, so both must use
	 * this same value.
	 */
	private String desResStrg;
	private String smFeeRate;
	/**
	 * Stays 0 until a successful reply arrives, so a click before then takes the non-top-grade
	 * branch in onClick.
	 */
	private int grade;
	private int effectiveNums;
	private int nextEffectiveNums;
	private Double smFeeRateints;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题	
		setContentView(R.layout.acty_up_grade);
		myApplication = (ContextApplication) getApplicationContext();
		// The key is made here, before onResume runs, and reused by every later request from this
		// activity instance.
		desResStrg = Des3.generate32Key();//3des密钥
	}
	public void initView(){
		dialog=DialogUtils.showDialog(UpGradeActy.this);//显示进度条
		dialog.show();
		if(myApplication.getUserVO()!= null){
			userVO = myApplication.getUserVO();
			userId=userVO.getUserId();
			Log.i("info", "--userId---->"+userId);
			
		}
		img_banktitle_tv_kabao = (ImageView) findViewById(R.id.img_banktitle_tv_kabao);
		
		shuShouyiBtn = (Button) findViewById(R.id.shanghu_shouyi_btn);
		shuShouyiBtn.setOnClickListener(this);
		
		hehuoren_Shouyi_Btn = (Button) findViewById(R.id.hehuoren_shouyi_btn);
		hehuoren_Shouyi_Btn.setOnClickListener(this);
		
		rebate_Btn = (Button) findViewById(R.id.rebate_btn);
		rebate_Btn.setOnClickListener(this);
		
		img_Gradle_Tv = (TextView) findViewById(R.id.img_gradle_tv);//我已推广多少人
		img_Gradl_Tv = (TextView) findViewById(R.id.img_gradl_tv);//推广等级
		img_Fee_Tv = (TextView) findViewById(R.id.img_fee_tv);//我当前的费率
		userLevelInterface(userId,desResStrg);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen shows a new dialog and sends a new
		// request.
		initView();
	}
	
	
	
	/**
	 * Built on the main thread, so handleMessage runs there and may touch the views that the
	 * worker thread must not.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String resDataStrg = (String) msg.obj;
				// A usable reply has exactly three '|'-separated parts: a flag, the encrypted
				// payload and a Base64 digest. Any other count skips all updates, but the dialog
				// is already closed.
				String[] strArray = resDataStrg.split("\\|");
				if(strArray.length == 3){
					try {
						if ("1".equals(strArray[0])) {// 加密
							String tmpRes = strArray[1];// 接收到的再次加密的数据包
							String reqData = Des3.decode(tmpRes,
									desResStrg);
							Log.i("info", "响应数据为:" + (reqData == null ? 0 : reqData.length()));
							// 对返回来的数据进行base64解密
							byte[] b = Base64.decode(strArray[2].getBytes("UTF-8"));
							String md5Strg = new String(b);
							String desStrg = strArray[1];
							String resultStrg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							// 对MD5进行判断
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								ScanGradleInfoResVO responseVO = gson
										.fromJson(reqData,
												ScanGradleInfoResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									smFeeRate = responseVO.getSmFeeRate();
									grade = responseVO.getGrade();
									effectiveNums = responseVO.getEffectiveNums();
									nextEffectiveNums = responseVO.getNextEffectiveNums();
									//费率
									Double smFeeRateint=Double.parseDouble(smFeeRate);
									smFeeRateints=smFeeRateint*100;
						        	DecimalFormat df = new DecimalFormat("###.00");
						        	String smFeeRatep = df.format(smFeeRateints);
					        		//小二
					        		if(1==grade){
					        			img_Gradl_Tv.setText("当前等级：小二");
					        			// Remaining count is nextEffectiveNums minus
					        			// effectiveNums; for example, 3 promoted with a threshold
					        			// of 10 shows 7 to go.
					        			img_Gradle_Tv.setText("已推广"+effectiveNums+"人，还差"+(nextEffectiveNums-effectiveNums)+"人升级为伙计");
					        			img_Fee_Tv.setText("当前费率：0"+smFeeRatep+"%");
					        			//图片；
					        			img_banktitle_tv_kabao.setBackgroundResource(R.drawable.wechat_headimage);
					        		}
					        		//伙计
					        		else if(2==grade){
					        			img_Gradl_Tv.setText("当前等级：伙计");
					        			img_Gradle_Tv.setText("已推广"+effectiveNums+"人，还差"+(nextEffectiveNums-effectiveNums)+"人升级为掌柜");
					        			img_Fee_Tv.setText("当前费率：0"+smFeeRatep+"%");
					        			//图片
					        			img_banktitle_tv_kabao.setBackgroundResource(R.drawable.yun_huoji_pic_iv);
					        		}
					        		//掌柜
					        		else if(3==grade){
					        			img_Gradl_Tv.setText("当前等级：掌柜");
					        			
					        			img_Gradle_Tv.setText("已推广"+effectiveNums+"人");
					        			// Grade 3 is the top grade here, so the rebate entry is
					        			// hidden.
					        			rebate_Btn.setVisibility(View.GONE);//隐藏掌柜进入优惠详情的按钮
					        			img_Fee_Tv.setText("当前费率：0"+smFeeRatep+"%");
					        			//图片
					        			img_banktitle_tv_kabao.setBackgroundResource(R.drawable.yun_zg_pic_iv);
					        		}
								}

								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				break;
			}
		}
	};

	@Override
	public void onClick(View id) {
		switch (id.getId()) {
		case R.id.rebate_btn:
			//查看优惠详情
			if(3!=grade){
				Intent intentRebate = new Intent();
				intentRebate.putExtra("grade", grade);
				intentRebate.setClass(UpGradeActy.this, YunReduceTransfeeActy.class);
				startActivity(intentRebate);
			}else if(3==grade){
				Toast.makeText(UpGradeActy.this, "恭喜您已是最高级了", Toast.LENGTH_LONG).show();
			}
			
			break;
			
		case R.id.shanghu_shouyi_btn:
				
				Intent intentCode=new Intent();
				intentCode.setClass(UpGradeActy.this, ScanBusinessIncalsiActy.class);
				startActivity(intentCode);
			
			break;
			
			
		case R.id.hehuoren_shouyi_btn:
				// Only shows an informational prompt; no screen is opened for this button.
				showDialogOne(UpGradeActy.this);//提示
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * The confirm callback is empty, so confirming just closes the prompt as CreatDialog handles
	 * it.
	 */
	public void showDialogOne(Context context) {
		CreatDialog("温馨提示", context.getResources().getString(R.string.fee_no_strg),
				context.getResources().getString(R.string.sure_strg), null, UpGradeActy.this, new BaseActy.DialogPostiveClick() {// 确定按钮添加点击事件
					@Override
					public void onClick() {
					
					}
				}, true, true);// 显示dialog
	}
	
	
	
	/**
	 * 查詢用戶等級
	 */
	public void userLevelInterface(final String userId,final String desStrg) {
		// The network is checked first; when offline, the dialog is closed here because no reply
		// will reach the Handler.
		if (NetUtils.checkNetStates(UpGradeActy.this)==true) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication
							.userGradleInfo(userId,desStrg);
					// Message code 1 is the only case the Handler acts on, and obj carries the raw
					// reply string.
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}

			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(UpGradeActy.this);
		}
	}	

}
