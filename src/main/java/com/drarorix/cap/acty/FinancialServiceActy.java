/*
 * Shows the financial-service menu and refreshes three pieces of account data each time it
 * resumes: balance, current shop and settlement card package. Each query runs on its own worker
 * thread and posts the raw reply string to one shared handler, keyed by what codes 2, 1 and 200.
 * The handler decrypts the payload with the key in desResStrg, then updates the balance text and
 * the hasShops, state, qrcodeURL and hasCard fields. Button clicks read those fields, so what the
 * cashier image opens depends on which replies have already arrived. initView must run before
 * onResume, because it sets up the key and the views that the replies use.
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
import com.drarorix.cap.vo.CardPackageResVO;
import com.drarorix.cap.vo.CurreantShopVO;
import com.drarorix.cap.vo.ScanUserAmountInfoResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.math.BigDecimal;

public class FinancialServiceActy extends KeyDownBaseActy implements
		View.OnClickListener {
	
	private UserLoginResVO userVO;
	private ContextApplication myApplication;
	private String userId;
	private TextView rebate_tv;
	/**
	 * totalAmount keeps the raw balance string from the last good reply. desResStrg is the key
	 * created once in initView, sent with every request and used to decode every reply.
	 */
	private String totalAmount,desResStrg,crashT1Type;
	private Button rebate_Btn,yun_btnSeven,yun_btnEight,yun_btnNine;
	private Button integral_btn,shangc_store_btn;
	private int isBinding;
	/**
	 * hasShops and hasCard start false and are only ever set to true by handler cases 1 and 200,
	 * so once true they stay true for the life of this activity, even if a later query fails.
	 */
	private boolean hasShops;
	private ImageView ivCashier;
	private Dialog dialog;
	/**
	 * state and qrcodeURL come from the shop reply; onClick compares state against two status
	 * texts.
	 */
	private String state;
	private String qrcodeURL;
	private Button btn7_s,btn8_s,btn9_s,btnback_s,btn7_p,btn8_p,btn9_p,btnback_p;
	private boolean hasCard;

	/**
	 * The handler is built while the activity is constructed on the main thread, so it is tied to
	 * the main looper and each message runs on the UI thread. Each message obj is a reply split on
	 * '|': a first field of "1" means success, followed by the encrypted payload and a Base64
	 * digest; any other first field means an error code followed by a Base64 message.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		// Only case 1 writes this field, and the value is kept between messages.
		String data = null;
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			
			case 1://商户信息查询
				
				String bankStrg = (String) msg.obj;
				String[] strArray = bankStrg.split("\\|");
				
				// A reply such as "1|X|Y" splits into three parts. Unlike cases 2 and 200, this
				// case accepts three or more parts, does not check the digest and does not close
				// the loading dialog. Shorter replies are ignored without any message.
				if(strArray.length>=3){
					try {
						if ("1".equals(strArray[0])) {
							
							data = Des3.decode(strArray[1], desResStrg);
							
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							
							Gson gson = new Gson();
							CurreantShopVO responseVO = gson.fromJson(data,CurreantShopVO.class);
							
							// The fields change only on request code "0000"; any other code leaves
							// the values from an earlier reply in place.
							if ("0000".equals(responseVO.getReqCode())) {
								Log.i("info", "state:"+ responseVO.getStatusStr());
								state = responseVO.getStatusStr();
								qrcodeURL = responseVO.getQrcodeURL();
								hasShops = true;
							}
						} else {
							
							String code = strArray[1];
							Log.i("info","错误代码:" + code);
							
							/**9990:会话标志失效，重新登陆**/
							/** 9991:该会话标志已经在其他设备上登陆，当前设备会话标志无效 **/
							if ("9990".equals(code)) {
								// Either session code opens a dialog whose button starts the login
								// screen and finishes this activity; any other error code is only
								// logged.
								CreatDialog("温馨提示","会话失效，请重新登陆", "立即登陆", null, FinancialServiceActy.this,
										new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(FinancialServiceActy.this, UserLoginActy.class));
												FinancialServiceActy.this.finish();
											}
										}, false, false);
										
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
										FinancialServiceActy.this, new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(FinancialServiceActy.this, UserLoginActy.class));
												FinancialServiceActy.this.finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 2://零钱包信息查询
				
				// Closes the loading dialog that userAmountInfo opened. Case 200 does the same, so
				// whichever of the two replies arrives first closes it.
				if(dialog!=null && dialog.isShowing()){
					dialog.dismiss();
				}
				
				String userStrg = (String) msg.obj;
				String[] strUserArray = userStrg.split("\\|");
				
				// Only a reply with exactly three parts is parsed; anything else is shown as it
				// stands in a message dialog.
				if(strUserArray.length==3){
					try {
						if ("1".equals(strUserArray[0])) {
							
							String dataUser = Des3.decode(strUserArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (dataUser == null ? 0 : dataUser.length()));
							
							// The third field, Base64-decoded, must equal the MD5 of the
							// still-encrypted second field. If they differ, the reply is dropped
							// without any message.
							String md5Strg = new String(Base64.decode(strUserArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strUserArray[1]);
							
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								ScanUserAmountInfoResVO responseVO = gson.fromJson(dataUser,ScanUserAmountInfoResVO.class);
								
								if ("0000".equals(responseVO.getReqCode())) {
									totalAmount = responseVO.getTotalBrokAmt();
									Double total = Double.parseDouble(totalAmount);
									// Rounds half-up to two decimals and then goes back to a
									// double, so trailing zeros are lost: "7" becomes 7.00, then
									// 7.0, and shows as "7.0元".
									String Zyjs = Double.toString(new BigDecimal(total).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());
									rebate_tv.setText(Zyjs+"元");
								}
							}
						} else {
							
							String code = strUserArray[1];
							Log.i("info","错误代码--11--:" + code);
							
							// The error text is decoded as UTF-8 but only logged here; case 200
							// also shows it as a toast.
							String eMsg = new String(Base64.decode(strUserArray[2].getBytes("UTF-8")), "UTF-8");
							Log.i("info","错误描述---22--:" + eMsg);
							
							/**9990:会话标志失效，重新登陆**/
							/** 9991:该会话标志已经在其他设备上登陆，当前设备会话标志无效 **/
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, FinancialServiceActy.this,
										new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														FinancialServiceActy.this, UserLoginActy.class));
												FinancialServiceActy.this.finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
										FinancialServiceActy.this, new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														FinancialServiceActy.this, UserLoginActy.class));
												FinancialServiceActy.this.finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					DialogUtils.showMsgDialog(FinancialServiceActy.this, userStrg);
				}
				
			break;
			case 200://清分银行卡包查询
				
				if(dialog!=null && dialog.isShowing()){
					dialog.dismiss();
				}
				
				String bankQueryStrg = (String) msg.obj;
				String[] strQueryArray = bankQueryStrg.split("\\|");
				
				if(strQueryArray.length==3){
					
					try {
						if ("1".equals(strQueryArray[0])) {
							
							String querySetmentData = Des3.decode(strQueryArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (querySetmentData == null ? 0 : querySetmentData.length()));
							
							String md5Strg = new String(Base64.decode(strQueryArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strQueryArray[1]);
							
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								CardPackageResVO responseVO = gson.fromJson(querySetmentData,CardPackageResVO.class);
								
								// hasCard is set only when the list holds exactly one card; an
								// empty list or two cards leave it unchanged.
								if ("0000".equals(responseVO.getReqCode()) && responseVO.getCardPList().size()==1) {
									hasCard = true;
								}
							}
						} else {
							
							String code = strQueryArray[1];
							Log.i("info","错误代码:" + code);
							
							String eMsg = new String(Base64.decode(strQueryArray[2].getBytes("UTF-8")), "UTF-8");
							Log.i("info","错误描述:" + eMsg);
							
							// The toast appears for every error code, before the session codes are
							// checked.
							DialogUtils.showToast(FinancialServiceActy.this,eMsg);
							
							/**9990:会话标志失效，重新登陆**/
							/** 9991:该会话标志已经在其他设备上登陆，当前设备会话标志无效 **/
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, FinancialServiceActy.this,
										new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(FinancialServiceActy.this, UserLoginActy.class));
												FinancialServiceActy.this.finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
										FinancialServiceActy.this, new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(FinancialServiceActy.this, UserLoginActy.class));
												FinancialServiceActy.this.finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						Log.e("******error******", e.getLocalizedMessage());
						e.printStackTrace();
					}
				}else{
					DialogUtils.showMsgDialog(FinancialServiceActy.this, bankQueryStrg);
				}
				
				break;
			default:
				break;
			}
			// Returning true marks every message as handled, including unknown what codes.
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acty_financial_service);
		initView();
	}

	public void initView() {
		
		// If no user is logged in, userVO and userId stay null, and onResume still sends its
		// requests with that null id.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}
		// One key per activity instance, reused on every resume.
		desResStrg = Des3.generate32Key();
		rebate_tv = (TextView) findViewById(R.id.rebate_tv);
		yun_btnSeven = (Button) findViewById(R.id.btn7);
		yun_btnSeven.setOnClickListener(this);
		yun_btnEight = (Button) findViewById(R.id.btn8);
		yun_btnEight.setOnClickListener(this);
		yun_btnNine = (Button) findViewById(R.id.btn9);
		yun_btnNine.setOnClickListener(this);
		integral_btn = (Button) findViewById(R.id.integral_btn);
		integral_btn.setOnClickListener(this);
		rebate_Btn = (Button) findViewById(R.id.rebate_btn);
		rebate_Btn.setOnClickListener(this);
		ivCashier = (ImageView) findViewById(R.id.iv_cashier);
		ivCashier.setOnClickListener(this);
		shangc_store_btn = (Button) findViewById(R.id.shangc_store_btn);
		shangc_store_btn.setOnClickListener(this);

		// The _s and _p button rows mostly open placeholder notices or web pages, as routed in
		// onClick.
		btn7_s = (Button) this.findViewById(R.id.btn7_s);
		btn7_s.setOnClickListener(this);
		btn8_s = (Button) this.findViewById(R.id.btn8_s);
		btn8_s.setOnClickListener(this);
		btn9_s = (Button) this.findViewById(R.id.btn9_s);
		btn9_s.setOnClickListener(this);
		
		btnback_s = (Button)this.findViewById(R.id.btnback_s);
		btnback_s.setOnClickListener(this);
		
		btn7_p = (Button) this.findViewById(R.id.btn7_p);
		btn7_p.setOnClickListener(this);
		btn8_p = (Button) this.findViewById(R.id.btn8_p);
		btn8_p.setOnClickListener(this);
		btn9_p = (Button) this.findViewById(R.id.btn9_p);
		btn9_p.setOnClickListener(this);
		
		btnback_p = (Button)this.findViewById(R.id.btnback_p);
		btnback_p.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rebate_btn: //分享返佣
			Intent intentcomm = new Intent();
			intentcomm.setClass(FinancialServiceActy.this, ScanCodePaymentMagcommActy.class);
			startActivity(intentcomm);
			break;
		case R.id.iv_cashier: //创建商户
			
			// An empty status skips the check. Status 2 or 3 stops here with a toast; any other
			// number continues to the card and shop checks.
			String dpiStatus = userVO.getdPIStatus();
			
			if(!TextUtils.isEmpty(dpiStatus)){
				
				int dpiStatusId = Integer.parseInt(dpiStatus);
				
				//实名认证审核状态 2审核中 3被拒绝
				if (dpiStatusId == 2) {
					Toast.makeText(FinancialServiceActy.this, "实名认证审核中", Toast.LENGTH_SHORT).show();
					return;
				} else if (dpiStatusId == 3) {
					Toast.makeText(FinancialServiceActy.this, "实名认证失败请重新提交实名认证信息", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			// The choice goes by hasCard, then hasShops, then state. Since these come from
			// asynchronous replies, a click before the replies arrive sees false and offers card
			// binding.
			if(hasCard){
				if(hasShops){
					if(state.equals("等待审核") || state.equals("认证失败")){
						String msg = "";
						
						if(state.equals("等待审核")){
							msg = "系统管理人员正在玩命为您审核信息中，请耐心等待。";
						}else{
							msg = "申请商户信息有误，请重新修改您的商户信息。";
						}
						
						CreatDialog("温馨提示", msg, "确定", null, this,new BaseActy.DialogPostiveClick() {
							
							@Override
							public void onClick() {}
						}, false,false);
					}else{
						Intent intent2 = new Intent(FinancialServiceActy.this,ShopListActy.class);
						startActivity(intent2);
					}
				}else{
					
					// A single-button alert: confirming opens shop creation, and there is no
					// cancel button.
					AlertDialog.Builder builder = new AlertDialog.Builder(FinancialServiceActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert); //系统提供的图标
					builder.setTitle("友情提示");
					builder.setMessage("您还没有绑定自己的商户是否立即前往绑定？");
					//为了监听按钮的单机操作，创建一个  DialogInterface.OnClickListener对象作为按钮的事件监听者
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(FinancialServiceActy.this, CreatShopActy.class);
							// The isBinding field is set to 1 and passed on together with
							// operationType 1.
							isBinding = 1;
							intent.putExtra("isBinding", isBinding);
							intent.putExtra("operationType", 1);
							startActivity(intent);
						}
					};
					//添加确定按钮
					builder.setPositiveButton("确定", listener);
					//创建对话框
					builder.create();
					//显示对话框
					builder.show();
				}
			}else{
				// The card editor is opened with isClearCard 1, the same card type that onResume
				// queries, so binding there can make the next resume find the card.
				CreatDialog("温馨提示", "使用商户功能必须先要绑定银行卡，是否立即前往绑定银行卡", "立即前往","再想想", FinancialServiceActy.this,
						new BaseActy.DialogPostiveClick() {
							@Override
							public void onClick() {
								Intent intentAdd = new Intent();
								intentAdd.setClass(FinancialServiceActy.this, YunEditCardPackageActy.class);
								intentAdd.putExtra("userName", userVO.getUserName());
								intentAdd.putExtra("operationType", 1);
								intentAdd.putExtra("hasCard", true);
								intentAdd.putExtra("isClearCard", 1);
								startActivity(intentAdd);
							}
						}, false, false);
			}
			break;
		case R.id.integral_btn:
			Toast.makeText(FinancialServiceActy.this, "暂未开放该功能", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn7:
			Intent intentCode = new Intent();
			intentCode.setClass(FinancialServiceActy.this, DealDetailInfoActy.class);
			startActivity(intentCode);
			break;
		case R.id.btn8:
			Intent intentEight = new Intent();
			intentEight.setClass(FinancialServiceActy.this, SharePromotionActy.class);
			startActivity(intentEight);
			break;
		case R.id.btn9:
			startActivity(new Intent(this, InquiryActy.class));
			break;
		case R.id.shangc_store_btn://一元商城
			// LoansActy takes a title and a uri as extras; btn8_s below opens it with neither.
			Intent intent1 = new Intent(FinancialServiceActy.this,LoansActy.class);
			intent1.putExtra("title" ,"一元商城");
			intent1.putExtra("uri" ,"http://m.1.163.com/");
			startActivity(intent1);
			break;
		// Several buttons in both rows lead only to the showDialogOne notice.
		case R.id.btn7_s:
			showDialogOne(this);
			break;
		case R.id.btn8_s://特色贷款
			startActivity(new Intent(this,LoansActy.class));
			break;
		case R.id.btn9_s:
			startActivity(new Intent(this,CreditsActy.class));
			break;
		case R.id.btnback_s:
			showDialogOne(this);
			break;
		case R.id.btn7_p://还信用卡
			Intent intent2 = new Intent(FinancialServiceActy.this,LoansActy.class);
			intent2.putExtra("title" ,"还信用卡");
			intent2.putExtra("uri" ,"http://www.finance-partner.example/dazhe\n");
			startActivity(intent2);
			break;
		case R.id.btn8_p:
			showDialogOne(this);
			break;
		case R.id.btn9_p:
			showDialogOne(this);
			break;
		case R.id.btnback_p:
			showDialogOne(this);
			break;
		default:
			break;
		}
		
	}
	
	/** 功能开发中的提示字  */
	public void showDialogOne(Context context){
		// The message and button text come from string resources, and confirming does nothing.
		CreatDialog("友情提示",context.getResources().getString(R.string.fee_no_strg), context.getResources().getString(R.string.sure_strg),
				null, context, new BaseActy.DialogPostiveClick() {
					@Override
					public void onClick() {}
				}, false, false);
	}
	
	//查询余额
	public void userAmountInfo(String userId,String desResStrg )
	{
		// Every call makes a new loading dialog and stores it in the field, so handler cases 2 and
		// 200 and the offline branches below can close it.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		// When offline this branch leaves the dialog open. It is closed by the offline branch of
		// getUserCurrentShop, which onResume calls next.
		if(NetUtils.checkNetStates(this)){
			new Thread(new Runnable() {
		
				@Override
				public void run() {
					// Runs the network call off the UI thread; the reply reaches the handler as
					// what 2.
					String result = RequestApplication.getUserAmountInfo(userId, desResStrg);
					Message message = new Message();
					message.what = 2;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		}else{
			NetUtils.setNetStates(this);
		}
		
	}
	
	//获得用户的商户信息
	private void getUserCurrentShop(final String userId,final String desdString) {
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {

				// The second argument is passed as an empty string, just as written.
				String result = RequestApplication.getUserShop(userId, "", desdString);
				Message message = new Message();
				message.what = 1;
				message.obj = result;
				handler.sendMessage(message);
				}
			}).start();
		}else{
			// Closes the loading dialog that userAmountInfo opened just before this call in
			// onResume.
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}
	
	
	/**
	 * 清分卡包信息查询
	 * @param userId 登入用户ID
	 * @param isClearCard 卡种类  1为结算卡  2为提现卡
	 * 返回的信息是加密的，在得到所加调用解密方法解密
	 * */
	
	public void SettlementCardInfo(final String userId,final int isClearCard){
		
		if(NetUtils.checkNetStates(this)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					// Uses the desResStrg field, since this method has no key parameter.
					String result = RequestApplication.cardPackageList(userId, isClearCard, desResStrg);
					Message message = new Message();
					message.what = 200;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		}else{
			if(dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// userAmountInfo must run first because it creates the loading dialog that the other two
		// may close. The three requests then run in parallel and their replies can arrive in any
		// order. Card type 1 is the settlement card, according to the method's own doc comment.
		userAmountInfo(userId,desResStrg);
		getUserCurrentShop(userId,desResStrg);
		SettlementCardInfo(userId, 1);
	}

}
