/*
 * Shows the logged-in user's settlement bank card, with the card number, name and ID number
 * masked, and lets the user edit that card or add one. onCreate makes a DES3 key for this
 * activity, and initView starts a background query for the card. The query's result is posted to
 * the handler, which checks it, decrypts it, parses it and fills the views. The handler also sets
 * hasCard and cardPackage, which the edit button reads to choose between editing the card and
 * adding one.
 */
package com.drarorix.cap.acty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.drarorix.cap.vo.CardPackageResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.util.List;

/**
 * 云-收款银行卡页面
 */
public class YunCollectionCardActy extends BaseActy implements View.OnClickListener {
	// 结算卡编辑
	private Button yun_edit_btn;
	// 返回个人中心
	private Button personal_Btn;
	// 开户姓名
	private TextView bank_name_tv;
	// 身份证号
	private TextView bank_idnumber_tv;
	// 银行卡号
	private TextView bank_cardnumber_tv;
	// 开户银行
	private TextView bank_bankname_tv;
	// 开户行地区
	private TextView bank_bankregion_tv;
	// 收款银行卡-交易通知接收手机
	private TextView img_usermobile_tv;
	// 是否设置清算卡
	private int isClearCard;
	// 用户id
	private String userId;
	// 是否有银行卡
	private boolean hasCard;
	/**
	 * Set to 1 only on the add path and passed to the editor as an extra; the edit path passes a
	 * literal 2 instead.
	 */
	private int operationType;
	// 加密密钥
	private String desResStrg;
	// 用户信息
	private UserLoginResVO userVO;
	// 收款银行卡信息
	private CardPackageResVO cardPackage;
	// 加载对话框
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_collect_card_info);
		myApplication = (ContextApplication) getApplicationContext();
		// One key per activity instance: the same key goes with the request and later decrypts its
		// response, so it must exist before initView starts the query.
		desResStrg = Des3.generate32Key();
		initView();
	}

	// 初始化界面
	public void initView() {
		// 编辑
		yun_edit_btn = (Button) findViewById(R.id.yun_edit_btn);
		yun_edit_btn.setOnClickListener(this);
		// 个人中心
		personal_Btn = (Button) findViewById(R.id.personal_btn);
		personal_Btn.setOnClickListener(this);
		// 开户姓名
		bank_name_tv = (TextView) findViewById(R.id.bank_name_tv);
		// 身份证号
		bank_idnumber_tv = (TextView) findViewById(R.id.bank_idnumber_tv);
		// 银行卡号
		bank_cardnumber_tv = (TextView) findViewById(R.id.bank_cardnumber_tv);
		// 开户银行
		bank_bankname_tv = (TextView) findViewById(R.id.bank_bankname_tv);
		// 开户行地区
		bank_bankregion_tv = (TextView) findViewById(R.id.bank_bankregion_tv);
		// 手机号
		img_usermobile_tv = (TextView) findViewById(R.id.img_usermobile_tv);

		// With no logged-in user, userId stays null and is still passed to the query.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
		}

		// Value 1 asks for the settlement card; the same 1 is passed as the isClearCard extra in
		// onClick.
		isClearCard = 1;
		// 网络<获取银行卡信息>
		SettlementCardInfo(userId, isClearCard);

	}

	@Override
	public void onClick(View v) {
		Intent intentSet;
		switch (v.getId()) {
		case R.id.personal_btn:
			finish();
			break;
		case R.id.yun_edit_btn:
			// hasCard becomes true only after a successful response with exactly one card; before
			// the response arrives or after a failure, the button takes the add path.
			if (hasCard) {
				intentSet = new Intent();
				intentSet.setClass(YunCollectionCardActy.this,
						YunEditCardPackageActy.class);
				intentSet.putExtra("operationType", 2);
				intentSet.putExtra("cardPId", cardPackage.getCardPId());
				intentSet.putExtra("openingBank", cardPackage.getOpeningBank());
				intentSet.putExtra("bankCard", cardPackage.getBankCard());
				intentSet.putExtra("isClearCard", 1);
				intentSet.putExtra("hasCard", hasCard);
				intentSet.putExtra("mobile", cardPackage.getMobile());
				startActivity(intentSet);
				// The edit path finishes this page, while the add path leaves it open behind the
				// editor.
				finish();
			} else {
				operationType = 1;
				CreatDialog("温馨提示", "您还没有绑定银行卡，是否立即前往绑定银行卡", "立即前往",
						"再想想", YunCollectionCardActy.this,
						new DialogPostiveClick() {

							@Override
							public void onClick() {

								Intent intentAdd = new Intent();
								intentAdd.setClass(YunCollectionCardActy.this,
										YunEditCardPackageActy.class);
								intentAdd.putExtra("userName",
										userVO.getUserName());
								intentAdd.putExtra("isClearCard", 1);
								intentAdd.putExtra("operationType",
										operationType);
								intentAdd.putExtra("hasCard", hasCard);
								startActivity(intentAdd);

							}
						}, false, false);

			}
			break;
		default:
			break;
		}
	}

	// 结算卡查询
	public void SettlementCardInfo(final String userId, final int isClearCard) {
		// The loading dialog is shown before the network check, so each branch must dismiss it:
		// the else branch here, or the handler's case 2.
		dialog = DialogUtils.showDialog(YunCollectionCardActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(YunCollectionCardActy.this)) {
			// The request runs off the main thread, and its string result travels in message.obj
			// to the handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = RequestApplication.cardPackageList(userId,
							isClearCard, desResStrg);
					Message message = new Message();
					// 2 is the only what value the handler acts on.
					message.what = 2;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(YunCollectionCardActy.this);
		}
	}

	// 银行卡查询处理handler
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String bankQueryStrg = (String) msg.obj;
				// The response should hold three '|'-separated fields; '|' is escaped because
				// split takes a regex, and split drops trailing empty strings, so "1|abc|" gives
				// only two fields and falls to the raw-message dialog.
				String[] strQueryArray = bankQueryStrg.split("\\|");
				if (strQueryArray.length == 3) {
					try {
						// On status "1", field 1 is the DES3 cipher text and field 2 is a
						// Base64-encoded MD5 digest of that cipher text, not of the decrypted
						// data.
						if ("1".equals(strQueryArray[0])) {
							String querySetmentData = Des3.decode(
									strQueryArray[1], desResStrg);
							Log.i("info", "响应数据已解密");
							String md5Strg = new String(Base64.decode(strQueryArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strQueryArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							// JSON is parsed and shown only when the local digest of the cipher
							// text equals the server's digest.
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								Log.i("info", "  进入");
								CardPackageResVO responseVO = gson.fromJson(
										querySetmentData, CardPackageResVO.class);
								if ("0000".equals(responseVO.getReqCode())) {
									// Only exactly one card counts as a bound card; zero cards, or
									// more than one, shows a toast instead.
									if (responseVO.getCardPList().size() == 1) {
										hasCard = true;
										List<CardPackageResVO> cardAPList = responseVO.getCardPList();
										cardPackage = cardAPList.get(0);
										 //银行名称
										bank_bankname_tv.setText(String.valueOf(cardPackage.getOpeningBank()));
//										银行卡号
										String banNum = cardPackage.getBankCard();
										// Keeps the first four and last four characters around
										// "****", e.g. "6222021234567890" becomes "6222****7890".
										String noStrg = "" + banNum.charAt(0)+ banNum.charAt(1)+ banNum.charAt(2)
												+ banNum.charAt(3)+ "****"+ banNum.charAt(banNum.length() - 4)
												+ banNum.charAt(banNum.length() - 3)+ banNum.charAt(banNum.length() - 2)
												+ banNum.charAt(banNum.length() - 1);
										bank_cardnumber_tv.setText(noStrg);
//										开户姓名
										String name = null;
//										姓名判断
										if (cardPackage.getUserName().length() == 3) {
											// A three-character name keeps its first and last
											// characters, "ABC" giving "A*C"; a two-character name
											// gives "A*".
											name = cardPackage.getUserName().charAt(0) + "*"+ cardPackage.getUserName().charAt(2);
										}else if(cardPackage.getUserName().length() == 2){
											name = cardPackage.getUserName().charAt(0) + "*";
										}
										bank_name_tv.setText(name);
//										认证证件号
										String nosStrg = CardNumUtil.disposeCardNumber(cardPackage.getIdCard());
										bank_idnumber_tv.setText(nosStrg);
//										开户行省市
										bank_bankregion_tv.setText(cardPackage.getbBankProvince()+ cardPackage.getbBankCity());
//										收款银行卡-交易通知接收手机
										img_usermobile_tv.setText(cardPackage.getMobile());
									} else {
										DialogUtils.showToast(YunCollectionCardActy.this, "亲，您还没有设置收款银行卡~");
									}
								} else {
									DialogUtils.showMsgDialog(YunCollectionCardActy.this, responseVO.getReqMsg());
								}
							}
						} else {
							// On any status other than "1", field 1 is an error code and field 2
							// is a Base64, UTF-8 message shown as a toast.
							String code = strQueryArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(
									Base64.decode(strQueryArray[2]
											.getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述:" + eMsg);
							DialogUtils.showToast(YunCollectionCardActy.this,
									eMsg);
							// Codes 9990 and 9991 also open a dialog with no negative button whose
							// action opens UserLoginActy and finishes this page.
							if ("9990".equals(code)) {
								CreatDialog(
										"温馨提示",
										"会话失效，请重新登陆",
										"立即登陆",
										null,
										YunCollectionCardActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														YunCollectionCardActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog(
										"温馨提示",
										"您的账号已经被异地登陆，请重新登陆",
										"立即登陆",
										null,
										YunCollectionCardActy.this,
										new DialogPostiveClick() {

											@Override
											public void onClick() {
												startActivity(new Intent(
														YunCollectionCardActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							}
						}
					} catch (Exception e) {
						// Any exception while decoding or parsing is only logged; the loading
						// dialog was already dismissed at the top of this case.
						Log.e("******error******", e.getLocalizedMessage());
						e.printStackTrace();
					}
				} else {
					// When the field count isn't three, the raw response string is shown as the
					// message.
					DialogUtils.showMsgDialog(YunCollectionCardActy.this,
							bankQueryStrg);
				}
				break;
			default:
				break;
			}

		};
	};

}
