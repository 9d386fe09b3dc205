/*
 * Shows a user's settlement bank card and the list of their other saved cards, and lets them add,
 * edit, delete or pick a card as the settlement card. Each resume reads the logged-in user from
 * the application object and starts a settlement-card query on a worker thread. The reply is
 * handled on the main thread by handler, which fills the card header and then starts the card-list
 * query, whose reply fills the ListView. Replies to delete and to set-settlement reload the list
 * or repeat the settlement query, so each successful change ends in a reload. Every reply has the
 * layout status|3DES cipher text|Base64 MD5, decoded with the per-instance key desResStrg, and all
 * requests share the one loading dialog that recovery closes.
 */
package com.drarorix.cap.acty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.acty.base.KeyDownBaseActy;
import com.drarorix.cap.adapter.CardPackageListViewAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.CardPackageInfoResVO;
import com.drarorix.cap.vo.CardPackageResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡管理界面
 */
public class CardPackageActy extends KeyDownBaseActy implements View.OnClickListener {
	/**
	 * Text view used as the add control; a tap goes through onClick to addBank, which opens the
	 * edit screen in add mode.
	 */
	private TextView tianjiaBtn;				// 添加银行卡
	/**
	 * back_btn finishes the screen; guanli opens the manage popup for the settlement card and is
	 * made visible only after a settlement card has loaded.
	 */
	private Button back_btn, guanli;
	/**
	 * Bank logo in the settlement-card header, chosen by an exact match on the opening bank name.
	 */
	private ImageView banktitle_kabao_IV;		// 背景图片

	private TextView img_Bank_Tv;				// 开户银行
	private TextView img_Card_Tv;				// 银行卡数字
	private TextView img_Name_Tv;				// 持卡人
	/**
	 * Shows province and city joined with no separator.
	 */
	private TextView data_Card_Tv;				// 开户省市
	private TextView data_Receive_Tv;			// 支行信息
	/**
	 * List of saved cards; setValueAdapter appends one blank row to it, and a tap on that row
	 * opens addBank instead of the per-card popup.
	 */
	private ListView carryInfo;					// 银行卡信息ListView

	/**
	 * Header container whose background switches to the blue card drawable once a settlement card
	 * is found.
	 */
	private RelativeLayout relativeLayout_one;
	private TextView name_card_tv;				// 卡名称

	/**
	 * The popup shown last; both show methods replace it, and their button handlers dismiss it.
	 */
	private PopupWindow window;
	/**
	 * Current loading dialog; deletePackageCard, setAccountCard and CardPackageInfo each replace
	 * it, SettlementCardInfo does not, and recovery dismisses whichever is current.
	 */
	private Dialog dialog;

	/**
	 * Set true when the settlement query returns exactly one card; forwarded to the edit screen
	 * and used by addBank to choose the isClearCard extra.
	 */
	private boolean hasCard;					// 是否已有结算卡

	/**
	 * Settlement card from the last successful settlement reply, read by the manage popup's edit
	 * button.
	 */
	private CardPackageResVO cardPackage;
	/**
	 * Logged-in user, taken from the application object in initView and again in initData.
	 */
	private UserLoginResVO userVO;

	/**
	 * Rows bound to the list adapter: the cards from the last list reply plus the blank add row
	 * that setValueAdapter appends.
	 */
	private ArrayList<CardPackageInfoResVO> allCardPList;
	/**
	 * Card list exactly as parsed from the last list reply, before the blank row is added.
	 */
	private ArrayList<CardPackageInfoResVO> cardPList;
	private CardPackageListViewAdapter listAdapter;

	/**
	 * Full card number of the settlement card; it is masked for display but passed whole to the
	 * edit screen.
	 */
	private String bankCards;
	private String idCard;						// 身份证号
	/**
	 * Id of the settlement card, set from the settlement reply and sent as the cardPId extra by
	 * the manage popup.
	 */
	private int cardPId;
	/**
	 * Mode for RequestApplication.cardPackageList as used here: 1 goes with the settlement query
	 * (reply code 2) and 2 with the full list query (reply code 1).
	 */
	private int isClearCard;
	/**
	 * Set to 2 before opening the edit screen for an existing card; addBank passes 1 directly
	 * instead.
	 */
	private int operationType;

