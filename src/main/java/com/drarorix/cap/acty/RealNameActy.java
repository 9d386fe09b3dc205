/*
 * Drives a real-name verification screen where the user enters a name, an ID number and a shop
 * nickname and takes up to four camera photos, then uploads everything in one multipart request.
 * Each photo tile starts the camera writing to a fixed file under a temp folder on external
 * storage. The result callback reloads that file at reduced size, rotates it, shows it, overwrites
 * the file and records both the File and the Bitmap in the shared DataStore map. The upload button
 * checks the Bitmap keys, while sendRealInfo reads the File keys. Network work runs on plain
 * threads, and every reply reaches the main-thread handler as a pipe-separated string: what 1 is
 * the upload reply and what 2 is the follow-up login reply. The 3DES key made in onCreate is sent
 * with the upload and is used to decrypt both replies.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.ImageUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.NetWorkEngine;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.view.IdKeyBoards;
import com.drarorix.cap.vo.RealNameAuthenticationReqVO;
import com.drarorix.cap.vo.RealNameAuthenticationResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bouncycastle.util.encoders.Base64;

public class RealNameActy extends BaseActy implements View.OnClickListener,
		View.OnFocusChangeListener {
	private ViewPager photoVp;
	/**
	 * Uri of the file the camera app is told to write through EXTRA_OUTPUT; it is overwritten by
	 * each photo tap.
	 */
	private Uri tmpuri;
	private ArrayList<View> pageViews;
	private ImageView[] imageViews;
	private ImageView imageView;
	private EditText order_Id_Valuetv;
	private EditText order_No_Valuetv, et_nickshopname;
	private ViewGroup viewPics;
	private ViewGroup viewPoints;
	private Button uploadImageBtn;
	private Button personal_Btn;
	/**
	 * Set when a capture starts and rebuilt from the fixed path in onActivityResult; the upload
	 * reads the copies stored in DataStore, not these fields.
	 */
	private File positiveFile;
	private File reverseFile;
	private File merchantIconFile;
	private File merchantCardFile;
	private ImageView positiveIv;
	private ImageView reverseIv;// 正面按钮
	private ImageView merchantIconIv;
	private ImageView reverseCardIv;// 反面按钮
	private Intent intent;
	private Bitmap imageBitmap;
	/**
	 * Both base paths name the same temp directory, so the four photos differ only by file name.
	 */
	private String POSITIVE_Path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/camera/temp/";
	private String REVERSE_Path = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/camera/temp/";
	/**
	 * Custom ID-number keypad, created lazily on the first tap or focus of the ID field and reused
	 * afterwards.
	 */
	private IdKeyBoards numKeyBoards;
	private String posImageStr;
	/**
	 * Per-instance 3DES key. It travels with the upload as fc_des3_key, decrypts the handler's
	 * replies and is passed on to the login request.
	 */
	private String desResStrg;
	private String realResponseMsg;// 实名认证的响应串
	private InputMethodManager inputManager;
	private String userId, mobile, password, userName, identityCard,
			openingBank, crashT1Type;
	private String bankCard;
	private String nickshopName;
	private Dialog mdialog;
	private Dialog dialog;
	/**
	 * teach, teach3 and teach4 record whether the guide dialog for the portrait, ID-front and
	 * ID-back tiles has been shown; once set, a tap goes straight to the camera.
	 */
	public boolean teach, teach2, teach3, teach4;
	private static ContextApplication myApplication;
	/**
	 * Login type passed to RequestApplication.userLoginType when the upload succeeds but no user
	 * is held by the application.
	 */
	private int loginType = 1;
	private Dialog failDialog;
	private Dialog dialogOne;
	/**
	 * Keypad state machine for the ID field, driven by onFocusChange and onClick: 0 means the next
	 * focus event shows the keypad, 1 means it is showing, and 2 means the next focus event only
	 * dismisses and resets to 0.
	 */
	private int focus;
	/**
	 * When non-empty, this intent extra replaces every other source of userId at upload time.
	 */
	private String registerId;
	private UserLoginResVO userVO;
	private Intent intentReal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while the user moves between this screen and the camera.
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
				LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.real_name);
		// A fresh key for each activity instance, so replies can only be decrypted by the same
		// instance that sent the request.
		desResStrg = Des3.generate32Key();
		intentReal = getIntent();
		if (intentReal != null) {
			registerId = intentReal.getStringExtra("registerId");
		}
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		mobile = intent.getStringExtra("mobile");
		password = intent.getStringExtra("password");
		userName = intent.getStringExtra("userName");
		openingBank = intent.getStringExtra("openingBank");
		bankCard = intent.getStringExtra("bankCard");
		identityCard = intent.getStringExtra("identityCard");
		crashT1Type = intent.getStringExtra("crashT1Type");
		SharedPreferences sharedPreferences = getSharedPreferences("test",
				Context.MODE_PRIVATE);
		// With no mobile extra, the credentials saved in the "test" preferences are used;
		// loginType needs them if the upload succeeds with no logged-in user.
		if (mobile == null || "".equals(mobile)) {
			mobile = sharedPreferences.getString("teleponeInfo", "");
			password = sharedPreferences.getString("pwdInfo", "");
		}
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
		// When the intent carried no userName, the logged-in user's name and ID number are used
		// instead.
		if (myApplication.getUserVO() != null) {
			if (userName == null || "" == mobile) {
				userVO = myApplication.getUserVO();
				userName = userVO.getUserName();
				identityCard = userVO.getIdentityCard();
			}
		}
		// initView must run first, because setBtnListener attaches listeners to the views it looks
		// up.
		initView();
		setBtnListener();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/* 触摸时隐藏软键盘 */
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach here, so a tap on empty space closes the
		// soft keyboard if a focused window is present.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Looks up the inputs and photo tiles and attaches the focus and click listeners that switch
	 * between the system keyboard and IdKeyBoards.
	 */
	public void initView() {
		et_nickshopname = (EditText) findViewById(R.id.et_nickshopname);
		order_No_Valuetv = (EditText) findViewById(R.id.order_no_valuetv);
		order_Id_Valuetv = (EditText) findViewById(R.id.order_id_valuetv);
		// TYPE_NULL keeps the system keyboard from opening for the ID field, leaving input to
		// IdKeyBoards.
		order_Id_Valuetv.setInputType(InputType.TYPE_NULL);
		order_Id_Valuetv.setOnFocusChangeListener(this);
		order_No_Valuetv.setOnFocusChangeListener(this);
		et_nickshopname.setOnFocusChangeListener(this);
		order_Id_Valuetv.setOnClickListener(this);
		et_nickshopname.setOnClickListener(this);
		merchantIconIv = (ImageView) findViewById(R.id.merchant_icon_iv);
		reverseCardIv = (ImageView) findViewById(R.id.reverse_card_iv);
		reverseIv = (ImageView) findViewById(R.id.reverse_iv);
		positiveIv = (ImageView) findViewById(R.id.positive_iv);
		uploadImageBtn = (Button) findViewById(R.id.upload_img_btn);
		personal_Btn = (Button) findViewById(R.id.personal_btn);
		personal_Btn.setOnClickListener(this);
	}

	/**
	 * Deletes the newest MediaStore image row: the query sorts by DATE_TAKEN descending, so the
	 * first row is the most recent, and it is then deleted by its _ID.
	 */
	private void deleteLatestPhoto() {
		String[] projection = { ImageColumns._ID, ImageColumns.DATE_TAKEN, };
		Cursor cursor = managedQuery(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, ImageColumns.DATE_TAKEN + " DESC");
		if (cursor != null) {
			cursor.moveToFirst(); // 将指向第一条数据
			ContentResolver cr = getContentResolver();
			cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					ImageColumns._ID + "=" + cursor.getString(0), null);
		}
	}

	public void setBtnListener() {
		positiveIv.setOnClickListener(this);
		merchantIconIv.setOnClickListener(this);
		reverseCardIv.setOnClickListener(this);
		uploadImageBtn.setOnClickListener(this);
		reverseIv.setOnClickListener(this);
	}

	/**
	 * 实名认证
	 */
	public void sendRealInfo(final RealNameAuthenticationReqVO realNameVO) {
		// The progress dialog stays up until the handler or the failure path dismisses it.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		// The multipart upload blocks, so it runs off the main thread, and its reply is handed to
		// the handler as message 1.
		new Thread(new Runnable() {
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", getResources().getString(R.string.app_real_name_action));
				map.put("clientType", NetWorkEngine.getClientType());
				map.put("terminalTypeId", ConstantsUtil.TERMINAL_ID + "");
				map.put("shopNickname", nickshopName);
				map.put("roleId", "");
				map.put("userId", userId);
				map.put("projectType", 2 + "");
				map.put("identityCard", identityCard);
				map.put("userName", userName);
				map.put("openingBank", openingBank);
				map.put("fc_des3_key", desResStrg);
				// Form-part names differ from the DataStore keys: merchantIconFile is sent as
				// idPositive, positiveFile as head and merchantCardFile as idBack. The upload
				// button has already checked that these three photos were taken.
				HashMap<String, File> fileMap = new HashMap<String, File>();
				fileMap.put("idPositive",
						(File) DataStore.getMap().get("merchantIconFile"));
				fileMap.put("head",
						(File) DataStore.getMap().get("positiveFile"));
				fileMap.put("idBack",
						(File) DataStore.getMap().get("merchantCardFile"));
				// The reverse-side photo is optional and is added as creditPositive only when one
				// was taken.
				if (DataStore.getMap().get("reverseFile") != null) {
					fileMap.put("creditPositive",
							(File) DataStore.getMap().get("reverseFile"));
				}

				try {
					realResponseMsg = NetWorkEngine.postAsMultipart(
							ConstantsUtil.PICTURE_HTTP_URL, map, fileMap);
					Message message = new Message();
					message.what = 1;
					message.obj = realResponseMsg;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// Any failure, including a timeout, shows the retry message through the
					// handler so the dialog is built on the main thread.
					handler.post(new Runnable() {
						public void run() {
							DialogUtils.showMsgDialog(RealNameActy.this, "亲，连接超时，请稍后再试~");
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Created on the main thread without an explicit Looper, so it binds to the main looper, and
	 * every branch below can touch views.
	 */
	Handler handler = new Handler() {
		// Both message kinds share one reply format, code|payload|digest. With code "1", the
		// payload is 3DES ciphertext and the digest is the Base64 form of the MD5 of that
		// ciphertext. With any other code, the payload is an error code and the digest is a Base64
		// UTF-8 message.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String realMsg = (String) msg.obj;
				// The pipe is escaped because split takes a regex in which a bare | means
				// alternation. For example, "0|9990|xyz" splits into three parts with code "0".
				String realResMsg[] = realMsg.split("\\|");
				if (realResMsg.length == 3) {
					try {
						if ("1".equals(realResMsg[0])) {
							String data = realResMsg[1];
							data = Des3.decode(data, desResStrg);// 3des解密
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = realResMsg[2];
							md5Strg = new String(Base64.decode(md5Strg
									.getBytes("UTF-8")));
							// The MD5 is taken over the still-encrypted segment, not the decrypted
							// JSON. The JSON is parsed only when this value equals the server's
							// decoded digest.
							String resultStrg = MD5
									.mD5ofStr(realResMsg[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								RealNameAuthenticationResVO realNameVO = gson
										.fromJson(data,
												RealNameAuthenticationResVO.class);
								// "0000" is the success code. The temp photos are deleted and the
								// Bitmap keys are removed, while the File entries stay in
								// DataStore.
								if ("0000".equals(realNameVO.getReqCode())) {
									DialogUtils.showToast(RealNameActy.this,
											realNameVO.getReqMsg());
									File positiveFile = (File) DataStore.getMap().get("positiveFile");
									if (positiveFile != null) {
										positiveFile.delete();
									}
									File fileReverse = (File) DataStore.getMap().get("reverseFile");
									if (fileReverse != null) {
										fileReverse.delete();
									}
									File mechantIconFl = (File) DataStore.getMap().get("merchantIconFile");
									if (mechantIconFl != null) {
										mechantIconFl.delete();
									}
									File mechantCardFl = (File) DataStore.getMap().get("merchantCardFile");
									if (mechantCardFl != null) {
										mechantCardFl.delete();
									}
									DataStore.getMap().remove("reverseImage");
									DataStore.getMap().remove("positiveImage");
									DataStore.getMap().remove("merchantIconImage");
									DataStore.getMap().remove("merchantCardImage");
									// A non-empty status from the reply is copied onto the cached
									// user so later screens see the new state.
									String dpiStatus = realNameVO.getStatus(); //dpi状态
									if (myApplication.getUserVO() != null) {
										if (!TextUtils.isEmpty(dpiStatus)) {
											myApplication.getUserVO().setdPIStatus(dpiStatus);
										}
										// With crashT1Type "1", the method returns and the screen
										// stays open. Otherwise the home screen opens on top
										// without finishing this activity.
										if ("1".equals(crashT1Type)) {
											return;
										} else {
											Intent intentHome = new Intent(
													RealNameActy.this,
													PeanutsHomeActy.class);
											startActivity(intentHome);
										}
									} else {
										// With no cached user, a login runs with the stored mobile
										// and password, and handler case 2 then navigates home.
										loginType(mobile, password, loginType,
												desResStrg);
									}
								} else {
									AlertDialog.Builder builder = new Builder(
											RealNameActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(realNameVO.getReqMsg());
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											});
									builder.create();
									builder.show();
								}
							}
						} else {
							// The error message is always shown as a toast. Codes 9990 and 9991
							// also open a dialog whose button goes to the login screen and closes
							// this one.
							String code = realResMsg[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(realResMsg[2]
									.getBytes("UTF-8")), "UTF-8");
							DialogUtils.showToast(RealNameActy.this, eMsg);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										RealNameActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(RealNameActy.this,UserLoginActy.class));
												finish();
											}
										},false,false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
										RealNameActy.this, new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(RealNameActy.this,UserLoginActy.class));
												finish();
											}
										},false,false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A reply that does not split into exactly three parts is shown as-is in an
					// alert.
					AlertDialog.Builder builder = new Builder(
							RealNameActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(realMsg);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
					builder.create();
					builder.show();
				}
				break;
			// Login reply from loginType, decoded and checked against its digest the same way as
			// case 1.
			case 2:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String useResponseMsg = (String) msg.obj;
				String useStrArray[] = useResponseMsg.split("\\|");
				if (useStrArray.length == 3) {
					try {
						if ("1".equals(useStrArray[0])) {
							String data = useStrArray[1];
							data = Des3.decode(data, desResStrg);// 3des解密
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = useStrArray[2];
							md5Strg = new String(Base64.decode(md5Strg
									.getBytes("UTF-8")));
							String resultStrg = MD5
									.mD5ofStr(useStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								UserLoginResVO userLoginResVO = gson.fromJson(
										data, UserLoginResVO.class);
								// On success, a non-empty session id replaces
								// ConstantsUtil.SESSION_ID. The user object is stored on the
								// application before the home screen opens and this screen
								// finishes.
								if ("0000".equals(userLoginResVO.getReqCode())) {
									String sessionId = userLoginResVO.getSessionId();
									Log.i("info", "登录成功后");
									if (!TextUtils.isEmpty(sessionId)) {
										ConstantsUtil.SESSION_ID = sessionId;
									}
									myApplication = (ContextApplication) getApplicationContext();
									myApplication.setUserVO(userLoginResVO);
									Intent intentHome = new Intent(RealNameActy.this,PeanutsHomeActy.class);
									startActivity(intentHome);
									finish();
								} else {
									String code = userLoginResVO.getReqCode();
									Log.i("info", "错误代码:" + code);
									String eMsg = userLoginResVO.getReqMsg();
									AlertDialog.Builder builder = new Builder(RealNameActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(eMsg);
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
												}
											});
									builder.create();
									builder.show();

								}
							}
						} else {
							String code = useStrArray[1];
							Log.i("info", "错误代码:" + code);
							String eMsg = new String(Base64.decode(useStrArray[2].getBytes("UTF-8")),"UTF-8");
							AlertDialog.Builder builder = new Builder(RealNameActy.this);
							builder.setIcon(android.R.drawable.ic_dialog_alert);
							builder.setTitle("友情提示");
							builder.setMessage(eMsg);
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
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
							RealNameActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(useResponseMsg);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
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

	/**
	 * 登陆功能
	 * 
	 * @param mobile
	 * @param password
	 * @param loginType
	 * @param desResStrg
	 */

	public void loginType(final String mobile, final String password,
			final int loginType, final String desResStrg) {
		// The dialog is shown before the network check, so the offline branch must dismiss it as
		// well.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				public void run() {
					try {
						// The result goes to the handler as message 2; a failure is posted back so
						// the dialog dismissal and retry message run on the main thread.
						String resultMsg = RequestApplication.userLoginType(mobile, password, loginType, desResStrg);
						Message message = new Message();
						message.what = 2;
						message.obj = resultMsg;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							public void run() {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								DialogUtils.showMsgDialog(RealNameActy.this, "亲，连接超时，请稍后再试~");
							}
						});
					}
				}
			}).start();

		} else {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			// Offline: the dialog is closed and NetUtils.setNetStates is called with this
			// activity.
			NetUtils.setNetStates(this);
		}
	}

	/**
	 * 压缩图片尺寸
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		// 图片宽度
		int width = bm.getWidth();
		// 图片高度
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		// Each axis is scaled independently, so the aspect ratio changes unless the targets keep
		// it. For example, 800x600 scaled to 400x300 gives 0.5 on both axes, while 800x600 scaled
		// to 400x400 gives 0.5 and about 0.67.
		float scaleHeight = ((float) newHeight) / height;
		// 设置缩放参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 生成新的图片
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		return newbm;
	}

	/**
	 * 页面请求方法
	 */
	@Override
	public void onClick(View v) {
		// Each photo tile pairs a fixed file name with a request code that onActivityResult uses
		// to reload that same file: ID front 200, ID back 300, portrait 2 and reverse side 3.
		switch (v.getId()) {
		case R.id.personal_btn:
			this.finish();
			break;
		case R.id.order_no_valuetv:
			if (numKeyBoards != null && numKeyBoards.isShowing()) {
				numKeyBoards.dismiss();
			}
			order_No_Valuetv.requestFocus();
			break;
		case R.id.et_nickshopname:
			if (numKeyBoards != null && numKeyBoards.isShowing()) {
				numKeyBoards.dismiss();
			}
			et_nickshopname.requestFocus();
			break;
		case R.id.order_id_valuetv:
			// The first tap creates the keypad and later taps re-show it. Setting focus to 1 means
			// the next focus change on this field dismisses it.
			if (numKeyBoards != null) {
				numKeyBoards.show(v);
			} else {
				numKeyBoards = new IdKeyBoards(v, this, order_Id_Valuetv, 3);
			}
			focus = 1;
			Log.i("info", "onClick");
			break;
		case R.id.merchant_icon_iv: //调用拍照
			// The first tap shows a guide dialog, and its TakePhoto callback starts the camera.
			// The flag is set as soon as the dialog is requested, so later taps skip the guide
			// even if the user never took the photo.
			if(!teach3) {
			initDialog(R.drawable.idfont, new TakePhoto() {
				@Override
				public void photo() {
					Intent iconIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						try {
							File myImageDir = new File(POSITIVE_Path);
							// The temp directory is created on demand, because the camera app
							// needs the target folder to exist before it can write the image.
							if (!myImageDir.exists()) {
								myImageDir.mkdirs();
							}
							merchantIconFile = new File(myImageDir,
									"tplusmerchanticon.jpg");
							tmpuri = Uri.fromFile(merchantIconFile);
							iconIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
							startActivityForResult(iconIntent, 200);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						DialogUtils.showToast(RealNameActy.this, getResources()
								.getString(R.string.check_sd_strg));
					}
				}
			});
			teach3 = true;
			} else {
				Intent iconIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						File myImageDir = new File(POSITIVE_Path);
						if (!myImageDir.exists()) {
							myImageDir.mkdirs();
						}
						merchantIconFile = new File(myImageDir,
								"tplusmerchanticon.jpg");
						tmpuri = Uri.fromFile(merchantIconFile);
						iconIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
						startActivityForResult(iconIntent, 200);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DialogUtils.showToast(RealNameActy.this, getResources()
							.getString(R.string.check_sd_strg));
				}
			}
			break;
		case R.id.reverse_card_iv:
			if (!teach4) {
				initDialog(R.drawable.idback, new TakePhoto() {

					@Override
					public void photo() {
						Intent cardIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							try {
								File myImageDir = new File(POSITIVE_Path);
								if (!myImageDir.exists()) {
									myImageDir.mkdirs();
								}
								merchantCardFile = new File(myImageDir,
										"tplusmerchantcard.jpg");
								tmpuri = Uri.fromFile(merchantCardFile);
								cardIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
								startActivityForResult(cardIntent, 300);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							DialogUtils.showToast(RealNameActy.this,
									getResources().getString(
											R.string.check_sd_strg));
						}
					}
				});
				teach4 = true;
			} else {
				Intent cardIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						File myImageDir = new File(POSITIVE_Path);
						if (!myImageDir.exists()) {
							myImageDir.mkdirs();
						}
						merchantCardFile = new File(myImageDir,
								"tplusmerchantcard.jpg");
						tmpuri = Uri.fromFile(merchantCardFile);
						cardIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
						startActivityForResult(cardIntent, 300);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DialogUtils.showToast(RealNameActy.this, getResources()
							.getString(R.string.check_sd_strg));
				}
			}
			break;
		case R.id.positive_iv: // 调用摄像头拍照
			if (!teach) {
				initDialog(R.drawable.shagnbanshen, new TakePhoto() {

					@Override
					public void photo() {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							try {
								File myImageDir = new File(POSITIVE_Path);
								if (!myImageDir.exists()) {
									myImageDir.mkdirs();
								}
								positiveFile = new File(myImageDir,
										"tpluspositive.jpg");
								tmpuri = Uri.fromFile(positiveFile);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
								startActivityForResult(intent, 2);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							DialogUtils.showToast(RealNameActy.this,
									getResources().getString(
											R.string.check_sd_strg));
						}
					}
				});
				teach = true;
			} else {
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						File myImageDir = new File(POSITIVE_Path);
						if (!myImageDir.exists()) {
							myImageDir.mkdirs();
						}
						positiveFile = new File(myImageDir,
								"tpluspositive.jpg");
						tmpuri = Uri.fromFile(positiveFile);
						intent1.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
						startActivityForResult(intent1, 2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DialogUtils.showToast(RealNameActy.this, getResources()
							.getString(R.string.check_sd_strg));
				}
			}
			break;
		case R.id.reverse_iv:
			// The reverse-side tile has no guide dialog and starts the camera directly with
			// request code 3.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				try {
					File myImageDir = new File(POSITIVE_Path);
					if (!myImageDir.exists()) {
						myImageDir.mkdirs();
					}
					reverseFile = new File(myImageDir,
							"tplusreverse.jpg");
					tmpuri = Uri.fromFile(reverseFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
					startActivityForResult(intent, 3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				DialogUtils.showToast(RealNameActy.this, getResources()
						.getString(R.string.check_sd_strg));
			}
			break;
		case R.id.upload_img_btn:
			// Checks run in order: name present, ID present, ID at most 18 characters, nickname
			// present. For example, a 19-character ID is rejected, while 18 or fewer pass.
			nickshopName = et_nickshopname.getText().toString();
				userName = order_No_Valuetv.getText().toString();
			identityCard = order_Id_Valuetv.getText().toString();
			if (TextUtils.isEmpty(userName)) {
				DialogUtils.showToast(this, "姓名不能为空");
				order_No_Valuetv.requestFocus();
			} else if (TextUtils.isEmpty(identityCard)) {
				DialogUtils.showToast(this, "身份证号不能为空");
				order_Id_Valuetv.requestFocus();
			} else if (identityCard.length() > 18) {
				DialogUtils.showToast(this, "您输入的身份证号码格式有问题，请重新输入");
			} else if (TextUtils.isEmpty(nickshopName)) {
				DialogUtils.showToast(this, "店铺昵称不能为空");
				et_nickshopname.requestFocus();
			} else {
				RealNameAuthenticationReqVO realReq = new RealNameAuthenticationReqVO();
				// userId starts from the intent, is replaced by the cached user's id, and finally
				// by registerId when that is non-empty.
				if (userVO != null) {
					userId = userVO.getUserId();
					if(!TextUtils.isEmpty(userVO.getUserId())) {
						userId = userVO.getUserId();
					}
				}
				if (!TextUtils.isEmpty(registerId)) {
					userId = registerId;
				}
				if (NetWorkEngine.checkNetStates(this)) {
					// The photo checks read the Bitmap keys, which onActivityResult stores
					// together with the matching File keys that sendRealInfo uploads.
					if (DataStore.getMap().get("merchantIconImage") == null) {
						DialogUtils.showToast(this, "请拍摄您的身份证正面");
					} else if (DataStore.getMap().get("positiveImage") == null) {
						DialogUtils.showToast(this, "请拍摄您的头像");
					} else if (DataStore.getMap().get("merchantCardImage") == null) {
						DialogUtils.showToast(this, "请拍摄您的银行卡");
					} else {
						// sendRealInfo builds its form from the activity fields, so this request
						// object carries only the name.
						realReq.setUserName(userName);
						sendRealInfo(realReq);
					}
				} else {
					NetWorkEngine.setNetStates(this);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重写页面的回调方法
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled captures are ignored and leave any earlier photo in place. Each case rebuilds
		// the File from its fixed path, so it still works if the field was lost while the camera
		// ran.
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("info", "onActivityResult-----<RealName");
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				try {
					merchantIconFile = new File(POSITIVE_Path,
							"tplusmerchanticon.jpg");
					// The file is read, reduced with limits of 400, rotated, shown in its tile and
					// saved back over the same path at quality 100, so the upload sends the
					// rotated, reduced image.
					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(merchantIconFile), 400, 400);
					if (imageBitmap != null) {
						Log.i("info", "reverse bitmap not null");
						Bitmap bitRevMap = rotateBitMap(imageBitmap);
						merchantIconIv.setImageBitmap(bitRevMap);
						ImageUtils.saveBitmap(
								bitRevMap,
								merchantIconFile.getAbsolutePath(), 100);
						DataStore.getMap().put("merchantIconFile",
								merchantIconFile);
						DataStore.getMap().put("merchantIconImage", bitRevMap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 300:
				try {
					merchantCardFile = new File(POSITIVE_Path,
							"tplusmerchantcard.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(merchantCardFile), 400, 400);
					if (imageBitmap != null) {
						Log.i("info", "reverse bitmap not null");
						Bitmap bitRevMap = rotateBitMap(imageBitmap);
						reverseCardIv.setImageBitmap(bitRevMap);
						ImageUtils.saveBitmap(
								bitRevMap,
								merchantCardFile.getAbsolutePath(), 100);
						DataStore.getMap().put("merchantCardFile",
								merchantCardFile);
						DataStore.getMap().put("merchantCardImage", bitRevMap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					positiveFile = new File(POSITIVE_Path,
							"tpluspositive.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(positiveFile), 400, 400);
					Log.i("info", "width121" + imageBitmap.getWidth()
							+ "height162" + imageBitmap.getHeight());
					if (imageBitmap != null) {
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						positiveIv.setImageBitmap(bitNewMap);
						ImageUtils.saveBitmap(
								bitNewMap,
								positiveFile.getAbsolutePath(), 100);
						DataStore.getMap().put("positiveFile", positiveFile);
						DataStore.getMap().put("positiveImage", bitNewMap);
						// The saved portrait is also Base64-encoded into posImageStr.
						byte streamPositive[] = ImageUtils
								.readStream(positiveFile);
						posImageStr = new String(
								Base64.encode(streamPositive));
						Log.i("info", "posImageStr--->" + posImageStr);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				Log.i("info", "reverse----->");
				try {
					reverseFile = new File(REVERSE_Path,
							"tplusreverse.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(
							ImageUtils.readStream(reverseFile), 400, 400);
					if (imageBitmap != null) {
						Log.i("info", "reverse bitmap not null");
						Bitmap bitRevMap = rotateBitMap(imageBitmap);
						reverseIv.setImageBitmap(bitRevMap);
						ImageUtils.saveBitmap(
								bitRevMap,
								reverseFile.getAbsolutePath(), 100);
						DataStore.getMap().put("reverseFile", reverseFile);
						DataStore.getMap().put("reverseImage", bitRevMap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 旋转图片
	 */
	public static Bitmap rotateBitMap(Bitmap bp) {
		// Rotates by 90 degrees clockwise into a new bitmap, so the width and height swap: a
		// 300x400 input comes out as 400x300.
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postRotate(90);
		Bitmap nowBp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(),
				bp.getHeight(), matrix, true);
		if (bp.isRecycled()) {
			bp.recycle();
		}
		return nowBp;
	}

	@Override
	protected void onDestroy() {
		// Deleting the temp files and removing the Bitmap keys means a later visit must retake
		// every photo before the upload checks pass.
		super.onDestroy();
		Log.i("info", "onDestroy-----<RealName");
		if (failDialog != null && failDialog.isShowing()) {
			failDialog.dismiss();
		}
		if (dialogOne != null && dialogOne.isShowing()) {
			dialogOne.dismiss();
		}
		File positiveFile = (File) DataStore.getMap().get("positiveFile");
		if (positiveFile != null) {
			positiveFile.delete();
			Log.i("info", "删除正面图片");
		}
		File fileReverse = (File) DataStore.getMap().get("reverseFile");
		if (fileReverse != null) {
			fileReverse.delete();
			Log.i("info", "删除背面图片");
		}
		File mechantIconFl = (File) DataStore.getMap().get("merchantIconFile");
		if (mechantIconFl != null) {
			mechantIconFl.delete();
			Log.i("info", "删除头像图片");
		}
		File mechantCardFl = (File) DataStore.getMap().get("merchantCardFile");
		if (mechantCardFl != null) {
			mechantCardFl.delete();
			Log.i("info", "删除卡片图片");
		}
		DataStore.getMap().remove("reverseImage");
		DataStore.getMap().remove("positiveImage");
		DataStore.getMap().remove("merchantIconImage");
		DataStore.getMap().remove("merchantCardImage");
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hasFocus flag is ignored, so gaining and losing focus both step the ID-field state.
		// Tracing it: the ID field gains focus (0 to 1, keypad shown), then the name field takes
		// focus (ID field 1 to 2, dismissed; name field sets 0).
		switch (v.getId()) {
		case R.id.order_no_valuetv:
			if (numKeyBoards != null && numKeyBoards.isShowing()) {
				numKeyBoards.dismiss();

			}
			focus = 0;
			break;
		case R.id.et_nickshopname:
			if (numKeyBoards != null && numKeyBoards.isShowing()) {
				numKeyBoards.dismiss();

			}
			focus = 0;
			break;
		case R.id.order_id_valuetv:

			// The system keyboard is force-hidden whenever the ID field's focus changes, so it
			// never overlaps IdKeyBoards.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0); // 强制隐藏键盘
			if (focus == 1) {
				if (numKeyBoards != null && numKeyBoards.isShowing()) {
					numKeyBoards.dismiss();
				}
				focus = 2;
			} else if (focus == 0) {
				// From state 0, a new keypad replaces any earlier instance before being shown.
				numKeyBoards = new IdKeyBoards(v, this, order_Id_Valuetv, 3);
				numKeyBoards.show(v);
				focus = 1;
			} else if (focus == 2) {
				if (numKeyBoards != null && numKeyBoards.isShowing()) {
					numKeyBoards.dismiss();
				}
				focus = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume so a login or registration done on another screen applies to
		// the next upload.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
		intentReal = getIntent();
		if (intentReal != null) {
			registerId = intentReal.getStringExtra("registerId");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
