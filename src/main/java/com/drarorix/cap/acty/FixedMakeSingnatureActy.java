/*
 * Runs the signing step of a fixed QR code payment. When the activity is created it opens a
 * signature pad dialog. When the user finishes, the drawn bitmap is scaled down, Base64-encoded
 * and uploaded on a worker thread. Each worker posts its raw reply to `handler` on the main
 * thread, where `what` says which request it answers. A successful upload (what=1) copies the
 * returned signature path into the payment request from the intent and starts the payment call
 * (what=2). A successful payment opens the trade detail screen. Both calls share the per-instance
 * DES3 key in `desResStrg` and the progress dialog in `dialog`.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.listener.DialogListener;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.ImageUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.view.MyDialog;
import com.drarorix.cap.view.PaintViewRepeat;
import com.drarorix.cap.vo.CancelUserResVO;
import com.drarorix.cap.vo.PicSingatureResVO;
import com.drarorix.cap.vo.ReceiveMoneyReqVO;
import com.drarorix.cap.vo.ReceiverMoneyResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bouncycastle.util.encoders.Base64;

/**
 * 
 * 类描述： 固定二维码签名页面
 */
public class FixedMakeSingnatureActy extends BaseActy implements
		View.OnClickListener, View.OnTouchListener {
	/** 返回按钮 */
	private Button collectionBackBtn, receiverHomepageBtn;
	private Button clickMakeSingatureBtn, rewriteSingatureBtn;
	/** 收款人Id */
	private String receiverId;
	/** 用户签名笔画层 */
	private PaintViewRepeat paintView;
	/** 二维码签名位图 */
	private Bitmap imageMap;
	/** 临时签名图存储路径 */
	private String Singature_Path = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/singnature";
	/**
	 * Base64 text of the scaled signature, set in the pad callback and passed to
	 * requestReceiverInfo as its picture argument.
	 */
	private String posImageStr;
	private UserLoginResVO userVO;
	private FrameLayout framLayout;
	// 固定二维码交易请求对象
	private ReceiveMoneyReqVO payReqVO;
	private Intent intentReceiver;
	/**
	 * Static, and reassigned from the application context in onCreate and onResume; the handler
	 * clears its touch flag after a successful upload.
	 */
	private static ContextApplication myApplication;
	private String userId;
	private ImageView ivSign, ivSign2, signatureCloseIv;
	private TextView tvSign;
	private Bitmap mSignBitmap;
	/**
	 * Progress dialog shared by both requests; each request method replaces it and the handler
	 * dismisses whichever one is current.
	 */
	private Dialog dialog;
	private Dialog failDialog;
	private InputMethodManager inputManager;
	/**
	 * Key generated once per activity instance; it is sent with every request and used to decode
	 * that request's reply, so replies must be decoded by the same instance that sent them.
	 */
	private String desResStrg = null;

	private int totalCount = 0;
	private int firstCount = 0;
	private int secondCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen from sleeping while this activity is visible, for example while the
		// user is signing.
		getWindow()
				.setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,
						LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(R.layout.acty_collection);
		// Generated before initView so the key already exists if the pad callback fires and
		// uploads.
		desResStrg = Des3.generate32Key();
		// 完成初始化
		initView();
		intentReceiver = this.getIntent();
		payReqVO = (ReceiveMoneyReqVO) intentReceiver
				.getSerializableExtra("payvo");
		myApplication = (ContextApplication) getApplicationContext();
		// userVO is replaced only when the application holds one, so it stays null on a fresh
		// instance when nobody is logged in, and userId is then sent as null.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
		this.setBtnListener();
		inputManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);

	}

	// 触摸事件
	@SuppressLint("NewApi")
	public boolean onTouchEvent(MotionEvent event) {
		// Hides the soft keyboard on each touch-down; both null checks cover the case with no
		// focused view and the case of a view with no window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@SuppressLint("NewApi")
	public Bitmap smallBitmap(Bitmap bitmap) {// 缩小图片
		// Scales both sides to 40%: a 500x300 signature becomes 200x120, which shrinks the bytes
		// that are Base64-encoded and uploaded.
		Matrix matrix = new Matrix();
		matrix.postScale(0.4f, 0.4f); // 长和宽放大缩小的比例
		// Builds a new bitmap from the full source rectangle through the matrix, with filtering
		// enabled for smoother downscaling.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * 初始化用户界面
	 */
	public void initView() {
		ivSign = (ImageView) this.findViewById(R.id.sig_iv);

		collectionBackBtn = (Button) this.findViewById(R.id.collection_back_btn);
		receiverHomepageBtn = (Button) this
				.findViewById(R.id.receiver_homepage_btn);

		// Pad dialog whose listener receives the finished signature as a Bitmap through
		// refreshActivity; everything that follows runs when that callback fires.
		MyDialog writeTabletDialog = new MyDialog(this,
				new DialogListener() {
					@Override
					public void refreshActivity(Object object) {
						mSignBitmap = (Bitmap) object;
						ivSign.setVisibility(ImageView.VISIBLE);
						// Also stores the full-size bitmap in the shared DataStore map under
						// "singnaturePic" before any upload.
						DataStore.getMap().put("singnaturePic", mSignBitmap);
						ivSign.setImageBitmap(mSignBitmap);
						
						
						try {
							
							
							// 将签名图片转码
							Bitmap imageMap2 = smallBitmap(mSignBitmap);//缩小签名图片
							
							// Pipeline: scale to 40%, convert to a byte array, then Base64-encode
							// into posImageStr.
							byte[] imageByte = ImageUtils.getBitmapByte(imageMap2);//转换为bitmap字节数组
							
							posImageStr = new String(Base64
									.encode(imageByte));
							
							Log.i("info", "imageByte--->"+imageByte.length);
							
							Log.i("info", "imageByte--->"+ posImageStr);
							
							
							// An empty encoding skips the upload without showing any message.
							if (!TextUtils.isEmpty(posImageStr)) {
								// With no network, NetUtils.setNetStates handles the offline case
								// and nothing is uploaded.
								if (NetUtils.checkNetStates(FixedMakeSingnatureActy.this)) {
									if (null != userVO) {
										userId = userVO.getUserId();
									}
									// The upload runs only while the application's touch flag is
									// set; otherwise the user is asked to sign first.
									if (true == myApplication.isTouch()) {
										requestReceiverInfo(posImageStr,
												userId, null);
									} else {
										AlertDialog.Builder builder = new AlertDialog.Builder(
												FixedMakeSingnatureActy.this);
										builder.setIcon(android.R.drawable.ic_dialog_alert);
										builder.setTitle("友情提示");
										builder.setMessage("亲，请先进行签名哦~");
										builder.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.cancel();
														// Pressing OK calls initView again, which looks up
														// the views again and opens a fresh pad dialog.
														initView();
													}
												});
										builder.create();
										builder.setCancelable(false);
										builder.show();

									}
								} else {
									NetUtils.setNetStates(FixedMakeSingnatureActy.this);
								}
							}
							

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		writeTabletDialog.show();
	}

	/**
	 * 设置事件监听
	 */
	public void setBtnListener() {
		receiverHomepageBtn.setOnClickListener(this);
		collectionBackBtn.setOnClickListener(this);
	}

	/**
	 * Writes the signature as quality-100 JPEG to "qq.jpg" in the external storage root and
	 * returns that path even when the write throws.
	 */
	private String createFile() {
		String sign_dir = Environment.getExternalStorageDirectory()
				+ File.separator;
		final String _path = sign_dir + "qq.jpg";
		ByteArrayOutputStream baos = null;
		try {

			baos = new ByteArrayOutputStream();
			// Uses the full-size mSignBitmap, so it must be called only after the pad callback has
			// set it.
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				new FileOutputStream(new File(_path)).write(photoBytes);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _path;
	}

	// 用户签名路径
	private String signPath;
	// 签名生成路径
	private File singnatureFile;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collection_back_btn:
			finish();
			break;
		// Opens the home screen without finishing this activity, so Back returns here.
		case R.id.receiver_homepage_btn: {
			Intent itentHome = new Intent(FixedMakeSingnatureActy.this,
					PeanutsHomeActy.class);
			startActivity(itentHome);
		}

			break;
		default:
			break;
		}
	}

	/**
	 * 上传签名图片
	 */
	public void requestReceiverInfo(final String picPath, final String userId,
			final String receiverId) {
		// Shows the progress dialog before the worker starts; the handler dismisses it when the
		// reply arrives as what=1.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the main thread; its raw reply string is passed to the
				// handler unchanged.
				String resultInfo = RequestApplication.getSignatureInfo(
						picPath, userId, desResStrg);
				Message message = new Message();
				message.obj = resultInfo;
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Created as a field during activity construction, so the no-argument Handler is bound to the
	 * main thread's looper, and dialogs and startActivity here run on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 离开页面后才到的应答不再弹框
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				// Dismissing first means that every outcome below, including a malformed reply,
				// closes the progress dialog.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String realMsg = (String) msg.obj;
				// Splits on a literal pipe; a well-formed reply has exactly three parts,
				// flag|payload|digest, such as "1|abc|xyz". Any other count shows the raw text in
				// an alert.
				String[] strArray = realMsg.split("\\|");
				if (strArray.length == 3) {
					try {
						// Flag "1" marks a DES3-encrypted payload in part two; any other flag
						// makes part two an error code.
						if ("1".equals(strArray[0])) {
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							// Integrity check: part three is Base64-decoded and compared with MD5
							// of the still-encrypted part two. When they differ, this branch shows
							// no message.
							String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								PicSingatureResVO responseVO = gson.fromJson(
										data, PicSingatureResVO.class);
								String reqCode = responseVO.getReqCode();
								// "0000" clears the application's touch flag, which the pad
								// callback checks before any later upload.
								if ("0000".equals(reqCode)) {
									//调取固定二维码交易信息接口
									myApplication.setTouch(false);

									if (payReqVO != null) {
										String singpic = responseVO
												.getSignaturePath();
										// The signature path is copied into the payment request
										// only when the server returned a non-empty one; the
										// payment call is made either way.
										if (!TextUtils.isEmpty(singpic)) {
											payReqVO.setSignaturePath(singpic);
										}
										requestPhonePayInfo(payReqVO);
									}
								} else {
									// Any other result code shows the server's message, and OK
									// opens the home screen.
									AlertDialog.Builder builder = new AlertDialog.Builder(
											FixedMakeSingnatureActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setCancelable(false);
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,int which) {
															dialog.cancel();
															Intent intentHome = new Intent(FixedMakeSingnatureActy.this,PeanutsHomeActy.class);
															startActivity(intentHome);
														}
													});
									builder.create();
									builder.show();
								}
							}
						} else {
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							// Code "9990" reports an expired session and "9991" a login from
							// another device; both send the user to the login screen and finish
							// this activity.
							if ("9990".equals(code)) {
								String dialogBtn = "立即登陆";
								String title = "温馨提示";
								String message = "会话失效，请重新登陆";
								CreatDialog(title, message, dialogBtn, null,
										FixedMakeSingnatureActy.this, new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(FixedMakeSingnatureActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);

							} else if ("9991".equals(code)) {
								String dialogBtn = "立即登陆";
								String title = "温馨提示";
								String message = "您的账号已经被异地登陆，请重新登陆";
								CreatDialog(title, message, dialogBtn, null,
										FixedMakeSingnatureActy.this, new BaseActy.DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(FixedMakeSingnatureActy.this, UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else {
								// Every other error code is shown with the code appended.
								DialogUtils.showMsgDialog(FixedMakeSingnatureActy.this, "签名上传失败，错误代码:" + code);
							}
						}
					} catch (Exception e) {
						// Decoding, digest or JSON failures, including a null parsed response, are
						// only printed; no message is shown for this request.
						e.printStackTrace();
					}
				} else {
					// A reply without exactly three parts is shown verbatim, and OK opens the home
					// screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							FixedMakeSingnatureActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(realMsg);
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									Intent intentHome = new Intent(
											FixedMakeSingnatureActy.this,
											PeanutsHomeActy.class);
									startActivity(intentHome);
								}
							});
					builder.create();
					builder.show();
				}
				break;
			case 2:
				// 固定二维码交易信息
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String payrealMsg = (String) msg.obj;
				// Uses the same three-part envelope and digest check as the upload reply.
				String[] payStrArray = payrealMsg.split("\\|");
				if (payStrArray.length == 3) {
					try {
						if ("1".equals(payStrArray[0])) {
							String payData = Des3.decode(payStrArray[1],desResStrg);
							Log.i("info", "响应数据为:" + (payData == null ? 0 : payData.length()));
							String md5Strg = new String(Base64.decode(payStrArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(payStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								ReceiverMoneyResVO responseVO = gson.fromJson(payData, ReceiverMoneyResVO.class);
								String reqCode = responseVO.getReqCode();
								// On "0000" the server message is shown as a toast, the response
								// is stored in the application, and TradeDetailActy is opened.
								if ("0000".equals(reqCode)) {
									DialogUtils
									.showToast(
											FixedMakeSingnatureActy.this,
											responseVO
													.getReqMsg());
									myApplication
											.setReceiverMoneyResVO(responseVO);
									Intent intentDetail = new Intent(FixedMakeSingnatureActy.this, TradeDetailActy.class);
									startActivity(intentDetail);
								} else {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											FixedMakeSingnatureActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setCancelable(false);
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
															Intent intentHome = new Intent(FixedMakeSingnatureActy.this,PeanutsHomeActy.class);
															startActivity(intentHome);
														}
													});
									builder.create();
									builder.show();
								}
							} else {
								// A digest mismatch is reported as an unknown result, asking the
								// user to check the trade records later, because the reply cannot
								// be relied on.
								DialogUtils.showMsgDialog(FixedMakeSingnatureActy.this, "交易结果未知，请稍后查询交易记录");
							}
						} else {
							String code = payStrArray[1];
							Log.i("info", "错误代码:" + code);
							// The same session codes as the upload: "9990" and "9991" both route
							// to the login screen and finish this activity.
							if ("9990".equals(code)) {
								String dialogBtn = "立即登陆";
								String title = "温馨提示";
								String message = "会话失效，请重新登陆";
								CreatDialog(title, message, dialogBtn, null,FixedMakeSingnatureActy.this, new BaseActy.DialogPostiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(FixedMakeSingnatureActy.this, UserLoginActy.class));
										finish();
									}
								}, false, false);

							} else if ("9991".equals(code)) {
								String dialogBtn = "立即登陆";
								String title = "温馨提示";
								String message = "您的账号已经被异地登陆，请重新登陆";
								CreatDialog(title, message, dialogBtn, null,FixedMakeSingnatureActy.this, new BaseActy.DialogPostiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(FixedMakeSingnatureActy.this, UserLoginActy.class));
										finish();
									}
								}, false, false);
							} else {
								DialogUtils.showMsgDialog(FixedMakeSingnatureActy.this, "交易失败，错误代码:" + code);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Unlike the upload branch, any exception here also tells the user the
						// trade result is unknown.
						DialogUtils.showMsgDialog(FixedMakeSingnatureActy.this, "交易结果未知，请稍后查询交易记录");
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							FixedMakeSingnatureActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(payrealMsg);
					builder.setCancelable(false);
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									Intent intentHome = new Intent(
											FixedMakeSingnatureActy.this,
											PeanutsHomeActy.class);
									startActivity(intentHome);
								}
							});
					builder.create();
					builder.show();
				}
				break;
			case 3:
				String backMsg = (String) msg.obj;
				String[] strBackArray = backMsg.split("\\|");
				if (strBackArray.length == 3) {
					try {
						if ("1".equals(strBackArray[0])) {
							String backData = Des3.decode(strBackArray[1],desResStrg);
							Log.i("info", "响应数据为:" + (backData == null ? 0 : backData.length()));
							String md5Strg = new String(Base64.decode(strBackArray[2].getBytes("UTF-8")));
							String resultBackStrg = MD5.mD5ofStr(strBackArray[1]);
							Log.i("info", "md5加密后---->" + resultBackStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultBackStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								CancelUserResVO responseVO = gson.fromJson(backData, CancelUserResVO.class);
								String reqCode = responseVO.getReqCode();
								if ("0000".equals(reqCode)) {

								} else {
								}
							}
						} else {
							String code = strBackArray[1];
							Log.i("info", "错误代码:" + code);
							String realData = new String(Base64.decode(strBackArray[2].getBytes("UTF-8")),"UTF-8");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		// Returning false leaves the touch event unconsumed, so normal view handling continues.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes userVO on each resume so a login made elsewhere is picked up; a null user
		// leaves the previous value in place.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 固定二维码交易信息提交
	 * @param requestVO
	 */
	public void requestPhonePayInfo(final ReceiveMoneyReqVO requestVO) {
		// Replaces the shared progress dialog with a new one; called from the handler after a
		// successful upload, with the signature path already set on requestVO.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the same instance key as the upload, so the handler can decode this reply
				// with desResStrg; the reply arrives as what=2.
				String resultInfo = RequestApplication.getFixedPayInfo(requestVO,desResStrg);
				Message message = new Message();
				message.obj = resultInfo;
				message.what = 2;
				handler.sendMessage(message);
			}
		}).start();
	}
	
	
}
