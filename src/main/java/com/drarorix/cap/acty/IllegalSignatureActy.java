/*
 * Takes a handwritten signature from a dialog, uploads a scaled Base64 copy, and then saves the
 * order passed in as "payvo" with the signature path the server returns. onCreate makes a random
 * key and calls initView. The dialog callback that initView sets up encodes the bitmap and calls
 * requestReceiverInfo when the signed flag is set. Each request runs on its own thread and posts
 * its raw reply to handler, message 1 for the upload and message 2 for the save. Only a verified
 * successful upload starts requestSaveInfo, and a successful save opens WaterEleCoalTradeActy.
 * Both requests and both replies share desResStrg, and the dialog field holds the latest progress
 * dialog.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.WindowManager;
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
import com.drarorix.cap.vo.PicSingatureResVO;
import com.drarorix.cap.vo.ReceiverMoneyResVO;
import com.drarorix.cap.vo.SaveIllegalInfoReqVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bouncycastle.util.encoders.Base64;

/**
 * 签名并上传签名图片后保存违章订单信息的界面
 */

public class IllegalSignatureActy extends BaseActy implements View.OnClickListener,
		View.OnTouchListener {
	private Button collectionBackBtn, receiverHomepageBtn;// 返回,回到首页
	private Button rewriteSingatureBtn, clickMakeSingatureBtn;// 重新签名,生成图片
	private ImageView signatureCloseIv, ivSign,ivSign2;// 签名,关闭签名界面
	private PaintViewRepeat paintView;// 签名
	private FrameLayout framLayout;// 帧布局
	/**
	 * Last bitmap handed back by the signature dialog; it is also put in DataStore's map and is
	 * the source that createFile writes out.
	 */
	private Bitmap mSignBitmap;
	private TextView tvSign;
	private File singnatureFile;
	private Bitmap imageMap;// 用来存储获取的图片
	private Intent intentReceiver;// 上一个页面收取
	/**
	 * Static, so it is shared by every instance of this screen; onCreate and onResume both
	 * reassign it from the application context.
	 */
	private static ContextApplication myApplication;
	private UserLoginResVO userVO;
	/**
	 * Progress dialog of the request in flight; requestReceiverInfo and requestSaveInfo each
	 * replace it, and the handler dismisses it when a reply arrives.
	 */
	private Dialog dialog;
	/**
	 * Order read from the launching intent; it receives the server's signature path before
	 * requestSaveInfo sends it, and when it is null a successful upload starts no save.
	 */
	private SaveIllegalInfoReqVO payReqVO;
	private InputMethodManager inputManager;
	/**
	 * Base64 text of the 0.4-scaled signature; this text itself is passed as the picPath argument
	 * of requestReceiverInfo.
	 */
	private String posImageStr;
	private String Singature_Path = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/singnature";
	private String userId;
	private String receiverId;
	/**
	 * Random key made once per onCreate; it is sent with both requests and used to decrypt both
	 * replies, so it must stay the same until the save reply has been handled.
	 */
	private String desResStrg;
	private int totalCount=0;
	private int firstCount=0;
	private int secondCount=0;
	private String signPath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				   WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);					//界面常亮
		setContentView(R.layout.acty_collection);
		desResStrg = Des3.generate32Key(); // 随机密钥
		// initView runs before payReqVO is read, which is fine because its callback only fires
		// after the user finishes signing.
		initView();
		intentReceiver = getIntent();
		payReqVO = (SaveIllegalInfoReqVO) intentReceiver
				.getSerializableExtra("payvo");
		myApplication = (ContextApplication) getApplicationContext();
		// When no user is logged in, userVO keeps its old value, and if it was never set the
		// upload goes out with a null userId.
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
		setBtnListener();
		inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Only touches that no child view consumed reach here; ACTION_DOWN hides the keyboard of the
	 * focused view, and the event still goes on to the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触屏隐藏软键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * 按比例压缩
	 * @param bitmap
	 * @return
	 */
	public Bitmap smallBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.4f, 0.4f); // 长和宽放大缩小的比例
		// Scales both sides by 0.4 with filtering, e.g. 500x200 becomes 200x80, about 16% of the
		// pixels; a new bitmap is returned.
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * 初始化View
	 */

	public void initView() {
		ivSign = (ImageView) findViewById(R.id.sig_iv);
		collectionBackBtn = (Button) findViewById(R.id.collection_back_btn);// 返回
		receiverHomepageBtn = (Button) findViewById(R.id.receiver_homepage_btn);// 回到首页
		// 最先加载的就是弹框的部分
		MyDialog writeTabletDialog = new MyDialog(this, new DialogListener() {
			// Runs when the dialog returns the signature; object must be a Bitmap, since the cast
			// happens before the try block.
			public void refreshActivity(Object object) {
				mSignBitmap = (Bitmap) object;
				ivSign.setVisibility(View.VISIBLE);
				DataStore.getMap().put("singnaturePic", mSignBitmap);
			
				ivSign.setImageBitmap(mSignBitmap);
				try {
					// The scaled copy, not mSignBitmap, is turned into bytes and Base64 text; any
					// exception here or in the branches below is only printed.
					Bitmap cutBitmap = smallBitmap(mSignBitmap);
					byte[] imageByte = ImageUtils.getBitmapByte(cutBitmap);
					posImageStr = new String(Base64.encode(imageByte));
					Log.i("info", "imageByte--->" + imageByte.length);
					Log.i("info", "imageByte--->" + posImageStr);
					if (!TextUtils.isEmpty(posImageStr)) {
						// With no network, NetUtils.setNetStates is called instead and nothing is
						// sent.
						if (NetUtils.checkNetStates(IllegalSignatureActy.this)) {
							if (userVO != null) {
								userId = userVO.getUserId();
							}

							
							/**
							 * true即为签名过，可以进行上传操作，防止未签名就调用上传功能
							 */
							if(true == myApplication.isTouch()){														
								// receiverId is passed as null, and requestReceiverInfo sends only
								// the image text, userId and desResStrg.
								requestReceiverInfo(posImageStr, userId,
										null);
							}else{
								AlertDialog.Builder builder = new AlertDialog.Builder(
										IllegalSignatureActy.this);											
								builder.setIcon(android.R.drawable.ic_dialog_alert);
								builder.setTitle("友情提示");
								builder.setMessage("亲，请先进行签名哦~");
								builder.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
												// Calling initView again builds and shows a fresh
												// signature dialog, so the user can sign and come
												// back through this callback.
												initView();											
											}
										});
								builder.create();
								builder.setCancelable(false);
								builder.show();
								
							}

						} else {
							NetUtils.setNetStates(IllegalSignatureActy.this);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Shown straight from onCreate, so signing starts as soon as the screen opens.
		writeTabletDialog.show();
	}

	/**
	 * 设置监听事件
	 * */
	public void setBtnListener() {
		receiverHomepageBtn.setOnClickListener(this);
		collectionBackBtn.setOnClickListener(this);
	}

	/**
	 * Writes mSignBitmap as JPEG at quality 100 to qq.jpg in the external storage root and returns
	 * that path even when writing fails; mSignBitmap must be set first, because only IOException
	 * is caught.
	 */
	private String createFile() {
		String sign_dir = Environment.getExternalStorageDirectory()
				+ File.separator;
		String _path = sign_dir  + "qq.jpg";
		ByteArrayOutputStream baos = null;
		{
			try {
				baos = new ByteArrayOutputStream();
				mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] photoBytes = baos.toByteArray();
				if (photoBytes != null) {
					new FileOutputStream(new File(_path)).write(photoBytes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return _path;
	}

	/**
	 * 监听事件，响应点击进行的操作
	 * */
	@Override
	public void onClick(View v) {
		// Back finishes this screen; home starts PeanutsHomeActy without finishing this one.
		switch (v.getId()) {


		// 返回
		case R.id.collection_back_btn:
			finish();
			break;


		// 回到首页
		case R.id.receiver_homepage_btn:
			Intent itentHome = new Intent(IllegalSignatureActy.this,
					PeanutsHomeActy.class);
			startActivity(itentHome);
			break;


		}
	}

	/**
	 * 上传签名图片的请求函数
	 */
	public void requestReceiverInfo(final String picPath, final String userId,
			final String receiverId) {
		// Shown before the worker thread starts; the handler dismisses it when message 1 arrives.
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultInfo = RequestApplication.getSignatureInfo(
						picPath, userId, desResStrg);
				Message message = new Message();
				message.obj = resultInfo;
				message.what = 1;
				// Posting to handler moves the reply onto the main thread, which created the
				// handler and where dialogs can be shown.
				handler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getId();
		// Returning false leaves the event unconsumed, so the touched view still handles it.
		return false;
	}

	/**
	 * 处理签名上传(1)和订单保存(2)请求的返回结果
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 离开页面后才到的应答不再弹框
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String realMsg = (String) msg.obj;
				// Replies have the form "flag|payload|digest"; split takes a regex, hence the
				// escaped bar, and drops trailing empty parts, so "0|9990|" gives two parts and
				// falls to the raw-message branch below.
				String[] strArray = realMsg.split("\\|");
				if (strArray.length == 3) {
					try {
						// Flag "1" means the payload is DES3 text under desResStrg and the third
						// part is the Base64 form of its MD5.
						if ("1".equals(strArray[0])) {
							String data = Des3.decode(strArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(
									Base64.decode(strArray[2].getBytes("UTF-8")));
							// The digest is taken over the encrypted payload, not the decrypted
							// data; when it does not match, nothing further is shown for this
							// upload.
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								PicSingatureResVO responseVO = gson.fromJson(data,
										PicSingatureResVO.class);
								// On 0000 the signed flag is cleared, so isTouch() reports false
								// until it is set again, and the returned path replaces payReqVO's
								// only when it is non-empty.
								if("0000".equals(responseVO.getReqCode())){
									myApplication.setTouch(false);
									if (payReqVO != null) {										 
										String singpic=responseVO.getSignaturePath(); 
										if(!TextUtils.isEmpty(singpic)){
										 payReqVO.setSignaturePath(singpic);
										}
										// The order save starts only after a verified successful
										// upload, and its reply comes back as message 2.
										requestSaveInfo(payReqVO);
									}
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(
											IllegalSignatureActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setCancelable(false);
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();
													Intent intentHome = new Intent(
															IllegalSignatureActy.this,
															PeanutsHomeActy.class);
													startActivity(intentHome);
												}
											});
									builder.create();
									builder.show();
								}				
							}

						} else {
							// With any other flag the middle part is an error code: 9990 and 9991
							// send the user to login and finish this screen, and other codes are
							// shown in a message.
							String code = strArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										IllegalSignatureActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														IllegalSignatureActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, IllegalSignatureActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														IllegalSignatureActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else {
								DialogUtils.showMsgDialog(IllegalSignatureActy.this, "签名上传失败，错误代码:" + code);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A reply without exactly three parts is shown word for word, and confirming
					// opens the home screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							IllegalSignatureActy.this);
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
											IllegalSignatureActy.this,
											PeanutsHomeActy.class);
									startActivity(intentHome);
								}
							});
					builder.create();
					builder.show();
				}
				break;
			// Mirrors case 1 for the order save, except that a digest mismatch or an exception
			// shows a message saying the trade result is unknown.
			case 2:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String payrealMsg = (String) msg.obj;
				String[] payStrArray = payrealMsg.split("\\|");
				if (payStrArray.length == 3) {
					try {
						if ("1".equals(payStrArray[0])) {
							String payData = Des3.decode(payStrArray[1], desResStrg);
							Log.i("info", "响应数据为:" + (payData == null ? 0 : payData.length()));
							String md5Strg = new String(
									Base64.decode(payStrArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(payStrArray[1]);
							Log.i("info", "md5加密后---->" + resultStrg);
							Log.i("info", "服务器返回的MD5-->" + md5Strg);
							if (resultStrg.equals(md5Strg)) {
								Gson gson = new Gson();
								ReceiverMoneyResVO responseVO = gson.fromJson(
										payData, ReceiverMoneyResVO.class);
								if("0000".equals(responseVO.getReqCode())){
									// The reply is stored on the application through
									// setReceiverMoneyResVO before WaterEleCoalTradeActy is
									// started, and this screen is not finished.
									myApplication.setReceiverMoneyResVO(responseVO);
									Intent intentDetail = new Intent(IllegalSignatureActy.this,
											WaterEleCoalTradeActy.class);
									startActivity(intentDetail);
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(
											IllegalSignatureActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setCancelable(false);
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Intent intentHome = new Intent(
															IllegalSignatureActy.this,
															PeanutsHomeActy.class);
													startActivity(intentHome);
												}
											});
									builder.create();
									builder.show();
								}
							} else {
								DialogUtils.showMsgDialog(IllegalSignatureActy.this, "交易结果未知，请稍后查询交易记录");
							}
						} else {
							String code = payStrArray[1];
							Log.i("info", "错误代码:" + code);
							if ("9990".equals(code)) {
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
										IllegalSignatureActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														IllegalSignatureActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else if ("9991".equals(code)) {
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆",
										"立即登陆", null, IllegalSignatureActy.this,
										new DialogPostiveClick() {
											@Override
											public void onClick() {
												startActivity(new Intent(
														IllegalSignatureActy.this,
														UserLoginActy.class));
												finish();
											}
										}, false, false);
							} else {
								DialogUtils.showMsgDialog(IllegalSignatureActy.this, "交易失败，错误代码:" + code);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						DialogUtils.showMsgDialog(IllegalSignatureActy.this, "交易结果未知，请稍后查询交易记录");
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							IllegalSignatureActy.this);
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
											IllegalSignatureActy.this,
											PeanutsHomeActy.class);
									startActivity(intentHome);
								}
							});
					builder.create();
					builder.show();
				}
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the logged-in user again each time the screen returns, so a newer login supplies
		// userId to the next upload; a null user leaves the earlier userVO in place.
		myApplication = (ContextApplication) getApplicationContext();
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
		}
	}

	protected void onDestroy() {
		super.onDestroy();

	}
	
	/**
	 * Same pattern as requestReceiverInfo: it replaces dialog with a new progress dialog, sends
	 * the order with desResStrg on a worker thread and posts the reply as message 2.
	 */
	public void requestSaveInfo(final SaveIllegalInfoReqVO requestVO) {
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultInfo = RequestApplication.saveIllegalOrderInfo(requestVO,
						desResStrg);
				Message message = new Message();
				message.obj = resultInfo;
				message.what = 2;
				handler.sendMessage(message);
			}
		}).start();
	}
	
}