	/**
	 * Stays null when the application holds no user; requests are then started with a null id.
	 */
	private String userId = null;

	/**
	 * 3DES加密秘钥
	 */
	private String desResStrg;

	/**
	 * Built during activity construction, so it is bound to the main thread's looper and may touch
	 * views. Worker threads hand raw replies here by message code: 1 card list, 2 settlement
	 * query, 24 delete, 25 set settlement.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each case closes the loading dialog first, then splits and checks the reply in the
			// same way.
			switch (msg.what) {
				case 1:
					// 卡包信息
					recovery();
					// msg.obj is the raw reply string returned by RequestApplication on the worker
					// thread.
					String bankStrg = (String) msg.obj;
					// split takes a regex, so the pipe is escaped. For example "1|X|Y" gives three
					// parts, while a reply with no pipe gives one part and falls to the else
					// branch, which shows the raw text as a message.
					String[] strArray = bankStrg.split("\\|");
					if (strArray.length == 3) {
						try {
							// Status "1" means part 1 is cipher text under desResStrg; any other
							// status means part 1 is an error code.
							if ("1".equals(strArray[0])) {
								// Decodes with the key made in onCreate, the same one handed to
								// the request; only the length of the decoded text is logged, not
								// its content.
								String data = Des3.decode(strArray[1], desResStrg);
								Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
								// Part 2 is Base64 text whose decoded bytes are the expected MD5
								// string; it is compared with the MD5 of the cipher text in part
								// 1, not of the decoded JSON.
								String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
								String resultStrg = MD5.mD5ofStr(strArray[1]);
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								// On a checksum mismatch nothing is shown and the dialog is
								// already closed, so the screen stays as it was.
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									Log.i("info", "  进入");
									CardPackageInfoResVO responseVO = gson.fromJson(data, CardPackageInfoResVO.class);
									// "0000" is the success code; any other code shows the
									// server's message text in a dialog.
									if ("0000".equals(responseVO.getReqCode())) {
										cardPList = responseVO.getCardPList();
										// Refills the same list object that setValueAdapter binds
										// and the click listener reads by position, so taps map to
										// the rows shown.
										allCardPList.clear();
										allCardPList.addAll(cardPList);
										// After this call allCardPList holds one more item than
										// cardPList, the blank add row.
										setValueAdapter(allCardPList);
									} else {
										DialogUtils.showMsgDialog(CardPackageActy.this, responseVO.getReqMsg());
									}
								}
							} else {
								// With a non-"1" status the middle part is an error code: 9990
								// (expired session) and 9991 (logged in elsewhere) both lead to
								// the login screen, and other codes are only logged.
								String code = strArray[1];
								Log.i("info", "错误代码:" + code);
								if ("9990".equals(code)) {
									// 会话失效
									CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											// Opens login and finishes this screen, so leaving the
											// login screen does not come back here.
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								} else if ("9991".equals(code)) {
									// 提示异地登陆
									CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								}
							}
						} catch (Exception e) {
							// Exceptions from decoding, Base64 or JSON parsing are only printed;
							// the dialog is already closed, so the user sees no message.
							e.printStackTrace();
						}
					} else {
						// A reply that does not split into exactly three parts is shown verbatim
						// as a message.
						DialogUtils.showMsgDialog(CardPackageActy.this, bankStrg);
					}
					break;

				case 2:
					// 查询结算卡
					recovery();
					// Reply to the settlement query that initView starts, or that case 25 starts
					// after a card is set.
					String bankQueryStrg = (String) msg.obj;
					String[] strQueryArray = bankQueryStrg.split("\\|");
					if (strQueryArray.length == 3) {
						try {
							if ("1".equals(strQueryArray[0])) {
								String querySetmentData = Des3.decode(strQueryArray[1], desResStrg);
								Log.i("info", "结算卡响应数据已接收");
								String md5Strg = new String(Base64.decode(strQueryArray[2].getBytes("UTF-8")));
								String resultStrg = MD5.mD5ofStr(strQueryArray[1]);
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									Log.i("info", "  进入");
									// Parsed as CardPackageResVO, whose list holds the settlement
									// card.
									CardPackageResVO responseVO = gson.fromJson(querySetmentData, CardPackageResVO.class);
									if ("0000".equals(responseVO.getReqCode())) {
										// Only a list of exactly one card fills the header; zero
										// or several cards take the else branch, which hides the
										// manage button and shows a toast.
										if (responseVO.getCardPList().size() == 1) {	//卡包信息存在
											relativeLayout_one.setBackgroundDrawable(banktitle_kabao_IV
													.getResources().getDrawable(
															R.drawable.next_cardpackage_blue));
											hasCard = true;
											List<CardPackageResVO> cardAPList = responseVO.getCardPList();
											cardPackage = cardAPList.get(0);
											// The bank label is left as it was when no bank name
											// is returned.
											if (cardPackage.getOpeningBank() != null)
												img_Bank_Tv.setText(String.valueOf(cardPackage.getOpeningBank()));
											String bankprovince = cardPackage.getbBankProvince();
											String bankCity = cardPackage.getbBankCity();
											String branchesBank = cardPackage.getBranchesBank();
											cardPId = cardPackage.getCardPId();
											bankCards = cardPackage.getBankCard();
											// String concatenation renders a null province or city
											// as the text "null".
											data_Card_Tv.setText(bankprovince + bankCity);
											data_Receive_Tv.setText(branchesBank);
											// cardType 1 labels the card as debit and 2 as credit;
											// any other value leaves the label as it was.
											if (!TextUtils.isEmpty(String.valueOf(cardPackage.getCardType()))) {
												if (cardPackage.getCardType() == 1) {
													name_card_tv.setText("借记卡");
												} else if (cardPackage.getCardType() == 2) {
													name_card_tv.setText("信用卡");
												}
											}
											// Picks a logo by exact match of the bank name against
											// a fixed list; String.valueOf turns a null name into
											// "null", which matches nothing and falls through to
											// the default image.
											if ("中国银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_zhongguo);
											} else if ("中国建设银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jianshe);
											} else if ("中国工商银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_gongshang);
											} else if ("中国农业银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_nongye);
											} else if ("中国邮政存储银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_youzheng);
											} else if ("中信银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_zhongxin);
											} else if ("招商银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_zhaoshang);
											} else if ("包商银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_baoshang);
											} else if ("北京银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_beijing);
											} else if ("渤海银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_bohai);
											} else if ("沧州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_cangzhou);
											} else if ("成都银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_chengdou);
											} else if ("东莞银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_dongguan);
											} else if ("东亚银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_dongya);
											} else if ("福建海峡银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_fujianhaixia);
											} else if ("福建省农村信用社".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_fujiansheng);
											} else if ("大连银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_dalian);
											} else if ("北京农村商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_beijingnongshang);
											} else if ("赣州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_ganzhou);
											} else if ("光大银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guangda);
											} else if ("广东华兴银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guangdonghuaxing);
											} else if ("广东南粤银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guangdongnanyue);
											} else if ("广东省农村信用社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guangdongsheng);
											} else if ("广发银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guangfa);
											} else if ("广州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guangzhou);
											} else if ("广州农村商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guangzhounongcun);
											} else if ("贵州省农村信用社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guizhousheng);
											} else if ("桂林银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_guilin);
											} else if ("哈尔滨银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_haerbing);
											} else if ("海南省农村信用社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_hainansheng);
											} else if ("韩亚银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_hanya);
											} else if ("杭州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_hangzhou);
											} else if ("河北银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_hebei);
											} else if ("葫芦岛银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_huludao);
											} else if ("湖北省农村信用社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_hubeisheng);
											} else if ("湖北银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_hubei);
											} else if ("华夏银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_huaxia);
											} else if ("徽商银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_huishang);
											} else if ("吉林省农村信用社联合社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jilinsheng);
											} else if ("吉林银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jilin);
											} else if ("济宁银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jining);
											} else if ("江苏常熟农村商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_changshunongshang);
											} else if ("江苏省农村信用社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jiangsusheng);
											} else if ("江苏银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jiangsu);
											} else if ("江苏长江商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jiangsuchangjiang);
											} else if ("江西赣州银座村镇银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jiangxiganzhouyinzuo);
											} else if ("江西银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jiangxiyinhang);
											} else if ("交通银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jiaotong);
											} else if ("金华银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jinhua);
											} else if ("晋商银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jingshang);
											} else if ("九江银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_jiujiang);
											} else if ("昆仑银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_kunlun);
											} else if ("兰州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_lanzhou);
											} else if ("柳州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_liuzhou);
											} else if ("洛阳银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_luoyang);
											} else if ("绵阳市商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_mianyangshi);
											} else if ("中国民生银行".equals(String
													.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_mingsheng);
											} else if ("南京银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_nanjing);
											} else if ("内蒙古银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_neimeng);
											} else if ("宁波银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_ningbo);
											} else if ("宁夏银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_ningxia);
											} else if ("平安银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_pingan);
											} else if ("浦发银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_pufa);
											} else if ("青岛银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_qingdao);
											} else if ("青海银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_qinghai);
											} else if ("泉州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_quanzhou);
											} else if ("厦门国际银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_xiamenguoji);
											} else if ("厦门银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_xiamen);
											} else if ("山东省农村信用社联合社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_shandongsheng);
											} else if ("陕西省农村信用社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_shanxisheng);
											} else if ("上海农村商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_shanghainongshang);
											} else if ("上海银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_shanghai);
											} else if ("上饶银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_shangrao);
											} else if ("深圳农村商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_shenzhengnongshang);
											} else if ("四川省农村信用社联合社".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_sichuansheng);
											} else if ("苏州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_suzhou);
											} else if ("天津银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_tianjin);
											} else if ("温州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_wenzhou);
											} else if ("乌鲁木齐市商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_wulumuqi);
											} else if ("西安银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_xian);
											} else if ("兴业银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_xingye);
											} else if ("新韩银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_xinhan);
											} else if ("浙江稠州商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_chouzhouyinhang);
											} else if ("浙商银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_zheshang);
											} else if ("浙江民泰商业银行".equals(String.valueOf(cardPackage
													.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_zhejiangmintai);
											} else if ("郑州银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_zhengzhou);
											} else if ("中原银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_zhongyuan);
											} else if ("重庆银行".equals(String.valueOf(cardPackage.getOpeningBank()))) {
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_chongqing);
											} else {
												// Any bank name not matched above gets the generic
												// default card image.
												banktitle_kabao_IV.setImageResource(R.drawable.bank_img_unionpay);
											}
											// Keeps only the last four characters, so a number
											// ending in 7890 shows as "****7890"; a number shorter
											// than four characters throws here, and the catch
											// below logs it.
											String noStrg = "****"
													+ bankCards.charAt(bankCards.length() - 4)
													+ bankCards.charAt(bankCards.length() - 3)
													+ bankCards.charAt(bankCards.length() - 2)
													+ bankCards.charAt(bankCards.length() - 1);
											img_Card_Tv.setText(noStrg);
											// Masks the holder name by length: three characters
											// keep the first and last ("ABC" becomes "A*C"), two
											// keep the first ("AB" becomes "A*"), and any other
											// length is shown unchanged.
											String name = String.valueOf(cardPackage.getUserName());
											if (name.length() == 3) {
												name = name.charAt(0) + "*" + name.charAt(2);
											} else if (name.length() == 2) {
												name = name.charAt(0) + "*";
											}
											img_Name_Tv.setText(name);
											// The manage button is shown only here, after
											// cardPackage, cardPId and bankCards are set, since
											// the manage popup's edit button reads them.
											guanli.setVisibility(View.VISIBLE);
										} else {
											// 卡包信息不存在---显示：亲，您还没有设置当前到账银行卡哦~
											guanli.setVisibility(View.GONE);
											DialogUtils.showToast(CardPackageActy.this, "亲，您还没有设置当前到账银行卡哦~");
										}

										// On a 0000 reply, with or without a card, the card list
										// is requested next in mode 2, so the list loads after the
										// header.
										isClearCard = 2;
										CardPackageInfo(userId, isClearCard);
									} else {
										DialogUtils.showMsgDialog(CardPackageActy.this, responseVO.getReqMsg());
									}
								}
							} else {
								String code = strQueryArray[1];
								Log.i("info", "错误代码:" + code);
								if ("9990".equals(code)) {
									// 会话失效
									CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								} else if ("9991".equals(code)) {
									// 提示异地登陆
									CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								}
							}
						} catch (Exception e) {
							Log.e("******error******", e.getLocalizedMessage());
							e.printStackTrace();
						}
					} else {
						DialogUtils.showMsgDialog(CardPackageActy.this, bankQueryStrg);
					}

					break;

				case 24:
					// 删除卡
					recovery();
					// Reply to deletePackageCard.
					String bankCardStrg = (String) msg.obj;
					String[] strCardArray = bankCardStrg.split("\\|");
					if (strCardArray.length == 3) {
						try {
							if ("1".equals(strCardArray[0])) {
								String dataCard = Des3.decode(strCardArray[1], desResStrg);
								Log.i("info", "响应数据为:" + (dataCard == null ? 0 : dataCard.length()));
								String md5Strg = new String(Base64.decode(strCardArray[2].getBytes("UTF-8")));
								String resultStrg = MD5.mD5ofStr(strCardArray[1]);
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									Log.i("info", "  进入");
									CardPackageInfoResVO responseVO = gson.fromJson(dataCard, CardPackageInfoResVO.class);
									if ("0000".equals(responseVO.getReqCode())) {
										// On success only the list is reloaded in mode 2; the
										// settlement header is not queried again here.
										Toast.makeText(CardPackageActy.this, "银行卡已成功删除！", Toast.LENGTH_SHORT).show();
										isClearCard = 2;
										CardPackageInfo(userId, isClearCard);
									} else {
										DialogUtils.showMsgDialog(CardPackageActy.this, responseVO.getReqMsg());
									}
								}
							} else {
								String code = strCardArray[1];
								Log.i("info", "错误代码:" + code);
								if ("9990".equals(code)) {
									// 会话失效
									CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								} else if ("9991".equals(code)) {
									// 提示异地登陆
									CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								}
							}
						} catch (Exception e) {
							Log.e("******error******", e.getLocalizedMessage());
							e.printStackTrace();
						}
					} else {
						DialogUtils.showMsgDialog(CardPackageActy.this, bankCardStrg);
					}
					break;

				case 25:
					// 结算卡
					recovery();
					// Reply to setAccountCard.
					String bankJsuanStrg = (String) msg.obj;
					String[] strJsuanArray = bankJsuanStrg.split("\\|");
					if (strJsuanArray.length == 3) {
						try {
							if ("1".equals(strJsuanArray[0])) {
								String dataJsuan = Des3.decode(strJsuanArray[1], desResStrg);
								Log.i("info", "响应数据为:" + (dataJsuan == null ? 0 : dataJsuan.length()));
								String md5Strg = new String(Base64.decode(strJsuanArray[2].getBytes("UTF-8")));
								String resultStrg = MD5.mD5ofStr(strJsuanArray[1]);
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									Log.i("info", "  进入");
									CardPackageInfoResVO responseVO = gson.fromJson(dataJsuan, CardPackageInfoResVO.class);
									if ("0000".equals(responseVO.getReqCode())) {
										Toast.makeText(CardPackageActy.this, "设置为结算卡成功！", Toast.LENGTH_SHORT).show();
										// On success the settlement query runs again in mode 1;
										// its reply in case 2 updates the header and then reloads
										// the list.
										isClearCard = 1;
										SettlementCardInfo(userId, isClearCard);
									} else {
										DialogUtils.showMsgDialog(CardPackageActy.this, responseVO.getReqMsg());
									}
								}
							} else {
								String code = strJsuanArray[1];
								Log.i("info", "错误代码:" + code);
								if ("9990".equals(code)) {
									// 会话失效
									CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								} else if ("9991".equals(code)) {
									// 提示异地登陆
									CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CardPackageActy.this, new BaseActy.DialogPostiveClick() {

										@Override
										public void onClick() {
											startActivity(new Intent(CardPackageActy.this, UserLoginActy.class));
											CardPackageActy.this.finish();
										}
									}, false, false);

								}
							}
						} catch (Exception e) {
							Log.e("******error******", e.getLocalizedMessage());
							e.printStackTrace();
						}
					} else {
						DialogUtils.showMsgDialog(CardPackageActy.this, bankJsuanStrg);
					}
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_cardpackage_info);
		// Application object that holds the logged-in user, read by initView and initData.
		myApplication = (ContextApplication) getApplicationContext();

		// A new key for each activity instance. Every request passes it and every reply is decoded
		// with it, so it must be set before any request; onResume runs after onCreate, which makes
		// sure of that.
		desResStrg = Des3.generate32Key();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the edit screen rebinds views, starts a fresh
		// settlement query and resets the list.
		initView();
		initData();
		// Closes any loading dialog left from before; the settlement query started in initView
		// shows none of its own.
		recovery();
	}

	/**
	 * Opens the edit screen in add mode (operationType 1) with the user's name. isClearCard is 2
	 * when a settlement card already exists and 1 otherwise. userVO must be non-null here.
	 */
	private void addBank() {
		Intent intentAdd = new Intent();
		intentAdd.setClass(this, YunEditCardPackageActy.class);
		intentAdd.putExtra("userName", userVO.getUserName());
		intentAdd.putExtra("operationType", 1);
		intentAdd.putExtra("hasCard", hasCard);
		if (hasCard) {
			intentAdd.putExtra("isClearCard", 2);
		} else {
			intentAdd.putExtra("isClearCard", 1);
		}
		startActivity(intentAdd);
	}

