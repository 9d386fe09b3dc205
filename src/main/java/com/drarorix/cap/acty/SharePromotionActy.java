/*
 * Shows the user's profit-share totals and a breakdown by grade, fetched by two chained background
 * requests whose replies come back through one Handler. onCreate makes a key with
 * Des3.generate32Key; every request sends it and every reply is decoded with it. initView then
 * binds the views and shows a loading dialog. Each onResume starts the totals request (message 1),
 * and a reply with code 0000 fills the totals and starts the detail request (message 2), which
 * fills the three grade rows and closes the dialog. Clicks only open other activities; the
 * withdraw screen receives the last loaded totalBrokAmt.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.YunShareInTheProfitResVO;
import com.drarorix.cap.vo.YunUserAcountResVO;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.List;

public class SharePromotionActy extends BaseActy implements View.OnClickListener {
	private Button share_Tixian_Btn,share_share_btn,person_back_btn;
	private LinearLayout ll_zhanggui_shouyi, ll_zhanggui_shouyiren,ll_huoji_shouyiren,ll_huoji_zhijie,ll_huoji_jianjie,ll_xiaoer_shouyiren,ll_xiaoer_zhijie,ll_xiaoer_jianjie;
	/**
	 * desResStrg is the key made once in onCreate; replies are decoded with it, so each request
	 * must be sent with this same value.
	 */
	private String desResStrg, mobile, password, userId;
	private TextView zhanggui_money_tv,zhanggui_jianjjie_tv,huoji_zhijie_tv,huoji_jianjjie_tv,xiaoer_zhijie_tv,xiaoer_jianjjie_tv,huoji_money_tv,xiaoer_money_tv,
					img_gradle_tv,yesterday_tv_s,today_tv_s,img_share_tv,zhanggui_zhijie_tv,share_profit_tv_h_p,share_profit_tv_x_p,share_profit_tv_p;
	/**
	 * Amounts are kept as the strings the server sent and are shown with " 元" appended, without
	 * any numeric parsing.
	 */
	private String todayBrokAmt,yesterdayBrokAmt,allTotalBrokAmt,totalBrokAmt;
	private ArrayList<YunShareInTheProfitResVO> shareList;
	/**
	 * One loading dialog is shared by both requests; whichever path ends the load is responsible
	 * for dismissing it.
	 */
	private Dialog dialog;
	private UserLoginResVO userVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acty_share_promotion);
		myApplication = (ContextApplication) getApplicationContext();
		// The key is made before initView and before onResume starts the first request, so
		// desResStrg is never null when a request is built.
		desResStrg = Des3.generate32Key();
		initView();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first display and every time the activity returns to the front, so the
		// totals and detail rows are fetched again each time.
		initData();
	}



	/**
	 * 初始化视图
	 */
	public void initView(){
		// The dialog is shown only here; it is dismissed in case 1 when no detail request follows,
		// in case 2 after every detail reply, or at once when there is no network.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		// When the application holds no user, userId stays null and is passed unchanged to both
		// requests.
		if(myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}
		
		//初始化布局
		ll_huoji_shouyiren = (LinearLayout) findViewById(R.id.ll_huoji_shouyiren);
		ll_xiaoer_shouyiren = (LinearLayout) findViewById(R.id.ll_xiaoer_shouyiren);
		ll_huoji_zhijie = (LinearLayout) findViewById(R.id.ll_huoji_zhijie);
		ll_huoji_jianjie =  (LinearLayout) findViewById(R.id.ll_huoji_jianjie);
		ll_xiaoer_zhijie = (LinearLayout) findViewById(R.id.ll_xiaoer_zhijie);
		ll_xiaoer_jianjie = (LinearLayout) findViewById(R.id.ll_xiaoer_jianjie);
		

		person_back_btn = (Button) findViewById(R.id.person_back_btn);
		person_back_btn.setOnClickListener(this);
		share_share_btn = (Button) findViewById(R.id.share_share_btn);
		share_Tixian_Btn = (Button) findViewById(R.id.share_tixian_btn);
		share_Tixian_Btn.setOnClickListener(this);
		share_share_btn.setOnClickListener(this);
		zhanggui_jianjjie_tv = (TextView) findViewById(R.id.zhanggui_jianjjie_tv);
		zhanggui_zhijie_tv = (TextView) findViewById(R.id.zhanggui_zhijie_tv);
		zhanggui_money_tv = (TextView) findViewById(R.id.zhanggui_money_tv);
		huoji_zhijie_tv = (TextView) findViewById(R.id.huoji_zhijie_tv);
		xiaoer_zhijie_tv = (TextView) findViewById(R.id.xiaoer_zhijie_tv);
		xiaoer_jianjjie_tv = (TextView) findViewById(R.id.xiaoer_jianjjie_tv);
		huoji_jianjjie_tv = (TextView) findViewById(R.id.huoji_jianjjie_tv);
		img_gradle_tv = (TextView) findViewById(R.id.img_gradle_tv);
		yesterday_tv_s = (TextView) findViewById(R.id.yesterday_tv_s);
		today_tv_s = (TextView) findViewById(R.id.today_tv_s);
		img_share_tv = (TextView) findViewById(R.id.img_share_tv);
		share_profit_tv_h_p = (TextView) findViewById(R.id.share_profit_tv_h_p);
		share_profit_tv_x_p = (TextView) findViewById(R.id.share_profit_tv_x_p);
		share_profit_tv_p = (TextView) findViewById(R.id.share_profit_tv_p);
		huoji_money_tv = (TextView) findViewById(R.id.huoji_money_tv);
		xiaoer_money_tv = (TextView) findViewById(R.id.xiaoer_money_tv);
		ll_zhanggui_shouyi = (LinearLayout) findViewById(R.id.ll_zhanggui_shouyi);
		ll_zhanggui_shouyiren = (LinearLayout) findViewById(R.id.ll_zhanggui_shouyiren);
		ll_zhanggui_shouyi.setOnClickListener(this);
		
		//设置伙计收益的点击事件
		huoji_money_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentInfo = new Intent();
				intentInfo.setClass(SharePromotionActy.this, ScanCodePaymentMagcommActy.class);
				SharePromotionActy.this.startActivity(intentInfo);
				
			}
		});
		
		//设置小二收益的点击事件
		xiaoer_money_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentInfo = new Intent();
				intentInfo.setClass(SharePromotionActy.this, ScanCodePaymentMagcommActy.class);
				SharePromotionActy.this.startActivity(intentInfo);
				
			}
		});
		
		//设置各种布局的点击事件
		ll_huoji_zhijie.setOnClickListener(this);
		ll_xiaoer_zhijie.setOnClickListener(this);
		ll_xiaoer_shouyiren.setOnClickListener(this);
		ll_huoji_shouyiren.setOnClickListener(this);
		ll_zhanggui_shouyiren.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据信息
	 */
	private void initData() {
		userAmountInfo(userId, desResStrg);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.person_back_btn:
			finish();
			break;
		case R.id.share_tixian_btn:
			Intent intentInfo = new Intent();
			// totalBrokAmt is null until a totals reply with code 0000 has been handled, so an
			// early click sends a null extra.
			intentInfo.putExtra("totalAmount", totalBrokAmt);
			intentInfo.setClass(this, ScanCommissionCashActy.class);
			startActivity(intentInfo);
			break;
		case R.id.share_share_btn:
			Intent intentCode = new Intent();
			intentCode.putExtra("keyback", true);
			intentCode.setClass(this, ScanCodeRecommendationActy.class);
			startActivity(intentCode);
			break;
		case R.id.ll_zhanggui_shouyi:
			Intent intent = new Intent();
			intent.setClass(this, ScanCodePaymentMagcommActy.class);
			startActivity(intent);
			break;
		// All the row ids share one branch, so each of them opens the same YunShareUserActy list.
		case R.id.ll_zhanggui_shouyiren:
		case R.id.ll_huoji_shouyiren:
		case R.id.ll_huoji_zhijie:
		case R.id.ll_huoji_jianjie:
		case R.id.ll_xiaoer_shouyiren:
		case R.id.ll_xiaoer_zhijie:
		case R.id.ll_xiaoer_jianjie:
			Intent intent1 = new Intent(this,YunShareUserActy.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and the event is still passed to super, whose result
		// is returned.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//查询分润总额(校验正确显示列表信息)
	public void userAmountInfo(final String userId, final String desResStrg) {
		// With no network, no thread starts; the dialog is closed and NetUtils.setNetStates is
		// called instead.
		if (NetUtils.checkNetStates(SharePromotionActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The blocking request runs off the main thread; its raw reply goes back as
					// message 1 so parsing and view updates happen on the handler's thread.
					String result = RequestApplication.getUserAmountInfo(userId, desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		}else {
			if(dialog !=null && dialog.isShowing()){
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}
	
	//查询分润详细(校验正确显示信息)
		public void shareInTheProfit(final String userId, final String desResStrg) {
			// Same pattern as userAmountInfo but posts message 2; it is started only from the 0000
			// branch of case 1.
			if (NetUtils.checkNetStates(SharePromotionActy.this)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						String result = RequestApplication.getshareInTheInfo(userId, desResStrg);
						Message message = new Message();
						message.what = 2;
						message.obj = result;
						handler.sendMessage(message);
					}
				}).start();
			}else {
				if(dialog !=null && dialog.isShowing()){
					dialog.dismiss();
				}
				NetUtils.setNetStates(this);
			}
		}
	
	/**
	 * Unlike the two queries, this one has no network check; if the request throws, the exception
	 * is only printed and no message 10 is sent.
	 */
	public void userLoginType(final String mobile,final String password,final int loginType,final String desResStrg){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultMsg=RequestApplication.userLoginType(mobile, password, loginType, desResStrg);
					Message message = new Message();
					message.what = 10;
					message.obj = resultMsg;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 通过Handler对象回去数据信息
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				/**
				 * 分割获取的字符创
				 */
				String[] strArray = ((String) msg.obj).split("\\|");
				boolean loadingDetail = false;
				if (strArray.length == 3) {
					try {
						if ("1".equals(strArray[0])) {
							// 获得解密后的数据
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							// 获得Base64编码后的MD5码
							String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
							// 对返回的数据进行MD5加密
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								YunUserAcountResVO responseVO = gson.fromJson(data, YunUserAcountResVO.class);
								// A 9990 code inside a verified body shows a toast and opens
								// UserLoginActy, but this activity stays open and no detail
								// request is made.
								if("9990".equals(responseVO.getReqCode())){
									Toast.makeText(SharePromotionActy.this, "会话失效,请重新登陆", Toast.LENGTH_SHORT).show();
									SharePromotionActy.this.startActivity(new Intent(SharePromotionActy.this, UserLoginActy.class));
								}
								if("0000".equals(responseVO.getReqCode())){
									allTotalBrokAmt = responseVO.getAllTotalBrokAmt();//分润总额
									todayBrokAmt = responseVO.getTodayBrokAmt();//今日分润
									yesterdayBrokAmt = responseVO.getYesterdayBrokAmt();//昨日分润
									totalBrokAmt = responseVO.getTotalBrokAmt();
									img_gradle_tv.setText(allTotalBrokAmt + " 元");
									yesterday_tv_s.setText(yesterdayBrokAmt + " 元");
									today_tv_s.setText(todayBrokAmt + " 元");
									img_share_tv.setText(totalBrokAmt + " 元");
									// Setting loadingDetail keeps the dialog up, so it stays
									// visible until case 2 handles the detail reply.
									loadingDetail = true;
									shareInTheProfit(userId, desResStrg);
								}
							}
						} else {
							// With a status other than "1" the second part is an error code; 9990
							// and 9991 each open a dialog whose button opens UserLoginActy and
							// finishes this activity, and other codes are only logged.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, SharePromotionActy.this,new DialogPostiveClick() {
									
									@Override
									public void onClick() {
										startActivity(new Intent(SharePromotionActy.this,
												UserLoginActy.class));
										finish();
									}
								}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, SharePromotionActy.this,new DialogPostiveClick() {
									
									@Override
									public void onClick() {
										startActivity(new Intent(SharePromotionActy.this,
												UserLoginActy.class));
										finish();
									}
								}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reached when no detail request was started, for example a wrong part count, a
				// digest mismatch, a code other than 0000, or a caught exception, so the dialog is
				// closed here.
				if(!loadingDetail && dialog !=null && dialog.isShowing()){
					dialog.dismiss();
				}
				break;
				
			case 2:
				/**
				 * 分割获取的字符创
				 */
				String[] strShareArray = ((String) msg.obj).split("\\|");
				if (strShareArray.length == 3) {
					try {
						if ("1".equals(strShareArray[0])) {
							// 获得解密后的数据
							String dataShare = Des3.decode(strShareArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (dataShare == null ? 0 : dataShare.length()));
							// 获得Base64编码后的MD5码
							String md5Strg = new String(Base64.decode(strShareArray[2].getBytes("UTF-8")));
							// 对返回的数据进行MD5加密
							String resultStrg = MD5.mD5ofStr(strShareArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								YunShareInTheProfitResVO responseVO = gson.fromJson(dataShare, YunShareInTheProfitResVO.class);
								if("0000".equals(responseVO.getReqCode())){
									List<YunShareInTheProfitResVO> shareList = responseVO.getShareList();
									// Each entry fills the row of its smaGrade: "1" the xiaoer
									// row, "2" the huoji row, "3" the zhanggui row, other grades
									// are ignored and a later entry with the same grade overwrites
									// an earlier one. For example, sonCnt "3" shows "3人" in red.
									for (int i = 0; i < shareList.size(); i++) {
										YunShareInTheProfitResVO sharelistvo = shareList.get(i);
										 String smaGrade = sharelistvo.getSmaGrade();
										 String totalTransAmt = sharelistvo.getTotalTransAmt();
										 String totalBrokAmts = sharelistvo.getTotalBrokAmt();
										 String sonCnt = sharelistvo.getSonCnt();
										 String indirectSonCnt = sharelistvo.getIndirectSonCnt();
										 
										 if(dialog !=null && dialog.isShowing()){
											 dialog.dismiss();
										 }
										 if(smaGrade.equals("1")){
												xiaoer_money_tv.setText("￥"+totalBrokAmts+"元");
												share_profit_tv_x_p.setText(totalTransAmt+"元(共交易)");
												xiaoer_zhijie_tv.setText(sonCnt + "人");
												// parseInt throws on a non-numeric count; the catch
												// below stops the loop, so later entries are not
												// applied.
												if(Integer.parseInt(sonCnt) > 0){
													xiaoer_zhijie_tv.setTextColor(Color.RED);
												}
												xiaoer_jianjjie_tv.setText(indirectSonCnt + "人");
											}else if(smaGrade.equals("2")){
												huoji_money_tv.setText("￥"+totalBrokAmts+"元");
												share_profit_tv_h_p.setText(totalTransAmt+"元(共交易)");
												huoji_zhijie_tv.setText(sonCnt+"人");
												if(Integer.parseInt(sonCnt) > 0){
													huoji_zhijie_tv.setTextColor(Color.RED);
												}
												huoji_jianjjie_tv.setText(indirectSonCnt + "人");
											}else if(smaGrade.equals("3")){
												zhanggui_money_tv.setText("￥"+totalBrokAmts+"元");
												share_profit_tv_p.setText(totalTransAmt+"元(共交易)");
												zhanggui_zhijie_tv.setText(sonCnt + "人");
												if(Integer.parseInt(sonCnt) > 0){
													zhanggui_zhijie_tv.setTextColor(Color.RED);
												}
												zhanggui_jianjjie_tv.setText(indirectSonCnt + "人");
											}
									}
								}
							}
						} else {
							String code = strShareArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, SharePromotionActy.this,new DialogPostiveClick() {
									
									@Override
									public void onClick() {
										startActivity(new Intent(SharePromotionActy.this,
												UserLoginActy.class));
										finish();
									}
								}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, SharePromotionActy.this,new DialogPostiveClick() {
									
									@Override
									public void onClick() {
										startActivity(new Intent(SharePromotionActy.this,
												UserLoginActy.class));
										finish();
									}
								}, false, false);
							} 
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The dialog is dismissed after every detail reply, whether or not parsing
				// succeeded.
				if(dialog !=null && dialog.isShowing()){
					dialog.dismiss();
				}
				break;
			case 10:
				// 用户登录数据返回信息
				String responseMsg = (String) msg.obj;
				/**
				 * 分割获取的字符创
				 */
				String[] strArrayLogin = responseMsg.split("\\|");
				if (strArrayLogin.length == 3) {
					try {
						if ("1".equals(strArrayLogin[0])) {
							// 获得解密后的数据(sessionId)
							String dataLogin = Des3.decode(strArrayLogin[1], desResStrg);
							// 响应中含有会话标识，不写入日志
							Log.i("info", "响应数据已解密");
							// 获得Base64编码后的MD5码
							String md5Strg = new String(Base64.decode(strArrayLogin[2].getBytes("UTF-8")));
							// 对返回的数据进行MD5加密
							String resultStrg = MD5.mD5ofStr(strArrayLogin[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UserLoginResVO responseVO = gson.fromJson(dataLogin, UserLoginResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									String sessionId = responseVO.getSessionId();
									Log.i("info", "登录成功后");
									 if (!TextUtils.isEmpty(sessionId)) {
									 // The global session id is replaced only when the reply
									 // carries a non-empty one, otherwise the previous id is kept.
									 ConstantsUtil.SESSION_ID = sessionId;
										 }
									myApplication = (ContextApplication) SharePromotionActy.this.getApplicationContext();
									if (myApplication != null) {
										// The whole login response object becomes the
										// application's current user, the same object initView
										// reads userId from.
										myApplication.setUserVO(responseVO);
									}
								}
							}
						} else {
							String code = strArrayLogin[1];
							Log.i("info", "错误代码:" + code);
							// On failure the third part is Base64 text decoded as UTF-8 rather
							// than a digest.
							String resReason = new String(Base64.decode(strArrayLogin[2].getBytes("UTF-8")), "UTF-8");
							if (code.equals("9990")) {
								Toast.makeText(SharePromotionActy.this, "会话失效,请重新登陆", Toast.LENGTH_SHORT).show();
								SharePromotionActy.this.startActivity(new Intent(SharePromotionActy.this, UserLoginActy.class));
							} else if (code.equals("9991")) {
								Toast.makeText(SharePromotionActy.this, "你的帐号已在异地登陆,请重新登陆。如非本人操作请立即联系管理员", Toast.LENGTH_SHORT).show();
								SharePromotionActy.this.startActivity(new Intent(SharePromotionActy.this, UserLoginActy.class));
							} 
							// Every failure status finishes this activity, after the toast and
							// login screen for 9990 or 9991.
							SharePromotionActy.this.finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A reply that does not split into three parts is shown raw in an alert whose
					// only button just cancels it.
					AlertDialog.Builder builder = new AlertDialog.Builder(SharePromotionActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(responseMsg);
					builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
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
		}
	};
}
