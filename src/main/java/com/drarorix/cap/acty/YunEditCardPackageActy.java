/*
 * Android screen where a logged-in user binds a bank card or edits a bound one. It masks the
 * user's name, lets the user pick a province and city, takes card and phone numbers through a
 * custom numeric keyboard, and searches branch banks by keyword before the user submits. Each
 * request method starts a worker thread that posts the raw reply string to the handler under a
 * code (1, 24, 25 or 204). The handler splits the reply on "|", decrypts the middle field with
 * desResStrg, checks an MD5 digest, then parses JSON with Gson. The shared field dialog holds the
 * progress dialog that request methods create and the handler dismisses.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.drarorix.cap.utils.ProvinceCityUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.view.NumKeyBoards;
import com.drarorix.cap.vo.BankResVO;
import com.drarorix.cap.vo.CardPackageEditResVO;
import com.drarorix.cap.vo.CardPackageInfoResVO;
import com.drarorix.cap.vo.ProvinceCityVO;
import com.drarorix.cap.vo.SearchBranchesBankResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.util.ArrayList;

/**
 * 获取开户行列表(带搜索框)
 */
@SuppressLint("HandlerLeak")
public class YunEditCardPackageActy extends BaseActy implements
		OnClickListener,OnFocusChangeListener {
	/**
	 * Key from Des3.generate32Key that is sent with every request and used to decode every reply;
	 * getBankListInfo replaces it, so a reply that arrives after that is decoded with the new key.
	 */
	private String desResStrg;
	/**
	 * Progress dialog of the latest request; the handler dismisses it on every message and
	 * onDestroy dismisses it if it is still showing.
	 */
	private Dialog dialog;
	private Spinner provinceSpinner; // 省州
	private Spinner citySpinner; // 城市
	private EditText bankSpinnerTv;
	private Button openBankBackBtn;
	/**
	 * Filled by ProvinceCityUtils in the same order as the spinner adapters, so a spinner position
	 * indexes straight into the matching list.
	 */
	private ArrayList<ProvinceCityVO> provinceList;
	private ArrayList<ProvinceCityVO> cityList;
	/**
	 * Parsed with Integer.parseInt from the selected entry's code and sent as-is with the bind
	 * request.
	 */
	private int provinceId; // 省份id
	private int cityId; // 市的id
	private String cityName; // 市的名字

	private EditText searchKeyEdtv;
	private ArrayList<SearchBranchesBankResVO> bBankList; // 精确查询的银行信息列表
	private ArrayList<SearchBranchesBankResVO> allReplaceBankList; // 临时精确查询的银行列表
	/**
	 * Single-choice bank dialog built by showBankInfo; its buttons close it through this field.
	 */
	private Dialog bankDialog;
	/**
	 * Set when a row in the bank dialog is tapped; the confirm button copies bankName into
	 * bankSpinnerTv.
	 */
	private String bankName;
	private int bankId;
	/**
	 * Becomes true when the bank dialog is confirmed, and submit refuses to send until then;
	 * nothing in this class sets it back to false.
	 */
	private boolean search = false;

	/**
	 * Last parsed bank reply, written by the code 1 and code 204 branches of the handler.
	 */
	private BankResVO responseVO;
	private EditText name_string_edtv; // 银行卡户主姓名
	private String userName;
	/**
	 * Masked form of userName that is shown in name_string_edtv.
	 */
	private String userNames;
	private EditText id_Number_Edtv; // 银行卡输入框
	private static ContextApplication myApplication;
	private UserLoginResVO userVO;
	private String userId;
	private EditText et_save_phone; // 手机号码输入框
	/**
	 * Defaults to 1 when the intent lacks it; 2 makes a successful bind show the "modified" toast
	 * instead of the "bound" toast.
	 */
	private int operationType;
	/**
	 * Starts as the card number from the intent, is overwritten with the typed number on submit,
	 * and on success is copied into the application's user VO.
	 */
	private String bankCrad;// 银行卡号
	private String phone;// 预留手机号码
	/**
	 * Kept in a field so that the relogin button's listener can dismiss the same dialog that was
	 * created for it.
	 */
	private Dialog promotDialog;
	private Button submit_Btn;
	private int cardPId;// 卡id
	/**
	 * Defaults to 2 from the intent and is forwarded unchanged to the bind request.
	 */
	private int isClearCard;// 是否清卡
	private boolean hasCard;// 是否存有银行卡信息
	private String openingBank;// 开户行
	private String provinceName;// 省
	private String mobile;// 将要修改的手机号
	private ImageView iv_bank_search;// 查询
	/**
	 * A fresh keyboard is built on each tap of the card or phone field.
	 */
	private NumKeyBoards numKeyBoards;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initGetData, because initGetData writes into name_string_edtv
		// and bankSpinnerTv, which are only looked up in initView.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_yun_cardpackage_edit);
		initView();
		initGetData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Prevents a progress dialog from staying attached to a window that is being destroyed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 初始化数据
	 **/
	@SuppressWarnings("deprecation")
	private void initGetData() {
		// 获取预填的内容（包括卡ID，银行卡号,开户行,操作类型）
		cardPId = getIntent().getIntExtra("cardPId", 0);
		// The extras prefill the card id, card number, opening bank, mobile, operation type,
		// clear-card flag and hasCard; absent strings stay null.
		bankCrad = getIntent().getStringExtra("bankCard");
		openingBank = getIntent().getStringExtra("openingBank");
		mobile = getIntent().getStringExtra("mobile");
		operationType = getIntent().getIntExtra("operationType", 1);
		isClearCard = getIntent().getIntExtra("isClearCard", 2);
		hasCard = getIntent().getBooleanExtra("hasCard", false);

		myApplication = (ContextApplication) getApplicationContext();
		// When no user is logged in, userId stays null and the name field stays blank.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userName = userVO.getUserName();
			userNames = userName;
			// Masks the name by length, for example "ABC" becomes "A*C", "AB" becomes "A*", and
			// "ABCDE" becomes "A**DE" (first character, two stars, last two characters). A name of
			// length 0 or 1 is shown unchanged.
			if (userName.length() == 3) {
				userNames =
						userName.charAt(0) + "*" + userName.charAt(2);
			} else if (userName.length() == 2) {
				userNames =
						userName.charAt(0) + "*";
			} else if (userName.length() > 3) {
				userNames =
						userName.charAt(0) + "**" + userName.charAt(userName.length() - 2) +
								userName.charAt(userName.length() - 1);
			}

			name_string_edtv.setText(userNames);
			userId = userVO.getUserId();
		}
		// Shows the prefilled opening bank only when one was passed in.
		if (!TextUtils.isEmpty(openingBank)) {
			bankSpinnerTv.setText(openingBank);
		}
	}

	/**
	 * 初始化控件
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		// The key is created before any request can be sent, because every request method reads
		// it.
		desResStrg = Des3.generate32Key();
		iv_bank_search = (ImageView) findViewById(R.id.iv_bank_search);
		iv_bank_search.setOnClickListener(this);
		et_save_phone = (EditText) findViewById(R.id.et_save_phone);
		et_save_phone.setOnClickListener(this);
		et_save_phone.setOnFocusChangeListener(this);
		// TYPE_NULL keeps the system keyboard from opening; digits come from the NumKeyBoards
		// opened in onClick instead.
		et_save_phone.setInputType(InputType.TYPE_NULL);
		submit_Btn = (Button) findViewById(R.id.submit_btn);
		submit_Btn.setOnClickListener(this);

		id_Number_Edtv = (EditText) findViewById(R.id.id_number_edtv);
		id_Number_Edtv.setOnClickListener(this);
		id_Number_Edtv.setOnFocusChangeListener(this);
		id_Number_Edtv.setInputType(InputType.TYPE_NULL);
		allReplaceBankList = new ArrayList<SearchBranchesBankResVO>();
		searchKeyEdtv = (EditText) findViewById(R.id.search_key_edtv);
		bankSpinnerTv = (EditText) findViewById(R.id.bankinfo_spin);

		provinceSpinner = (Spinner) findViewById(R.id.province_spin); // 州
		openBankBackBtn = (Button) findViewById(R.id.open_bank_back_btn);
		openBankBackBtn.setOnClickListener(this);
		citySpinner = (Spinner) findViewById(R.id.city_spin); // 城市
		name_string_edtv = (EditText) findViewById(R.id.name_string_edtv); // 银行卡户主

		ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		provinceList = (ArrayList<ProvinceCityVO>) ProvinceCityUtils
				.getProvinceList(this);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Names are added in list order, so the spinner position passed to the listener matches
		// provinceList.
		if (provinceList.size() >= 1) {
			for (int i = 0; i < provinceList.size(); i++) {
				provinceAdapter.add(provinceList.get(i).getName());
			}
		}
		provinceSpinner.setAdapter(provinceAdapter);
		// Every province selection rebuilds cityList, the city adapter and the city listener.
		// cityId and cityName keep the previous province's values until the city spinner reports a
		// selection.
		provinceSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
					// Integer.parseInt throws NumberFormatException if a code is not numeric.
					provinceId = Integer.parseInt(provinceList.get(
							position)
							.getCode());
					provinceName=provinceList.get(
							position)
							.getName();
					Log.i("info", "provinceId----->" + provinceId);
					cityList = (ArrayList<ProvinceCityVO>) ProvinceCityUtils
							.getCityHashMap(
									provinceList.get(position)
											.getCode());
					ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(
							YunEditCardPackageActy.this,
							android.R.layout.simple_spinner_item);
					cityAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					if (cityList.size() >= 1) {
						for (int j = 0; j < cityList.size(); j++) {
							cityAdapter.add(cityList.get(j)
									.getName());
						}
					}
					citySpinner.setAdapter(cityAdapter);
					citySpinner
							.setOnItemSelectedListener(new OnItemSelectedListener() {
								@Override
								public void onItemSelected(
										AdapterView<?> parent,
										View view, int position, long id) {
									cityId = Integer.parseInt(cityList
											.get(position).getCode());
									cityName=cityList
											.get(position).getName();
									Log.i("info", "cityId---->" + cityId);
								}

								// Falls back to the first city; this throws if cityList is empty.
								@Override
								public void onNothingSelected(
										AdapterView<?> parent) {
									cityId = Integer.parseInt(cityList
											.get(0).getCode());
									cityName=cityList
											.get(0).getName();
								}});}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// Falls back to the first province when the spinner reports no selection.
						provinceId = Integer.parseInt(provinceList.get(0)
								.getCode());
						provinceName=provinceList.get(0).getName();
					}
				});
		// Reads operationType again with the same default of 1 as initGetData.
		Bundle bundle = getIntent().getExtras();
		operationType = getIntent().getIntExtra("operationType", 1);
		Log.i("info", "operationType---->" + operationType);
		// Builds the first four and last four characters of the card with six stars between them.
		// For example, "6222021234567890" gives "6222******7890". The card must have at least four
		// characters, or charAt throws.
		if (2 == operationType && !TextUtils.isEmpty(bundle.getString("bankCard"))) {
			String IdentityCard = bundle.getString("bankCard");
			String s = IdentityCard.charAt(0) + "" + IdentityCard.charAt(1) + ""
					+ IdentityCard.charAt(2) + "" + IdentityCard.charAt(3) + "******"
					+ IdentityCard.charAt(IdentityCard.length() - 4) + ""
					+ IdentityCard.charAt(IdentityCard.length() - 3) + ""
					+ IdentityCard.charAt(IdentityCard.length() - 2) + ""
					+ IdentityCard.charAt(IdentityCard.length() - 1) + "";

		}
	}

	/**
	 * 内部类 创建Handler对象接受从服务器端返回的信息
	 *
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the main thread that created the handler, so it may touch views and dialogs
		// posted from the worker threads.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is dismissed first, whatever the message code is.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Codes: 1 is the bank list (getBankListInfo), 10 is a login reply, 24 is bind
			// (yunBindCardId), 25 is edit (yunEditBindCardId), and 204 is keyword search
			// (getPreciseBank).
			switch (msg.what) {
				case 1:
					String bankStrg = (String) msg.obj;
					// Replies are "status|payload|digest", and "|" is escaped because split takes
					// a regex. Any other number of fields shows the whole reply text in an alert.
					String[] strArray = bankStrg.split("\\|");
					if (strArray.length == 3) {
						try {
							if ("1".equals(strArray[0])) { // 如果第一个元素为1，表示数据正常返回
								// Status "1" means success: the payload is DES3 ciphertext that is
								// decoded with the same key sent in the request.
								String data = Des3.decode(strArray[1].toString(),
										desResStrg);
								Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
								byte[] md5 = null;
								md5 = strArray[2].getBytes("UTF-8");
								// The third field is Base64-decoded and compared with MD5.mD5ofStr
								// of the ciphertext field, not the decrypted text. Only a match
								// leads to parsing, and a mismatch leaves the screen unchanged.
								String md5Strg = new String(Base64.decode(md5));

								String resultStrg = MD5.mD5ofStr(strArray[1]
										.toString());
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									responseVO = gson.fromJson(data,
											BankResVO.class);
									if (("0000").equals(responseVO.getReqCode())
											&& responseVO.getBankList().size() > 0) {
									}
								}
							} else { // 请求错误
								// On failure the second field is an error code and the third is a
								// Base64 UTF-8 message, which is shown in an alert.
								String code = strArray[1];
								Log.i("info", "错误代码:" + code);
								byte[] data = strArray[2].getBytes("UTF-8");
								String eMsg = new String(Base64.decode(data),
										"UTF-8");
								Log.i("info", "错误描述:" + eMsg);
								AlertDialog.Builder builder = new Builder(
										YunEditCardPackageActy.this);
								builder.setIcon(android.R.drawable.ic_dialog_alert);
								builder.setTitle("友情提示");
								builder.setMessage(eMsg);
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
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
					} else {
						AlertDialog.Builder builder = new Builder(
								YunEditCardPackageActy.this);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("友情提示");
						builder.setMessage(bankStrg);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						builder.create();
						builder.show();
					}

					break;
				case 10:
					String responseMsg = (String) msg.obj;
					// Same three-field format as code 1; the array is final only because it sits
					// in the switch alongside the other branches.
					final String[] strArrayLogin = responseMsg.split("\\|");
					if (strArrayLogin.length == 3) {
						try {
							if ("1".equals(strArrayLogin[0])) { // 如果第一个元素为1，表示数据正常返回
								String data = Des3.decode(strArrayLogin[1].toString(),
										desResStrg);
								Log.i("info", "响应数据为:");
								byte[] md5 = null;
								md5 = strArrayLogin[2].getBytes("UTF-8");
								String md5Strg = new String(Base64.decode(md5));

								String resultStrg = MD5.mD5ofStr(strArrayLogin[1]
										.toString());
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									UserLoginResVO responseVO = gson.fromJson(
											data, UserLoginResVO.class);
									// On "0000", a non-empty session id is stored in
									// ConstantsUtil.SESSION_ID, the parsed VO replaces the
									// application's user, and the screen closes.
									if (("0000").equals(responseVO.getReqCode())) {
										String sessionId = responseVO.getSessionId();
										Log.i("info", "登录成功后");
										if (!TextUtils.isEmpty(sessionId)) {
											ConstantsUtil.SESSION_ID = sessionId;
										}
										// 为Activity赋值并接受值
										myApplication = (ContextApplication) getApplicationContext();
										if (myApplication != null) {
											myApplication.setUserVO(responseVO);
										}
										finish();
									}
								}
							} else { // 请求错误
								String code = strArrayLogin[1];
								Log.i("info", "错误代码:" + code);
								byte[] data = strArrayLogin[2].getBytes("UTF-8");
								String eMsg = new String(Base64.decode(data),
										"UTF-8");
								AlertDialog.Builder builder = new Builder(
										YunEditCardPackageActy.this);
								builder.setIcon(android.R.drawable.ic_dialog_alert);
								builder.setTitle("友情提示");
								builder.setMessage(eMsg);
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										});
								builder.create();
								builder.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					} else {
						AlertDialog.Builder builder = new Builder(
								YunEditCardPackageActy.this);
						builder.setIcon(android.R.drawable.ic_dialog_alert);
						builder.setTitle("友情提示");
						builder.setMessage(responseMsg);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
						builder.create();
						builder.show();
					}

					break;
					case 204:
						final String dataMsg = (String) msg.obj;
						String[] strArrayBank = dataMsg.split("\\|");
						// A valid search reply goes straight to showBankInfo without checking its
						// request code.
						if (strArrayBank.length == 3) {
							try {
								if ("1".equals(strArrayBank[0])) { // 如果第一个元素为1，表示数据正常返回
									String dataBank = Des3.decode(strArrayBank[1].toString(),
											desResStrg);
									Log.i("info", "响应数据为:" + (dataBank == null ? 0 : dataBank.length()));
									byte[] md5 = null;
									md5 = strArrayBank[2].getBytes("UTF-8");
									String md5Strg = new String(Base64.decode(md5));

									String resultStrg = MD5.mD5ofStr(strArrayBank[1].toString());
									Log.i("info", "md5加密后---->" + resultStrg);
									Log.i("info", "服务器返回的MD5-->" + md5Strg);
									if (resultStrg.equals(md5Strg)) {
										Gson gson = new Gson();
											responseVO = gson.fromJson(dataBank,
													BankResVO.class);
											showBankInfo(responseVO);
									}
								} else { // 请求错误
									// Same error layout as the other branches: code in the second
									// field, Base64 UTF-8 message in the third.
									String code = strArrayBank[1];
									Log.i("info", "错误代码:" + code);
									byte[] data = strArrayBank[2].getBytes("UTF-8");
									String eMsg = new String(Base64.decode(data), "UTF-8");
									AlertDialog.Builder builder = new Builder(
											YunEditCardPackageActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(eMsg);
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
									builder.create();
									builder.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
							}
						} else {
							AlertDialog.Builder builder = new Builder(
									YunEditCardPackageActy.this);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示");
							builder.setMessage(dataMsg);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									});
							builder.create();
							builder.show();
						}
						break;
				// Bind reply; its progress dialog has already been closed at the top, so this
				// dismissal only repeats that step.
				case 24:// 绑定
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					final String bankCardStrg = (String) msg.obj;
					final String[] strCardArray = bankCardStrg.split("\\|");
					if (strCardArray.length == 3) {
						try {
							if ("1".equals(strCardArray[0])) { // 如果第一个元素为1，表示数据正常返回
								String dataCard = Des3.decode(strCardArray[1].toString(),
										desResStrg);
								Log.i("info", "响应数据为:" + (dataCard == null ? 0 : dataCard.length()));
								byte[] md5 = null;
								md5 = strCardArray[2].getBytes("UTF-8");
								String md5Strg = new String(Base64.decode(md5));

								String resultStrg = MD5.mD5ofStr(strCardArray[1]
										.toString());
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									Log.i("info", "  进入");
									CardPackageInfoResVO responseVO =
											gson.fromJson(dataCard, CardPackageInfoResVO.class);
									// On "0000" the shared user VO gets the typed card number and
									// bank status "1", so other screens that read the
									// application's user see the new card. A null user VO throws
									// here and the exception falls into the catch below.
									if (("0000").equals(responseVO.getReqCode())) {

										//给app用户VO赋值，所有涉及界面刷新并且及时更新
										myApplication.getUserVO().setBankCard(bankCrad);
										myApplication.getUserVO().setBankStatus("1");
										// finish only schedules the close, so the toast after it
										// is still shown.
										finish();
										if (operationType==2) {
											Toast.makeText(YunEditCardPackageActy.this,
													"恭喜您，修改成功！", Toast.LENGTH_SHORT).show();
										}else {
											Toast.makeText(YunEditCardPackageActy.this,
													"恭喜您，绑定成功！", Toast.LENGTH_SHORT).show();
										}


									} else {
										DialogUtils.showMsgDialog(YunEditCardPackageActy.this,
												responseVO.getReqMsg());
									}
								}
							} else { // 请求错误
								String code = strCardArray[1];
								Log.i("info", "错误代码:" + code);
								byte[] data = strCardArray[2].getBytes("UTF-8");
								String eMsg = new String(Base64.decode(data),
										"UTF-8");
								Log.i("info", "错误描述:" + eMsg);
								// Every error code first shows a toast; codes "9990" and "9991"
								// then open a relogin dialog, and every other code opens a message
								// dialog.
								DialogUtils.showToast(YunEditCardPackageActy.this,
										eMsg);
								if ("9990".equals(code) || "9991".equals(code)) {
									AlertDialog.Builder builder = new Builder(YunEditCardPackageActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(eMsg);
									builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// 跳入登录界面
											Intent intentLogin = new Intent(YunEditCardPackageActy.this,
													UserLoginActy.class);
											startActivity(intentLogin);
											// promotDialog is assigned before show, so it is set
											// by the time this button can be pressed.
											promotDialog.dismiss();
										}
									});
									promotDialog = builder.create();
									// Not cancelable, so the relogin button is the only way to
									// close it.
									promotDialog.setCancelable(false);
									promotDialog.setCanceledOnTouchOutside(false);
									promotDialog.show();

								} else {
									DialogUtils.showMsgDialog(YunEditCardPackageActy.this,
											eMsg);
								}
							}
						} catch (Exception e) {
							Log.e("******error******", e.getLocalizedMessage());
							e.printStackTrace();
						}
					} else {
						DialogUtils.showMsgDialog(YunEditCardPackageActy.this,
								bankCardStrg);
					}

					break;
				// Edit reply: on "0000" the screen just closes, without updating the application's
				// user VO as the bind branch does.
				case 25:
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					final String bankEditCardStrg = (String) msg.obj;
					final String[] strEditCardArray = bankEditCardStrg.split("\\|");
					if (strEditCardArray.length == 3) {
						try {
							if ("1".equals(strEditCardArray[0])) { // 如果第一个元素为1，表示数据正常返回
								String dataEditCard = Des3.decode(strEditCardArray[1].toString(),
										desResStrg);
								Log.i("info", "响应数据为:" + (dataEditCard == null ? 0 : dataEditCard.length()));
								byte[] md5 = null;
								md5 = strEditCardArray[2].getBytes("UTF-8");
								String md5Strg = new String(Base64.decode(md5));

								String resultStrg = MD5.mD5ofStr(strEditCardArray[1]
										.toString());
								Log.i("info", "md5加密后---->" + resultStrg);
								Log.i("info", "服务器返回的MD5-->" + md5Strg);
								if (resultStrg.equals(md5Strg)) {
									Gson gson = new Gson();
									Log.i("info", "  进入");
									CardPackageEditResVO responseVO =
											gson.fromJson(dataEditCard, CardPackageEditResVO.class);
									if (("0000").equals(responseVO.getReqCode())) {
										finish();
									} else {
										DialogUtils.showMsgDialog(YunEditCardPackageActy.this,
												responseVO.getReqMsg());
									}
								}
							} else { // 请求错误
								String code = strEditCardArray[1];
								Log.i("info", "错误代码:" + code);
								byte[] data = strEditCardArray[2].getBytes("UTF-8");
								String eMsg = new String(Base64.decode(data),
										"UTF-8");
								Log.i("info", "错误描述:" + eMsg);
								DialogUtils.showToast(YunEditCardPackageActy.this,
										eMsg);
								// Codes "9990" and "9991" get the same non-cancelable relogin
								// prompt as in the bind branch.
								if ("9990".equals(code) || "9991".equals(code)) {
									AlertDialog.Builder builder = new Builder(YunEditCardPackageActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(eMsg);
									builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// 跳入登录界面
											Intent intentLogin = new Intent(YunEditCardPackageActy.this,
													UserLoginActy.class);
											startActivity(intentLogin);
											promotDialog.dismiss();
										}
									});
									promotDialog = builder.create();
									promotDialog.setCancelable(false);
									promotDialog.setCanceledOnTouchOutside(false);
									promotDialog.show();

								} else {
									DialogUtils.showMsgDialog(YunEditCardPackageActy.this,
											eMsg);
								}
							}
						} catch (Exception e) {
							Log.e("******error******", e.getLocalizedMessage());
							e.printStackTrace();
						}
					} else {
						DialogUtils.showMsgDialog(YunEditCardPackageActy.this,
								bankEditCardStrg);
					}

					break;

			}
		}
	};

	/**
	 * 显示银行信息
	 *
	 * @param responseVO
	 */
	public void showBankInfo(final BankResVO responseVO) {
		// Builds the bank picker from a search reply; a null reply does nothing, and an empty list
		// only shows a toast.
		AlertDialog.Builder builder = new Builder(YunEditCardPackageActy.this);
		builder.setTitle("请选择银行");
		if (responseVO != null) {
			if (responseVO.getBankList().size() == 0) {
				Toast.makeText(YunEditCardPackageActy.this,
						"未能找到您所查询的银行，请查证后重新检索！", Toast.LENGTH_SHORT)
						.show();
			} else if (responseVO.getBankList() != null
					&& responseVO.getBankList().size() >= 1) {
				final String[] mobiles = new String[responseVO.getBankList()
						.size()];
				for (int i = 0; i < responseVO.getBankList().size(); i++) {
					mobiles[i] = responseVO.getBankList().get(i).getName();
				}
				// -1 means no row is preselected, so bankName keeps its earlier value until a row
				// is tapped.
				builder.setSingleChoiceItems(mobiles, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A tap only records the choice; the field is updated when the
								// user confirms.
								bankName = mobiles[which];
								bankId = responseVO.getBankList().get(which)
										.getId();
							}
						});
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming sets search even when no row was tapped, and the
								// field then keeps its current text.
								search = true;
								if (!TextUtils.isEmpty(bankName)) {
									bankSpinnerTv.setText(bankName);
								}
								bankDialog.dismiss();
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								bankDialog.dismiss();
							}
						});
				bankDialog = builder.create();
				// Not cancelable, so only the confirm and cancel buttons close the picker.
				bankDialog.setCancelable(false);
				bankDialog.setCanceledOnTouchOutside(false);
				bankDialog.show();
			}
		}
	}

	/**
	 * 事件实现
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the card and phone fields open the numeric keyboard, and the
		// search icon, submit and back buttons send requests or close the screen.
		switch (v.getId()) {
			case R.id.et_save_phone:
				numKeyBoards = new NumKeyBoards(v, this, et_save_phone,3);
				numKeyBoards.show();
				break;
			case R.id.submit_btn:// 提交绑定
				// The local bankName shadows the field and holds the text currently in the bank
				// box, which may have been edited after a search.
				phone = et_save_phone.getText().toString();
				bankCrad = id_Number_Edtv.getText().toString();
				String bankName = bankSpinnerTv.getText().toString();
				if (search) {
					// Checks run in order: a bank name of at least 4 characters, then a non-empty
					// card, then a non-empty phone; the first failure toasts and stops.
					if (TextUtils.isEmpty(bankName) || bankName.length()<4) {
						DialogUtils.showToast(this,
								"银行卡开户行信息错误，请重新输入！");
						bankSpinnerTv.requestFocus();
						return;
					}
					if (TextUtils.isEmpty(bankCrad)) {
						DialogUtils.showToast(this,
								"银行卡不能为空！");
						return;
					}
					if (TextUtils.isEmpty(phone)) {
						DialogUtils.showToast(this,
								"预留手机号不能为空！");

						return;
					}
					if (TextUtils.isEmpty(bankName)) {
						DialogUtils.showToast(this,
								"开户行不能为空！");
						return;
					}
					Log.i("info", "operationType---->" + operationType);
					// provinceId and cityId come from the spinner listeners, and cardPId and
					// isClearCard come from the intent.
					yunBindCardId(userId, operationType, bankName,phone,
							bankCrad, provinceId, cityId,
							isClearCard, desResStrg,cardPId);

				} else {
					DialogUtils.showToast(this,
							"请输入开户行有效关键字进行搜索");

					return;
				}
				break;
			case R.id.iv_bank_search:
				// Trims the keyword, so a field holding only spaces counts as empty and no search
				// is sent.
				String bankNames = bankSpinnerTv.getText().toString().trim();
				if (!TextUtils.isEmpty(bankNames)) {
					getPreciseBank(bankNames,desResStrg);
				} else {
					bankSpinnerTv.requestFocus();
					Toast.makeText(YunEditCardPackageActy.this, "请输入开户行有效关键字进行搜索",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case R.id.open_bank_back_btn:
				finish();
				break;
			case R.id.id_number_edtv:
				numKeyBoards = new NumKeyBoards(v, this, id_Number_Edtv,3);
				numKeyBoards.show();
				break;
			default:
				break;
		}
	}
	/**
	 * 精确获取银行
	 */
	public void getPreciseBank(final String bankName,final String desResStrg) {
		// The progress dialog is shown before the network check and is dismissed right away when
		// offline.
		dialog = DialogUtils.showDialog(YunEditCardPackageActy.this);
		dialog.show();
		// 在确保有网络的情况下发起请求
		if (NetUtils.checkNetStates(YunEditCardPackageActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread; the result, which may be an error text, always
					// reaches the handler as code 204.
					String result = RequestApplication.getPreciseBank(
							bankName,desResStrg);
					Message message = new Message();
					message.what = 204;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// 如果网络没有的话，则进行提示
			NetUtils.setNetStates(YunEditCardPackageActy.this);
		}
	}

	/**
	 * 云平台绑定银行卡
	 */
	public void yunBindCardId(
			final String userId,
			final int operationType,
			final String bankName,
			final String mphone, final String bankCrad, final int provinceId,final int cityId,
			final int isClearCard, final String desResStrg,final int cardPid) {
		// Shows progress, then sends the bind request on a worker thread whose reply arrives as
		// code 24.
		dialog = DialogUtils.showDialog(YunEditCardPackageActy.this);
		dialog.show();
		// 在确保有网络的情况下发起请求
		if (NetUtils.checkNetStates(YunEditCardPackageActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Argument order here differs from this method's parameters: the card number
					// comes before provinceId, and the phone comes after cityId.
					String result = RequestApplication.yunCardPackage(
							userId, operationType, bankName, bankCrad, provinceId, cityId,
							mphone,isClearCard,
							desResStrg,cardPid);
					Message message = new Message();
					message.what = 24;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// 如果网络没有的话，则进行提示
			NetUtils.setNetStates(YunEditCardPackageActy.this);
		}
	}

	/**
	 * 云平台-修改银行卡信息
	 */
	public void yunEditBindCardId(
			final String userId,
			final int cardPId,
			final String userName,
			final String bankName,
			final String mphone,
			final String desResStrg
			) {
		// Sends the edit request on a worker thread, and its reply is handled under code 25.
		dialog = DialogUtils.showDialog(YunEditCardPackageActy.this);
		dialog.show();
		// 在确保有网络的情况下发起请求
		if (NetUtils.checkNetStates(YunEditCardPackageActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.addCardPackageEditInfo(
							userId, cardPId,userName,bankName,mphone,
							desResStrg);
					Message message = new Message();
					message.what = 25;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// 如果网络没有的话，则进行提示
			NetUtils.setNetStates(YunEditCardPackageActy.this);
		}
	}



	/**
	 * 获取银行列表
	 */
	public void getBankListInfo() {
		// The dialog is created but not shown here, and a fresh key replaces desResStrg before the
		// request reads it.
		dialog = DialogUtils.showDialog(YunEditCardPackageActy.this);
		desResStrg = Des3.generate32Key();// 这是一个32位的秘钥
		// 在确保有网络的情况下发起请求
		if (NetUtils.checkNetStates(YunEditCardPackageActy.this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// If bankData throws, no message is posted, so the handler never runs for
						// this request.
						String bankResult = RequestApplication
								.bankData(desResStrg);
						Message message = new Message();
						message.what = 1;
						message.obj = bankResult;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			// The dialog was assigned a few lines above, so it is not null here.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// 如果网络没有的话，则进行提示
			NetUtils.setNetStates(YunEditCardPackageActy.this);
		}
	}

	/**
	 * Registered on the card and phone fields but does nothing; their input arrives through the
	 * NumKeyBoards opened in onClick.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

	}

}