	// 关闭正在显示的加载对话框
	private void recovery() {
		// Does nothing when no dialog has been created yet or it is already hidden; each reply
		// case calls it first.
		if (null != dialog) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; only the back button, add control and manage button are
		// registered with this listener.
		switch (v.getId()) {
			case R.id.back_btn:
				// 退出
				finish();
				break;

			case R.id.tianjia_btn:
				// 添加银行卡
				addBank();
				break;

			case R.id.guanli_btn:
				// 弹窗---管理
				showDealPopWindow();
				break;

			default:
				break;
		}
	}

	/**
	 * Finds the views, wires the listeners and starts the settlement query, and the card list
	 * follows from that reply. Because it runs on each resume, the listeners and list are set up
	 * again every time.
	 */
	public void initView() {
		name_card_tv = (TextView) findViewById(R.id.name_card_tv);
		relativeLayout_one = (RelativeLayout) findViewById(R.id.relativeLayout_one);
		banktitle_kabao_IV = (ImageView) findViewById(R.id.img_banktitle_tv_kabao);
		tianjiaBtn = (TextView) findViewById(R.id.tianjia_btn);
		img_Bank_Tv = (TextView) findViewById(R.id.img_bank_tv);
		img_Card_Tv = (TextView) findViewById(R.id.img_card_tv);
		img_Name_Tv = (TextView) findViewById(R.id.img_name_tv);
		data_Card_Tv = (TextView) findViewById(R.id.data_card_tv);
		data_Receive_Tv = (TextView) findViewById(R.id.data_receive_tv);
		carryInfo = (ListView) findViewById(R.id.carry_info);

		guanli = (Button) findViewById(R.id.guanli_btn);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		guanli.setOnClickListener(this);

		// A new empty list on each resume; the ListView keeps the previous adapter and its old
		// list until setValueAdapter binds a new one.
		allCardPList = new ArrayList<CardPackageInfoResVO>();

		if (myApplication.getUserVO() != null) {
			userVO = (UserLoginResVO) myApplication.getUserVO();
		}
		if (userVO != null) {
			userId = userVO.getUserId();
		}
		// Mode 1 asks for the settlement card; the reply arrives as message 2.
		isClearCard = 1;
		SettlementCardInfo(userId, isClearCard);
		consumeItemListener();

		tianjiaBtn.setOnClickListener(this);
	}

