/*
 * Shows, for the logged-in user, how many direct and indirect shared users fall under each of
 * three grades, and opens a list screen for one grade when its row is tapped. Each onResume calls
 * shareInTheProfit with the user ID and a 3DES key made once in initView. Its worker thread posts
 * the raw reply as message 2 to handler, which runs on the main thread, verifies and decrypts the
 * reply with the same key and fills six counters. Status codes "9990" and "9991" open a dialog
 * leading to UserLoginActy.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.YunShareInTheProfitResVO;

import it.sauronsoftware.base64.Base64;

import java.util.List;

/**
 * 名称：YunShareUserActy 
 * 描述：我的分享用户
 */
public class YunShareUserActy extends BaseActy implements View.OnClickListener {

	/**
	 * Key from Des3.generate32Key, created once per activity instance; it is passed to every
	 * request and reused to decode that request's reply, so it must stay the same between the two.
	 */
	private String desResStrg;
	private ContextApplication application;
	private UserLoginResVO userVO;
	private String userID;
	private RelativeLayout rl_xiaoer, rl_huoji,iv_dianzhang;//用户列表
	private Dialog dialog;
	private TextView tv_xiaoer_zhijie,tv_xiaoer_jianjie,tv_huojia_jianjie,
	tv_huoji_zhijie,tv_zhanggui_zhijie,tv_zhanggui_jianjie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_yun_shareuser);
		initView();
	}
	private void initView() {
		desResStrg = Des3.generate32Key();
		application = (ContextApplication) getApplicationContext();
		if (application != null) {
			userVO = application.getUserVO();
			userID = userVO.getUserId();
		}
		//初始化
		tv_xiaoer_zhijie=(TextView) findViewById(R.id.tv_xiaoer_zhijie_num);
		tv_xiaoer_jianjie=(TextView) findViewById(R.id.tv_xiaoer_jianjie_num);
		tv_huojia_jianjie=(TextView) findViewById(R.id.tv_huoji_jianjie_num);
		tv_huoji_zhijie=(TextView) findViewById(R.id.tv_huoji_zhijie_num);
		tv_zhanggui_zhijie=(TextView) findViewById(R.id.tv_dianzhang_zhijie_num);
		tv_zhanggui_jianjie=(TextView) findViewById(R.id.tv_dianzhang_jianjie_num);
		
		// The three clickable rows; onClick tells them apart by view ID, not by field.
		rl_xiaoer = (RelativeLayout) findViewById(R.id.iv_xiaoer);
		rl_huoji = (RelativeLayout) findViewById(R.id.iv_huoji);
		iv_dianzhang = (RelativeLayout) findViewById(R.id.iv_dianzhang);
		rl_xiaoer.setOnClickListener(this);
		rl_huoji.setOnClickListener(this);
		iv_dianzhang.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the counts refresh each time and a new progress
		// dialog is shown for each call.
		shareInTheProfit(userID, desResStrg);
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2) {// 分享收益
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String strShareData = (String) msg.obj;
				// The reply layout is status|payload|check, e.g. "1|abc|xyz" splits into three
				// parts; any other part count is ignored, leaving the dialog dismissed and the
				// counters unchanged.
				String[] strShareArray = strShareData.split("\\|");
				if (strShareArray.length == 3) {
					try {
						if ("1".equals(strShareArray[0])) {
							// The payload is decrypted with the same key that was passed to the
							// request.
							String dataShare = Des3.decode(strShareArray[1],
									desResStrg);
							Log.i("info", "响应数据为:" + (dataShare == null ? 0 : dataShare.length()));
							String md5Strg = new String(
									Base64.decode(strShareArray[2].getBytes("UTF-8")));
							// The digest is taken over the still-encrypted payload field and
							// compared with the Base64-decoded third field; on a mismatch nothing
							// is shown.
							String resultStrg = MD5.mD5ofStr(strShareArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								// gson用来解析类
								Gson gson = new Gson();
								YunShareInTheProfitResVO responseVO = gson
										.fromJson(dataShare, YunShareInTheProfitResVO.class);
								// Only a reqCode of "0000" updates the counters; other codes are
								// dropped without a message.
								if ("0000".equals(responseVO
										.getReqCode())) {
									List<YunShareInTheProfitResVO> shareList=responseVO.getShareList() ;
								// Reads the first three list entries. Each entry's smaGrade picks
								// which pair of TextViews gets its sonCnt and indirectSonCnt, e.g.
								// grade "2" with sonCnt 4 sets tv_huoji_zhijie to 直接:4人. Grades
								// other than 1–3 are skipped.
								for(int i=0;i<3;i++){
									YunShareInTheProfitResVO sharelistvo = shareList.get(i);
									String smaGrade=sharelistvo.getSmaGrade();
									String sonCnt=sharelistvo.getSonCnt();
									String indirectSonCnt=sharelistvo.getIndirectSonCnt();
										if(smaGrade.equals("3")){
											tv_zhanggui_zhijie.setText("直接:"+sonCnt+"人");
											tv_zhanggui_jianjie.setText("间接:"+indirectSonCnt+"人");
										}else if(smaGrade.equals("1")){
											tv_xiaoer_zhijie.setText("直接:"+sonCnt+"人");
											tv_xiaoer_jianjie.setText("间接:"+indirectSonCnt+"人");
										}else if(smaGrade.equals("2")){
											tv_huoji_zhijie.setText("直接:"+sonCnt+"人");
											tv_huojia_jianjie.setText("间接:"+indirectSonCnt+"人");
										}
									
								}
									
								}
							}
						} else {
							// With any status other than "1", the second field carries a status
							// code.
							String code = strShareArray[1];
							Log.i("info", "错误代码:"+ code);
							if ("9990".equals(code)) {
								// Both handled codes open a dialog whose button starts
								// UserLoginActy and finishes this screen; other codes are only
								// logged.
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										YunShareUserActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														YunShareUserActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);

							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, YunShareUserActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														YunShareUserActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						// Any parse, decode or charset failure is only printed, so the screen
						// keeps its previous counts.
						e.printStackTrace();
					}
				}
			}
		}

		
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen explicitly and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 方法介绍:分享收益接口
	 */
	public void shareInTheProfit(final String userId, final String desResStrg) {
		// The dialog is shown before the network check, so the offline branch has to dismiss it
		// again.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		// When offline, no thread starts and handler receives no message; NetUtils.setNetStates is
		// called instead.
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String shareStrg = RequestApplication.getshareInTheInfo(
							userId, desResStrg);
					Message message = new Message();
					// 2 is the only what value handler acts on.
					message.what = 2;
					message.obj = shareStrg;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xiaoer://小二
			Intent intent = new Intent(YunShareUserActy.this,
					YunShareUserListActy.class);
			// Grade uses the same 1/2/3 numbering as the smaGrade values that fill this row's
			// counters; Direct is always 1 from this screen.
			intent.putExtra("Grade", 1);
			intent.putExtra("Direct", 1);//Direct  1：直接
			startActivity(intent);
			break;
		case R.id.iv_huoji://伙计
			Intent intent1 = new Intent(YunShareUserActy.this,
					YunShareUserListActy.class);
			intent1.putExtra("Grade", 2);
			intent1.putExtra("Direct", 1);
			startActivity(intent1);
			break;
		case R.id.iv_dianzhang://掌柜
			Intent intent2 = new Intent(YunShareUserActy.this,
					YunShareUserListActy.class);
			intent2.putExtra("Grade", 3);
			intent2.putExtra("Direct", 1);
			startActivity(intent2);
			break;
		default:
			break;
		}
		
	}
}
