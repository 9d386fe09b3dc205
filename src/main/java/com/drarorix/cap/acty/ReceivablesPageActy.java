/*
 * Lets a merchant enter an amount and request a WeChat (channel "12") or Alipay (channel "15")
 * collection QR code. It also checks for app updates and whether a settlement card is bound. Each
 * network call runs on its own thread and posts its raw reply to handler, keyed by what: 1 is the
 * payment reply, 2 the version check, 200 the card list, and DOWN/FINISH track an APK download.
 * Replies share the form "flag|payload|digest" and are decoded with desResStrg, the key made in
 * initView. That key must exist before any request is sent, so onResume runs initView before
 * initData. A successful payment reply opens ScanCodeScanpayActy with the amount, QR URL,
 * timestamp, order number and shop nickname.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.acty.base.KeyDownBaseActy;
import com.drarorix.cap.adapter.MsgAdapter;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.AppCheckResVO;
import com.drarorix.cap.vo.CardPackageResVO;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.UserLoginResultMsg;
import com.drarorix.cap.vo.WeChatCodeResVO;

import it.sauronsoftware.base64.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 微信扫描支付页面
 * 
 */
public class ReceivablesPageActy extends KeyDownBaseActy implements
		View.OnClickListener {

	private ImageButton button_ensure, btn_alipay;
	private Button msg_btn, scan_btn1, scan_btn2, scan_btn3, scan_btn4,
			scan_btn5, scan_btn6, scan_btn7, scan_btn8, scan_btn9,
			scan_btn0, scan_btndian, scan_btnback, scan_btnerweima, scan_btnzhifubao,
			scan_btnweixin, ti_btnweixin;
	/**
	 * Holds the amount typed on the on-screen keypad in onClick; payStyle and PayMethod read it,
	 * and onPause empties it.
	 */
	private EditText input_ScanPayment_Edtv;
	/**
	 * hasCard becomes true only when the card-list reply (what 200) succeeds with exactly one
	 * card. This class never sets it back to false. payStyle uses it to choose between paying and
	 * the card-binding prompts.
	 */
	private boolean showTip, hasCard;
	// 调用微信的strMoney,字符串格式
	private String strMoney, dateStrg, orderTypeId, dateStrgId, channelType,
			strMoneytz;
	/**
	 * Read once from the default preferences in initView; the rest of this class does not use it.
	 */
	private SharedPreferences sp;
	/**
	 * desResStrg is regenerated by Des3.generate32Key on every initView, so each resume gets a new
	 * key. The same key is sent with each request and used to decode that request's reply.
	 */
	private String userId, desResStrg, dPIStatus;
	private String qrcodeURL, bankCrad;
	/**
	 * dialog is the loading dialog shown by wechatPaymentInterface; the handler, showLoadProgress
	 * and the offline branches dismiss it.
	 */
	private Dialog dialog, systemDialog, personDialog;
	private boolean loginCount;

	private UserLoginResVO userVO;
	private ArrayList<UserLoginResultMsg> loginSystemMsg, loginPersonalMsg;
	private PopupWindow window;
	private ProgressBar pb;
	/**
	 * Handler code for one download progress step; it must differ from the other what values 1, 2,
	 * FINISH and 200.
	 */
	public static final int DOWN = 50;
	/**
	 * Percent of the APK written so far, computed on the download thread and read by the DOWN case
	 * to move pb.
	 */
	private int progress;
	private String appFilePath;
	private Dialog downLoadDialog;
	private Dialog loginDialog;
	/**
	 * Directory of the downloaded APK, set by upApp and read by installAPK; until a download
	 * starts it is null.
	 */
	private String fileSavePath;
	/**
	 * Handler code posted once the download loop ends; it dismisses the progress dialog and offers
	 * installation.
	 */
	public static final int FINISH = 100;

	/**
	 * Created on the UI thread, so the worker threads below hand their results back through it and
	 * every dialog and view change happens on the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
                // Splits the reply on a literal '|' (escaped for the regex). Any reply that does
                // not give exactly three parts is dropped without a message.
                String[] strArray = ((String) msg.obj).split("\\|");
                if(strArray.length==3){
                    try {
                        // Flag "1" means part 1 is an encrypted payload and part 2 a Base64
                        // digest; any other flag means part 1 is an error code.
                        if ("1".equals(strArray[0])) {
                            //对数据解密
                            String data = strArray[1];
                            data = Des3.decode(strArray[1],desResStrg);
                            Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                            // The digest is Base64-decoded and compared with MD5.mD5ofStr of the
                            // still-encrypted part 1, not of the decoded data. The JSON is used
                            // only when the two strings are equal.
                            String md5Strg=new String(Base64.decode(strArray[2].getBytes("UTF-8")));
                            String resultStrg=MD5.mD5ofStr(strArray[1]);
                            Log.i("info", "md5加密后---->"+resultStrg);
                            Log.i("info", "服务器返回的MD5-->"+md5Strg);
                            if(resultStrg.equals(md5Strg)) {
                                Gson gson = new Gson();
                                WeChatCodeResVO responseVO = gson.fromJson(data,
                                        WeChatCodeResVO.class);
                                // "0000" is the success code. On any other code the server's
                                // reqMsg is shown in a message dialog, and no screen is opened.
                                if ("0000".equals(responseVO.getReqCode())) {
                                    qrcodeURL = responseVO.getQrcodeURL();
                                    String orderNum = responseVO.getOrderNum();
                                    String shopNickname = responseVO.getShopNickname();
                                    // Passes strMoney (the yuan text as typed), not strMoneytz,
                                    // together with the dateStrg set in PayMethod to the QR
                                    // display screen.
                                    Intent intentCode = new Intent();
                                    intentCode.setClass(
                                            ReceivablesPageActy.this,
                                            ScanCodeScanpayActy.class);
                                    intentCode.putExtra("strMoney", strMoney);
                                    intentCode.putExtra("qrcodeURL", qrcodeURL);
                                    intentCode.putExtra("dateStrg", dateStrg);
                                    intentCode.putExtra("orderNum", orderNum);
                                    intentCode.putExtra("shopNickname", shopNickname);
                                    startActivity(intentCode);
                                } else {
                                    DialogUtils.showMsgDialog((ReceivablesPageActy.this),
                                            responseVO.getReqMsg());
                                }
                            }
                        } else {
                            // Only "9990" (shown as session expired) and "9991" (shown as signed
                            // in elsewhere) get a dialog here; its button opens UserLoginActy and
                            // finishes this screen. Any other error code is only logged.
                            String code = strArray[1];
                            Log.i("info", "错误代码:"+code);
                            if ("9990".equals(code)) {
                                CreatDialog("温馨提示",
                                        "会话失效，请重新登陆", "立即登陆",
                                        null, ReceivablesPageActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ReceivablesPageActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            } else if ("9991".equals(code)) {
                                CreatDialog("温馨提示",
                                        "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                        null, ReceivablesPageActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ReceivablesPageActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            }

                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

			case 2:
                String datas=null;
                // Version-check reply, with the same three-part format and digest check as case 1.
                // It neither dismisses the loading dialog nor reports a failed check.
                String[] strArrays = ((String) msg.obj).split("\\|");
                if(strArrays.length==3){
                    try {
                        if ("1".equals(strArrays[0])) {
                            //对数据解密
                            String data = strArrays[1];
                            data = Des3.decode(strArrays[1],desResStrg);
                            Log.i("info", "响应数据为:" + (datas == null ? 0 : datas.length()));
                            String md5Strg=new String(Base64.decode(strArrays[2].getBytes("UTF-8")));
                            String resultStrg=MD5.mD5ofStr(strArrays[1]);
                            Log.i("info", "md5加密后---->"+resultStrg);
                            Log.i("info", "服务器返回的MD5-->"+md5Strg);
                            if(resultStrg.equals(md5Strg)) {
                                Gson gson = new Gson();
                                AppCheckResVO responseVO = gson.fromJson(data,
                                        AppCheckResVO.class);
                                if ("0000".equals(responseVO.getReqCode())) {
                                    // The server version is compared with the local one as a plain
                                    // string. Any difference, older or newer, triggers the prompt:
                                    // for example "2.0" against "2.1" does, an empty server
                                    // version does not.
                                    String versionCode = getAppVersion();
                                    Log.i("info", "versionCode----->"+versionCode);
                                    if (!TextUtils.isEmpty(responseVO.getVersion())
                                            && !responseVO.getVersion().equals(String.valueOf(versionCode))) {
                                        appFilePath = responseVO.getFilePath();
                                        Log.i("info", "服务器端返回的appFilePath----->"+appFilePath);
                                        if (!TextUtils.isEmpty(appFilePath)) {
                                            // The server sends a relative path; prefixing
                                            // ConstantsUtil.APPURLPATH gives the full URL that
                                            // upApp downloads. If the path is empty, no prompt is
                                            // shown.
                                            appFilePath = ConstantsUtil.APPURLPATH
                                                    + appFilePath;
                                            Log.i("info", "服务器端返回的appFilePath----->"+appFilePath);
                                            AlertDialog.Builder builderSecond = new AlertDialog.Builder(
                                                    ReceivablesPageActy.this);
                                            builderSecond.setIcon(getResources()
                                                    .getDrawable(R.drawable.nhl_icon));
                                            builderSecond.setTitle("友情提示");
                                            String versionDes = responseVO.getReqMsg();
                                            if (!TextUtils.isEmpty(versionDes)) {
                                                builderSecond.setMessage(versionDes);
                                            } else {
                                                builderSecond.setMessage("亲，有新版本啦~");
                                            }

                                            // The prompt has only a confirm button and cannot be
                                            // cancelled. showLoadProgress runs first so that pb
                                            // exists before upApp posts any DOWN message; when
                                            // offline, the freshly shown progress dialog is just
                                            // closed again.
                                            builderSecond.setPositiveButton("立即更新",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            showLoadProgress();
                                                            if (NetUtils.checkNetStates(ReceivablesPageActy.this)) {
                                                                upApp(appFilePath);
                                                            } else {
                                                                if (downLoadDialog != null
                                                                        && downLoadDialog.isShowing()) {
                                                                    downLoadDialog.dismiss();
                                                                }
                                                            }
                                                        }
                                                    });
                                            loginDialog = builderSecond.create();
                                            loginDialog.setCancelable(false);
                                            loginDialog.setCanceledOnTouchOutside(false);
                                            loginDialog.show();
                                        }
                                    }
                                }
                            }
                        } else {
                            String code = strArrays[1];
                            Log.i("info", "错误代码:"+code);
                            if ("9990".equals(code)) {
                                CreatDialog("温馨提示",
                                        "会话失效，请重新登陆", "立即登陆",
                                        null, ReceivablesPageActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ReceivablesPageActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            } else if ("9991".equals(code)) {
                                CreatDialog("温馨提示",
                                        "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                        null, ReceivablesPageActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ReceivablesPageActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            }

                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

			case DOWN:
				// pb is the bar created in showLoadProgress; progress was written by the download
				// thread just before this message was sent.
				pb.setProgress(progress);
				break;

			case FINISH:
				if (downLoadDialog != null && downLoadDialog.isShowing()) {
					downLoadDialog.dismiss();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ReceivablesPageActy.this);
				builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
				builder.setTitle("友情提示");
				builder.setMessage("文件下载完成，去安装?");

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// installAPK starts the installer and ends this process, so nothing runs
						// after it.
						installAPK();
					}
				});
				builder.create();
				builder.show();
				break;
			case 200:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
                String bankQueryStrg = (String) msg.obj;
                // Settlement-card reply. Unlike cases 1 and 2, a reply that does not split into
                // three parts is shown raw to the user in the else branch.
                String[] strQueryArray = bankQueryStrg.split("\\|");
                if(strQueryArray.length==3){
                    try {
                        if ("1".equals(strQueryArray[0])) {
                            //对数据解密
                            String querySetmentData = strQueryArray[1];
                            querySetmentData = Des3.decode(strQueryArray[1],desResStrg);
                            Log.i("info", "响应数据为:" + (querySetmentData == null ? 0 : querySetmentData.length()));
                            String md5Strg=new String(Base64.decode(strQueryArray[2].getBytes("UTF-8")));
                            String resultStrg=MD5.mD5ofStr(strQueryArray[1]);
                            Log.i("info", "md5加密后---->"+resultStrg);
                            Log.i("info", "服务器返回的MD5-->"+md5Strg);
                            if(resultStrg.equals(md5Strg)) {
                                Gson gson = new Gson();
                                Log.i("info", "  进入");
                                CardPackageResVO responseVO = gson.fromJson(querySetmentData,
                                        CardPackageResVO.class);
                                // Exactly one card counts as bound; zero cards, two or more, or a
                                // non-"0000" code all leave hasCard unchanged.
                                if ("0000".equals(responseVO.getReqCode())
                                        && responseVO.getCardPList().size() == 1) {
                                    hasCard = true;
                                }
                            }
                        } else {
                            String code = strQueryArray[1];
                            Log.i("info", "错误代码:"+code);
                            // In the error form, part 2 is a Base64, UTF-8 description. It is
                            // shown as a toast before the session checks.
                            String eMsg = new String(Base64.decode(strQueryArray[2].getBytes("UTF-8")),"UTF-8");
                            Log.i("info", "错误描述:"+eMsg);
                            DialogUtils.showToast(ReceivablesPageActy.this, eMsg);
                            if ("9990".equals(code)) {
                                CreatDialog("温馨提示",
                                        "会话失效，请重新登陆", "立即登陆",
                                        null, ReceivablesPageActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ReceivablesPageActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            } else if ("9991".equals(code)) {
                                CreatDialog("温馨提示",
                                        "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                        null, ReceivablesPageActy.this, new BaseActy.DialogPostiveClick() {
                                            @Override
                                            public void onClick() {
                                                startActivity(new Intent(ReceivablesPageActy.this, UserLoginActy.class));
                                                finish();
                                            }
                                        }, false, false);
                            }

                        }
                    } catch (Exception e) {
                        Log.e("******error******", e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }else{
                    DialogUtils.showMsgDialog((ReceivablesPageActy.this),
                            bankQueryStrg);
                }
				break;
			default:
				break;
			}
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or Android throws; views are
		// looked up later, in initView from onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acty_receivables_page);
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// Runs on every onResume, so buttons are looked up again, listeners reattached and a new
		// desResStrg made each time the screen returns.
		showTip = true;
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		desResStrg = Des3.generate32Key();
		button_ensure = (ImageButton) findViewById(R.id.btn_ensure);
		btn_alipay = (ImageButton) findViewById(R.id.btn_alipay);
		btn_alipay.setOnClickListener(this);
		msg_btn = (Button) findViewById(R.id.personal_message_btn);
		scan_btn1 = (Button) findViewById(R.id.btn1);
		scan_btn2 = (Button) findViewById(R.id.btn2);
		scan_btn3 = (Button) findViewById(R.id.btn3);
		scan_btn4 = (Button) findViewById(R.id.btn4);
		scan_btn5 = (Button) findViewById(R.id.btn5);
		scan_btn6 = (Button) findViewById(R.id.btn6);
		scan_btn7 = (Button) findViewById(R.id.btn7);
		scan_btn8 = (Button) findViewById(R.id.btn8);
		scan_btn9 = (Button) findViewById(R.id.btn9);
		scan_btn0 = (Button) findViewById(R.id.btn0);
		scan_btndian = (Button) findViewById(R.id.btndian);
		scan_btnback = (Button) findViewById(R.id.btnback);
		msg_btn.setOnClickListener(this);
		scan_btn0.setOnClickListener(this);
		scan_btn1.setOnClickListener(this);
		scan_btn2.setOnClickListener(this);
		scan_btn3.setOnClickListener(this);
		scan_btn4.setOnClickListener(this);
		scan_btn5.setOnClickListener(this);
		scan_btn6.setOnClickListener(this);
		scan_btn7.setOnClickListener(this);
		scan_btn8.setOnClickListener(this);
		scan_btn9.setOnClickListener(this);
		scan_btndian.setOnClickListener(this);
		scan_btnback.setOnClickListener(this);
		button_ensure.setOnClickListener(this);
		input_ScanPayment_Edtv = (EditText) findViewById(R.id.input_scanpayment_edtv);
		// 设置输入框不弹出系统软键盘
		input_ScanPayment_Edtv.setInputType(InputType.TYPE_NULL);
		// Encodes the wall clock as hhmm: 22:45 gives 22*100+45 = 2245. The check 2230 < time <
		// 2400 therefore covers 22:31 through 23:59, and the clearing-time notice appears on each
		// resume in that window.
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int time = hour * 100 + minute;
		if (2230 < time && time < 2400) {
			CreatDialog(
					"温馨提示",
					"22:30-24:00为央行清分时间，在此时间段的交易将于第二天12:00前清算到账。请按时关注收款卡实时到账情况！",
					"确定", null, this, new DialogPostiveClick() {
						@Override
						public void onClick() {
						}
					}, false, false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// initView must come first: initData's requests and their replies use the desResStrg and
		// widgets set up there.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The version check is started on each resume, so the update prompt can appear again every
		// time the screen is shown.
		getAppVersionInfo(String.valueOf(getAppVersion()));

		// userVO is read twice: once unconditionally, then again with its user id, real-name
		// status and bank card when the application holds a user.
		myApplication = (ContextApplication) getApplicationContext();
		loginCount = myApplication.isLoginCount();
		userVO = myApplication.getUserVO();
		if (window != null) {
			window.dismiss();
		}

		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
			dPIStatus = userVO.getdPIStatus();
			bankCrad = userVO.getBankCard();
		}
		// The card query is only sent when a user is signed in; its reply arrives in handler case
		// 200 and may set hasCard.
		if (userVO != null) {
			// 查询结算卡信息
			SettlementCardInfo(userId, 1);
		}
	}

	/**
	 * 获取app版本信息
	 */
	public void getAppVersionInfo(final String versionCode) {
		// When offline no request is made and nothing is shown. The loading dialog is dismissed
		// right after the thread starts, without waiting for the reply, and an empty result posts
		// no message.
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String result = RequestApplication.getVersionInfo(
							versionCode, desResStrg);
					if (!TextUtils.isEmpty(result)) {
						Message message = new Message();
						message.what = 2;
						message.obj = result;
						handler.sendMessage(message);
					}
				}
			}).start();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * 获得当前客户端的版本信息
	 * 
	 * @return
	 */
	public String getAppVersion() {
			// Returns the version name constant as a string; handler case 2 compares it with the
			// server's version by string equality.
			String versionCode=ConstantsUtil.versionName;
			return versionCode;
	}

	/**
	 * 显示系统消息界面
	 */

	private void DisPlayMsg() {

		// A missing user or a missing message list sends the user to login. An empty list does
		// nothing, because only lists with at least one entry are shown.
		if ((userVO != null) && (userVO.getLoginSystemMsg() != null)) {
			loginSystemMsg = userVO.getLoginSystemMsg();
			if (loginSystemMsg != null && loginSystemMsg.size() >= 1) {

				systemDialog = new Dialog(this, R.style.loading_dialog);
				View systemView = LayoutInflater.from(this).inflate(
						R.layout.msg_list, null);
				ListView systemList = (ListView) systemView
						.findViewById(R.id.msg_list);
				MsgAdapter systemAdapter = new MsgAdapter(loginSystemMsg, this);
				systemList.setAdapter(systemAdapter);
				systemDialog.setTitle("亲，有系统消息哦~!");
				systemDialog.setContentView(systemView);
				systemDialog.setCanceledOnTouchOutside(true);
				systemDialog.setCancelable(true);
				systemDialog.show();
			}

		} else {
			DialogUtils.showToast(this, "亲，请先登录");
			Intent intentLogin = new Intent(ReceivablesPageActy.this,
					UserLoginActy.class);
			startActivity(intentLogin);
		}

	}

	/**
	 * Runs only after payStyle has checked the amount range and hasCard. Real-name status "1" plus
	 * bank status "1" and a non-empty bank card leads to the payment request; status "1" with no
	 * bound card opens the binding prompt.
	 */
	public void PayMethod(String type) {
		// 判断当前用户是否已经登陆
		if (userVO != null) {
			String dpiStatus = userVO.getdPIStatus();
			String bankStatus = userVO.getBankStatus();
			if (!TextUtils.isEmpty(dpiStatus)) {
				// dPIStatus must be numeric text; 0, 2 and 3 show a status toast, and any other
				// number does nothing.
				int dpiStatusId = Integer.parseInt(dpiStatus);
				switch (dpiStatusId) {
				case 0: // 实名认证失败
					DialogUtils.showToast(ReceivablesPageActy.this, "您的实名认证失败!");
					break;
				case 1:
					if(bankStatus.equals("1")&&!TextUtils.isEmpty(bankCrad)){
						strMoney = input_ScanPayment_Edtv
								.getText().toString();
						// Converts yuan text to whole fen for the request: "12.5" gives
						// round(1250.0) = "1250", and "10.005" gives round(1000.5) = "1001".
						strMoneytz = ""
								+ Math.round(Double.valueOf(strMoney) * 100);

						if (strMoney.equals("")) {
							DialogUtils.showToast(ReceivablesPageActy.this,
									getResources().getString(
											R.string.ordersum_empty_info_scan));
							return;
						}
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyyMMddHHmmss");
						// dateStrg (to the second) goes to both the request and the QR screen.
						// dateStrgId adds milliseconds for a more distinct id; each formats its
						// own new Date.
						dateStrg = sdf.format(new Date());

						SimpleDateFormat sdfId = new SimpleDateFormat(
								"yyyyMMddHHmmssSSS");
						dateStrgId = sdfId.format(new Date());
						orderTypeId = "100";
						channelType = type; // 微信传12
						wechatPaymentInterface(userId, orderTypeId, strMoneytz,
								dateStrgId, dateStrg, channelType, desResStrg);
					}else{
						//未绑定银行卡
						showDialogOne(this);
					}
					break;
				case 2: // 实名认证审核中
					DialogUtils.showToast(ReceivablesPageActy.this,
							"实名认证审核中!");
					break;
				case 3: // 未实名认证
					DialogUtils.showToast(ReceivablesPageActy.this,
							"你还未实名认证!");
					break;
				default:
					break;
				}
			}
		} else {
			DialogUtils.showToast(ReceivablesPageActy.this,
					getResources().getString(R.string.islogin_str));
			Intent intentLogin = new Intent();
			intentLogin.setClass(ReceivablesPageActy.this, UserLoginActy.class);
			startActivity(intentLogin);
		}
	}

	/**
	 * 判断支付方式
	 */
	public void payStyle(String type){
        // The flow is: signed in, then an amount was entered, then 10 <= amount <= 50000 (both
        // limits allowed), then a card is bound, and only then PayMethod. Each failed step shows
        // its own prompt.
        if (userVO != null && !TextUtils.isEmpty(userVO.getUserId())) {// 判断用户是登录
			if (!TextUtils.isEmpty((input_ScanPayment_Edtv.getText().toString()))) {
				if(Double.valueOf(input_ScanPayment_Edtv.getText().toString())<10){
					Toast.makeText(this,"每笔最低金额不能小于10！", Toast.LENGTH_SHORT).show();
					input_ScanPayment_Edtv.requestFocus();
			    }else if(Double.valueOf(input_ScanPayment_Edtv.getText().toString())>50000){
					Toast.makeText(this,"每笔最高金额不能大于50000", Toast.LENGTH_SHORT).show();
					input_ScanPayment_Edtv.requestFocus();
				// 查询是否绑定银行卡
				}else if (hasCard) {
					// The type received here ("12" or "15") is passed on as the channel type of
					// the payment request.
					PayMethod(type);

				} else {
					if (userVO != null) {
						String dpiStatus = userVO.getdPIStatus();
						if (!TextUtils.isEmpty(dpiStatus)) {
							int dpiStatusId = Integer.parseInt(dpiStatus);
							switch (dpiStatusId) {
								case 0: // 实名认证失败
									DialogUtils.showToast(ReceivablesPageActy.this, "您的实名认证失败!");
									break;
								case 1:
									// The card-binding screen gets the user name, operationType 1,
									// hasCard true and isClearCard 1 as extras.
									CreatDialog("温馨提示", "您还未绑定银行卡，是否立即前往?", "立即前往", "再想想",
											ReceivablesPageActy.this,
											new DialogPostiveClick() {
												@Override
												public void onClick() {
													Intent intentAdd = new Intent();
													intentAdd.setClass(ReceivablesPageActy.this, YunEditCardPackageActy.class);
													intentAdd.putExtra("userName", userVO.getUserName());
													intentAdd.putExtra("operationType", 1);
													intentAdd.putExtra("hasCard", true);
													intentAdd.putExtra("isClearCard", 1);
													startActivity(intentAdd);
												}
											}, false, false);
									break;
								case 2: // 实名认证审核中
									DialogUtils.showToast(ReceivablesPageActy.this, "实名认证审核中!");
									break;
								case 3: // 未实名认证
									// Status 3 opens the real-name dialog, which also offers
									// switching user.
									shoDialogOne(ReceivablesPageActy.this, userVO);
									break;
								default:
									break;
							}
						}
					} else {
						DialogUtils.showToast(ReceivablesPageActy.this,
								getResources().getString(R.string.islogin_str));
						Intent intentLogin = new Intent();
						intentLogin.setClass(ReceivablesPageActy.this,
								UserLoginActy.class);
						startActivity(intentLogin);
					}
				}

			} else {
				Toast.makeText(this, "请输入金额！", Toast.LENGTH_SHORT).show();

			}


		} else {
			DialogUtils.showToast(this, "亲，请先登录");
		    Intent intentLogin = new Intent(ReceivablesPageActy.this,
		       			UserLoginActy.class);
			 startActivity(intentLogin);
		     }

	}
	@Override
	public void onClick(View v) {
		// The digit keys only append text. Amount limits and parsing are enforced later in
		// payStyle and PayMethod, not while typing.
		switch (v.getId()) {
		// 消息按钮
		case R.id.personal_message_btn: // 信息
			DisPlayMsg();
			break;
		// 从0到9的数字键盘
		case R.id.btn1:
			String str1 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str1 + "1");
			break;
		case R.id.btn2:
			String str2 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str2 + "2");
			break;
		case R.id.btn3:
			String str3 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str3 + "3");
			break;
		case R.id.btn4:
			String str4 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str4 + "4");
			break;
		case R.id.btn5:
			String str5 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str5 + "5");
			break;
		case R.id.btn6:
			String str6 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str6 + "6");
			break;
		case R.id.btn7:
			String str7 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str7 + "7");
			break;
		case R.id.btn8:
			String str8 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str8 + "8");
			break;
		case R.id.btn9:
			String str9 = input_ScanPayment_Edtv.getText().toString();
			input_ScanPayment_Edtv.setText(str9 + "9");
			break;
		case R.id.btndian:
			String strdian = input_ScanPayment_Edtv.getText().toString();
			// Allows at most one decimal point and none as the first character: "" stays "", "0"
			// becomes "0.", "12" becomes "12.", and "1.2" is left unchanged.
			if(strdian.indexOf(".")==-1){
				if(strdian.equals("0")){
					input_ScanPayment_Edtv.setText(new StringBuilder().append("0.").toString());
				}else if(!strdian.equals("")){
					input_ScanPayment_Edtv.setText(strdian + ".");
				}
			}
			break;
		case R.id.btn0:
			String str0 = input_ScanPayment_Edtv.getText().toString();
			// Stops a second leading zero, so "0" stays "0"; "" still becomes "0" and "0." becomes
			// "0.0".
			if (!str0.equals("0")) {
				input_ScanPayment_Edtv.setText(str0 + "0");
			}
			break;
		case R.id.btnback:
			String strback = input_ScanPayment_Edtv.getText().toString();
			// Removes the last character; pressing back on an empty field does nothing.
			if(strback.length() > 0){
				input_ScanPayment_Edtv.setText(strback.substring(0,strback.length()-1));
			}
			break;
			//二维码
		case R.id.btn_ensure:
			//微信固码
			payStyle("12");
			break;
			//支付宝码
		case R.id.btn_alipay:
			payStyle("15");
			break;
		}
	}

	/**
	 * 你还未绑定银行卡
	 * 需要跳转到添加银行卡的页面
	 */
	public void showDialogOne(Context context){
		// The confirm callback opens YunEditCardPackageActy with only the user name, unlike the
		// binding prompt in payStyle, which adds more extras.
		CreatDialog("友情提示", context.getResources().getString(R.string.fee_nos_strg), context.getResources().getString(R.string.sure_strg), null, context, new DialogPostiveClick() {
			@Override
			public void onClick() {
				Intent intent=new Intent();
				intent.setClass(ReceivablesPageActy.this,YunEditCardPackageActy.class);
				intent.putExtra("userName", userVO.getUserName());
				startActivity(intent);
			}
		}, false, false);
	}
	/**
	 * 调用微信支付接口
	 * 
	 * @param userId
	 * @param strMoneytz
	 */
	public void wechatPaymentInterface(final String userId,
			final String orderTypeId, final String strMoneytz,
			final String dateStrgId, final String dateStrg,
			final String channelType, final String desResStrg) {
		// The loading dialog appears before the network check; when offline it is simply closed,
		// otherwise handler case 1 closes it when the reply arrives.
		dialog = DialogUtils.showDialog(ReceivablesPageActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(ReceivablesPageActy.this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Sends the literal order type "100" instead of its orderTypeId argument;
					// PayMethod sets orderTypeId to the same value. The result, which may be null,
					// is posted as what 1 whatever it holds.
					String result = RequestApplication.wechatPaymentInfo(
							userId, "100", strMoneytz, dateStrgId, dateStrg,
							channelType, desResStrg);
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

		}

	}

	/**
	 * 显示下载进度条
	 */
	public void showLoadProgress() {
		// Closes the loading dialog and the update prompt (loginDialog) so that only the progress
		// dialog stays on screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("正在努力为您更新，请耐心等待....");
		View proView = LayoutInflater.from(this)
				.inflate(R.layout.pro_dialog, null);
		builder.setView(proView);
		// pb has to be assigned here before upApp starts, because the DOWN case calls setProgress
		// on it.
		pb = (ProgressBar) proView.findViewById(R.id.progressBar1);
		downLoadDialog = builder.create();
		downLoadDialog.setCancelable(false);
		downLoadDialog.setCanceledOnTouchOutside(false);
		downLoadDialog.show();
	}

	/**
	 * 更新app
	 * 
	 * @param appPath
	 *            app更新的地址
	 */
	public void upApp(final String appPath) {
		Log.i("info", "开始更新啦");
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// Without mounted external storage, the download is skipped and the progress
					// dialog is only closed, with no message to the user.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {

						String sdpath = Environment
								.getExternalStorageDirectory() + "/";
						// The APK is always written to <external storage>/downloadtcap/tpay.apk,
						// replacing any earlier file of that name; installAPK opens the same path.
						fileSavePath = sdpath + "downloadtcap";
						URL url = new URL(appPath);
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						conn.setReadTimeout(90 * 1000);
						conn.setRequestMethod("GET");
						// The content length from the response header is the denominator of the
						// percent below.
						int length = conn.getContentLength();
						InputStream is = conn.getInputStream();

						File file = new File(fileSavePath);
						if (!file.exists()) {
							file.mkdir();
						}

						File apkFile = new File(fileSavePath, "tpay.apk");
						FileOutputStream fos = new FileOutputStream(apkFile);
						int count = 0;
						byte[] buf = new byte[1024];
						int numread;
						// Copies in 1 KB chunks and posts a DOWN message after each chunk, so the
						// handler gets one message per read.
						while ((numread = is.read(buf)) != -1) {
							fos.write(buf, 0, numread);
							count += numread;
							// 计算进度条位置
							progress = (int) (((float) count / length) * 100);
							Log.i("info", "进度条进度" + progress);
							Message message = new Message();
							message.what = DOWN;
							handler.sendMessage(message);
						}

						// The loop only ends when read returns -1, so this branch runs after every
						// full copy and posts FINISH.
						if (numread <= 0) {
							if (downLoadDialog != null
									&& downLoadDialog.isShowing()) {
								downLoadDialog.dismiss();
							}
							Message message2 = new Message();
							message2.what = FINISH;
							handler.sendMessage(message2);
						}

						fos.close();
						is.close();
						return;
					} else {
						if (downLoadDialog != null
								&& downLoadDialog.isShowing()) {
							downLoadDialog.dismiss();
						}
						return;
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
					// On a bad URL or an I/O failure the stack trace is printed and the progress
					// dialog closed; the user is not told why.
					if (downLoadDialog != null && downLoadDialog.isShowing()) {
						downLoadDialog.dismiss();
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (downLoadDialog != null && downLoadDialog.isShowing()) {
						downLoadDialog.dismiss();
					}
				}
			}
		}).start();
	}

	/**
	 * 安装应用
	 */
	private void installAPK() {
		// Does nothing if the file is missing, for example when no download has finished in this
		// process.
		File apkfile = new File(fileSavePath, "tpay.apk");
		if (apkfile.exists()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			System.out.println("filepath=" + apkfile.toString() + "  "
					+ apkfile.getPath());
			// NEW_TASK lets the installer run in its own task, since this process is killed right
			// after startActivity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			startActivity(i);
			// 使用此方法使程序结束
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the amount whenever the screen leaves the foreground, so a return visit starts
		// with an empty field.
		input_ScanPayment_Edtv.setText("");
	}

	/**
	 * 查询结算卡信息
	 */
	public void SettlementCardInfo(final String userId, final int isClearCard) {
		// isClearCard comes from initData as 1; the reply, which may be null, is posted as what
		// 200.
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					String result = RequestApplication.cardPackageList(userId,
							isClearCard, desResStrg);
					Message message = new Message();
					message.what = 200;
					message.obj = result;
					handler.sendMessage(message);
				}

			}).start();
		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// When offline no request is made; hasCard keeps its value and only
			// NetUtils.setNetStates is called.
			NetUtils.setNetStates(this);

		}

	}
	/**
	 * 弹出对话框提醒用户去实名认证
	 *
	 * @param responseVO
	 *            用户登录信息
	 */
	public void shoDialogOne(final Context context,
							 final UserLoginResVO responseVO) {

		// The message depends on dPIStatus: "0" shows the server's dPIErrorMsg if it has one, any
		// other non-empty status shows realname_promt_strg, and an empty status leaves the dialog
		// without a message.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("友情提示");
		String dpiStatus = responseVO.getdPIStatus();
		if (!TextUtils.isEmpty(dpiStatus)) {
			if ("0".equals(dpiStatus)) {
				String dpiMsg = responseVO.getdPIErrorMsg();
				if (!TextUtils.isEmpty(dpiMsg)) {
					builder.setMessage(dpiMsg);

				}
			} else {
				builder.setMessage(context.getResources().getString(
						R.string.realname_promt_strg));
			}
		}

		// Confirm goes to RealNameActy. Unlike the negative button, this dismisses the dialog
		// before starting the activity.
		builder.setPositiveButton("前往认证",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intentReal = new Intent();
						intentReal.setClass(ReceivablesPageActy.this,
								RealNameActy.class);
						startActivity(intentReal);
					}
				});
		// Opens the login screen without finishing this activity, so Back returns here.
		builder.setNegativeButton("更换用户",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(ReceivablesPageActy.this,
								UserLoginActy.class));
						dialog.dismiss();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