	/**
	 * Repeats the user lookup and empties allCardPList. The list query cannot have replied yet,
	 * because replies are handled on the main thread after onResume returns and the list query
	 * only starts from the settlement reply.
	 */
	public void initData() {
		if (myApplication.getUserVO() != null) {
			userVO = (UserLoginResVO) myApplication.getUserVO();
		}

		if (userVO != null) {
			userId = userVO.getUserId();
		}
		allCardPList.clear();
	}

	// 银行卡列表
	public void consumeItemListener() {
		// Rows are read from allCardPList by position. The appended blank row has no card number,
		// so it opens addBank, while a real card opens the per-card popup.
		carryInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (TextUtils.isEmpty(allCardPList.get(position).getBankCard())) {
					addBank();
				} else {
					showpopupwindow(allCardPList.get(position));
				}

			}
		});
	}

	// 删除卡包
	public void deletePackageCard(final String userId, final int cardPId) {
		// Shows the loading dialog before checking the network; with no network it closes the
		// dialog and calls NetUtils.setNetStates. Otherwise the request runs on a new thread and
		// replies as message 24.
		dialog = DialogUtils.showLog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.deleteCardPackage(userId, cardPId, desResStrg);
					Message message = new Message();
					message.what = 24;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			recovery();
			NetUtils.setNetStates(this);
		}
	}

	// 设为结算卡
	public void setAccountCard(final String userId, final int cardPId) {
		// Same pattern as deletePackageCard, with the set-settlement request and reply code 25.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.setJsuanCard(userId, cardPId, desResStrg);
					Message message = new Message();
					message.what = 25;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			recovery();
			NetUtils.setNetStates(this);
		}
	}

	// 卡包信息
	public void CardPackageInfo(final String userId, final int isClearCard) {
		// Shows the loading dialog and runs the list request in the given mode on a new thread;
		// the reply is handled as message 1.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.cardPackageList(userId, isClearCard, desResStrg);
					Message message = new Message();
					message.what = 1;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			recovery();
			NetUtils.setNetStates(this);
		}
	}

	// 查询结算卡信息
	public void SettlementCardInfo(final String userId, final int isClearCard) {
		// Unlike the other request methods, no loading dialog is shown. It makes the same
		// cardPackageList call as CardPackageInfo, and only the reply code 2 makes the handler
		// parse the result as a settlement card.
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.cardPackageList(userId, isClearCard, desResStrg);
					Message message = new Message();
					message.what = 2;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			recovery();
			NetUtils.setNetStates(this);
		}

	}

	// 加载银行卡列表
	public void setValueAdapter(ArrayList<CardPackageInfoResVO> data) {
		// Adds the blank row to the given list in place, so the caller's list grows by one on each
		// call; case 1 clears allCardPList before refilling it for that reason.
		data.add(new CardPackageInfoResVO());
		// A new adapter is created and bound on every load rather than updating the old one.
		listAdapter = new CardPackageListViewAdapter(this, data);
		carryInfo.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();

	}

	// 按返回键直接关闭界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key is consumed by returning true, so keys other than back do nothing; back
		// finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return true;

	}

	/*
	 * 管理界面PopupWindow弹窗
	 */
	public void showDealPopWindow() {
		// Manage popup for the settlement card. It reuses the per-card popup layout but hides the
		// settlement and remove buttons, leaving only edit.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		final View view = inflater.inflate(R.layout.popwindowcardpackage, null);
		// 创建PopupWindow对象
		window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background drawable set can be dismissed by touching outside it
		// or by back.
		window.setFocusable(true);
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Fully transparent background, so only the popup's own layout is drawn.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		window.setBackgroundDrawable(dw);
		// 设置窗口的背景透明度
		backgroundAlpha(CardPackageActy.this, 0.5f);
		// 相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等）
		window.showAtLocation((View) findViewById(R.id.carry_info), Gravity.BOTTOM, 0, 0);

		// Restores full opacity however the popup is closed.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// popWindow消失监听方法
				backgroundAlpha(CardPackageActy.this, 1f);
			}
		});
		// 根据Id来设置PopupWindow里面的内容和设置点击事件
		ImageView ivJieSuan = (ImageView) view.findViewById(R.id.jiesuan_btn);

		// 隐藏PopupWindow的结算卡和移除按钮
		ivJieSuan.setVisibility(View.GONE);
		ImageView ivYiChu = (ImageView) view.findViewById(R.id.yichu_btn);
		ivYiChu.setVisibility(View.GONE);

		ImageView ivBianJi = (ImageView) view.findViewById(R.id.bianji_btn);
		// Re-centres the lone edit button horizontally with a 60-pixel bottom margin, since
		// setMargins takes pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params.setMargins(0, 0, 0, 60);
		ivBianJi.setLayoutParams(params);
		ivBianJi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens edit with the settlement card's data; cardPackage is set by then because
				// the manage button only becomes visible after a card has loaded.
				operationType = 2;
				Intent intentSet = new Intent();
				intentSet.setClass(CardPackageActy.this, YunEditCardPackageActy.class);
				intentSet.putExtra("cardPId", cardPId);
				intentSet.putExtra("bankCard", bankCards);
				intentSet.putExtra("openingBank", cardPackage.getOpeningBank());
				intentSet.putExtra("idCard", idCard);
				intentSet.putExtra("userName", userVO.getUserName());
				intentSet.putExtra("mobile", cardPackage.getMobile());
				intentSet.putExtra("operationType", operationType);
				intentSet.putExtra("hasCard", hasCard);
				// isClearCard 1 marks this as the settlement card, the same mode that was used to
				// query it.
				intentSet.putExtra("isClearCard", 1);
				startActivity(intentSet);
				window.dismiss();
			}
		});
	}

	/**
	 * Sets the alpha of the whole activity window: 0.5 while a popup is shown and 1 when it
	 * closes. FLAG_DIM_BEHIND is added on each call and not cleared in this class.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/*
	 * 列表界面PopupWindow弹窗
	 */
	public void showpopupwindow(final CardPackageInfoResVO vo) {
		// Per-card popup with settle, edit and remove actions, all bound to the chosen row's vo.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		final View view = inflater.inflate(R.layout.popwindowcardpackage, null);
		// 创建PopupWindow对象
		window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		window.setBackgroundDrawable(dw);
		// 设置窗口的背景透明度
		backgroundAlpha(CardPackageActy.this, 0.5f);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// popWindow消失监听方法
				backgroundAlpha(CardPackageActy.this, 1f);
			}
		});
		// 相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等）
		window.showAtLocation((View) findViewById(R.id.carry_info), Gravity.BOTTOM, 0, 0);
		// 根据Id来设置PopupWindow里面的内容和设置点击事件
		ImageView ivJieSuan = (ImageView) view.findViewById(R.id.jiesuan_btn);
		// Confirm dialog: the button labelled cancel sits in the positive slot and closes the
		// dialog and popup, while the confirm button in the negative slot sends setAccountCard for
		// vo's card id.
		ivJieSuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builderJsuan = new AlertDialog.Builder(CardPackageActy.this);
				builderJsuan.setIcon(R.drawable.ic_dialog_alert);
				builderJsuan.setTitle("温馨提示")
						.setMessage("您是否确定将此卡设置为结算卡？将会同步未结算交易，会将未结算的订单，结算到新的结算中")
						.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								window.dismiss();
							}
						}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Reads userId from userVO again before the request; userVO must
								// be non-null.
								userId = userVO.getUserId();
								setAccountCard(userId, vo.getCardPId());
								dialog.dismiss();
								window.dismiss();
							}
						});
				builderJsuan.create().show();
			}
		});

		ImageView ivBianJi = (ImageView) view.findViewById(R.id.bianji_btn);
		ivBianJi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens edit with the chosen row's data; isClearCard 2 marks it as a list card
				// rather than the settlement card.
				operationType = 2;
				Intent intentSet = new Intent();
				intentSet.setClass(CardPackageActy.this, YunEditCardPackageActy.class);
				intentSet.putExtra("operationType", operationType);
				intentSet.putExtra("cardPId", vo.getCardPId());
				intentSet.putExtra("openingBank", vo.getOpeningBank());
				intentSet.putExtra("bankCard", vo.getBankCard());
				intentSet.putExtra("isClearCard", 2);
				intentSet.putExtra("mobile", vo.getMobile());
				intentSet.putExtra("isClearCard", 2);
				intentSet.putExtra("hasCard", hasCard);
				startActivity(intentSet);
				window.dismiss();
				dialog.dismiss();
			}
		});

		ImageView ivYiChu = (ImageView) view.findViewById(R.id.yichu_btn);
		ivYiChu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the popup before the confirm dialog so the dialog is shown over the plain
				// screen.
				window.dismiss();
				AlertDialog.Builder builder = new  AlertDialog.Builder(CardPackageActy.this);
				builder.setIcon(R.drawable.ic_dialog_alert);
				builder.setTitle("温馨提示")
						.setMessage("确定将此银行卡删除吗？")
						.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						userId = userVO.getUserId();
						// Deletion runs on a worker thread, and the list is reloaded by the reply
						// in case 24; the notify here only redraws the current rows.
						deletePackageCard(userId, vo.getCardPId());
						listAdapter.notifyDataSetChanged();
						window.dismiss();
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}

}
