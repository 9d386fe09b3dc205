/*
 * Shows the signed-in user's recommendation link as a QR code, and lets the user save a screenshot
 * of it or share it. initView reads the user id and sends it to the server on a worker thread,
 * together with a fresh 3DES key made in onCreate; the shared handler checks and decrypts the
 * reply and draws the QR code. The share button and the popup icons built by showpopupwindow go
 * through onClick, which first writes a cropped screenshot to bmppath and then hands a file at
 * that path to a ShareSDK platform. Share results come back to the same handler as SHARE_*
 * messages.
 */
package com.drarorix.cap.acty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.BitmapUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.WeChatCodeResVO;

import it.sauronsoftware.base64.Base64;

import java.io.FileOutputStream;
import java.util.HashMap;

public class ScanCodeRecommendationActy extends BaseActy implements OnClickListener,
	PlatformActionListener {
	/**
	 * Recommendation link from the server reply; it stays null until a reply with code 0000
	 * arrives, and the share params use it as the link target.
	 */
	private String qrcodeURL;
	private Button share;
	private Button save;
	private Dialog dialog;
	private UserLoginResVO userVO;
	private String userId;
	/**
	 * Intent extra read in initView; onKeyDown uses it to choose between showing the DialogUtils
	 * dialog and finishing the activity.
	 */
	private boolean keyback;
	/**
	 * Made once per activity in onCreate; it is sent with the request and used again in the
	 * handler to decode the reply, so both must see the same value.
	 */
	private String desResStrg;
	private ImageView  imageView_Iv;
	protected int mScreenWidth;
	/**
	 * Path of the last JPEG written by captureScreen under the public Pictures folder, named by
	 * the current time in milliseconds; the share methods read it, so a capture must run before
	 * them.
	 */
	private String bmppath;
	/**
	 * Message codes for the handler; they differ from 1, which marks the server reply.
	 */
	private final int SHARE_SUCCESS = 100, SHARE_FAILED = 101, SHARE_CANCEL = 102;
	/**
	 * Current share popup; it is replaced each time showpopupwindow runs and is null until then.
	 */
	private PopupWindow window;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is set up here, before any ShareSDK.getPlatform call in the share methods.
		ShareSDK.initSDK(this);
		setContentView(R.layout.acty_scancode_recommendation);
		myApplication = (ContextApplication) getApplicationContext();
		// Made before initView, because initView sends the request that needs this key.
		desResStrg = Des3.generate32Key();
		initView();
	}
	
	/**
	 * 初始化
	 */
	public void initView(){
		// Defaults to false when the starting Intent carries no such extra.
		keyback = getIntent().getBooleanExtra("keyback",false);
		if (myApplication.getUserVO() != null) {
			userVO = myApplication.getUserVO();
			userId = userVO.getUserId();
			Log.i("info", "--userId---->" + userId);
		}
		share = (Button) findViewById(R.id.share);
		save = (Button) findViewById(R.id.save);
		imageView_Iv = (ImageView) findViewById(R.id.imageview_iv);
		//设置监听事件
		share.setOnClickListener(this);
		save.setOnClickListener(this);
		// The screen width in pixels later sets the size of the QR bitmap in the handler.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		//查询接口，连接网络
		recomUserInterface(userId, desResStrg);
		//长按弹出分享窗口
		imageView_Iv.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View view) {
				showpopupwindow(view);	
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// Captures without adding to the gallery, so bmppath holds a fresh file before the
			// popup offers the share targets.
			captureScreen(imageView_Iv, false);
			showpopupwindow(v);
			break;
		case R.id.save:
			// This is the only call that passes true, which also inserts the image into the
			// gallery and shows a toast.
			captureScreen(imageView_Iv, true);
			break;
		// Each popup icon writes a new capture, shares, then closes the popup if it is still
		// shown.
		case R.id.iv_wechat:
			captureScreen(imageView_Iv, false);
			WeChatShare();
			if (window !=null&&window.isShowing()) {
				window.dismiss();
			}
			break;
		case R.id.iv_wechat_friends:
			captureScreen(imageView_Iv, false);
			WeChatFriendsShare();
			if (window !=null&&window.isShowing()) {
				window.dismiss();
			}
			break;
		case R.id.iv_qq:
			captureScreen(imageView_Iv, false);
			QQShare();
			if (window !=null&&window.isShowing()) {
				window.dismiss();
			}
			break;
		case R.id.iv_qzone:
			captureScreen(imageView_Iv, false);
			QZoneShare();
			if (window !=null&&window.isShowing()) {
				window.dismiss();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Copies a view's drawing cache into a new bitmap, or returns null when no cache can be built.
	 * Focus and pressed state are cleared so the copy shows the view at rest. Caching and a zero
	 * background colour are set for the build, and an old cache is destroyed first when a colour
	 * was set. The cache is copied before it is destroyed, and the earlier cache settings are put
	 * back afterwards.
	 */
	public static Bitmap getViewBitmap(View v) {
		v.clearFocus();
		v.setPressed(false);
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		int color = v.getDrawingCacheBackgroundColor();
		v.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}
	//截屏的方法，第一个参数是截屏的控件，第二个参数决定是否保存到图库
	public void captureScreen(View v,boolean show) {
		 // The popup is closed first so it is not part of the screenshot.
		 if (window !=null&&window.isShowing()) {
			 window.dismiss();
		}
        // The root view is captured, so the bitmap covers the whole window, not just the QR image.
        View view = v.getRootView(); // 要截屏的视图
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        
        //设置要生成的位图的宽高
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The crop keeps the full width, starts 135 px down and drops max(screen height / 5.3,
        // 135) px of height; the max keeps 135 plus the new height within the source. Example: on
        // a 1920 px screen with a 1920 px root bitmap, 1920/5.3 gives 362, so rows 135 to 1692
        // (1558 rows) are kept.
        int heightBitmap = (int) (wm.getDefaultDisplay().getHeight()/5.3);
       //对位图进行裁剪（宽度不变，高度变化）然后生成位图
        bmp = Bitmap.createBitmap(bmp,0,135,w, h-Math.max(heightBitmap, 135),null,false);
        // If cropping gave no bitmap, fall back to copying only the passed view.
        if (bmp == null) {
        	//如果上述方法返回的位图为空，则采用保存整个控件
			bmp = getViewBitmap(v);
		}
        if (bmp !=null) {
        	try {
        		//保存的文件路径
        		bmppath = Environment.getExternalStoragePublicDirectory
        				(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+
        								System.currentTimeMillis()+".jpg";
        		// The file is written at full JPEG quality whether or not show is set, so the
        		// share paths can use bmppath.
        		FileOutputStream fos = new FileOutputStream(bmppath);
        		//对位图进行压缩，保存本地
        		bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        		fos.flush();
        		fos.close();
        		//是否保存到图库，以及弹出Toast
        		if (show) {
        			// The gallery insert takes the bitmap, not the file, and uses the app name as
        			// the title.
        			MediaStore.Images.Media.insertImage(getContentResolver(), bmp
		                    , getString(R.string.app_name), "分享注册");
        			Toast.makeText(ScanCodeRecommendationActy.this, "截图成功，快去通知小伙伴吧", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
    }
	//QQ空间分享
	public void QZoneShare(){
		// Builds title, link to qrcodeURL, fixed promotional text and an image file, then shares
		// through the platform.
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(getString(R.string.app_name));
		sp.setTitleUrl(qrcodeURL);
		sp.setText("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);//取得图片
		try {
    		// Writes the launcher icon as JPEG to bmppath, replacing the screenshot that onClick
    		// just wrote there; that file is the one shared.
    		FileOutputStream fos = new FileOutputStream(bmppath); 
	    	bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	    	fos.flush();
	    	fos.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		sp.setImagePath(bmppath);		
		Platform qzone = ShareSDK.getPlatform(this, QZone.NAME);
		// Results are posted to the handler, which shows the toast on the thread that created it.
		qzone.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				Message msg = handler.obtainMessage();
				msg.what = SHARE_SUCCESS;
				msg.sendToTarget();
			}
			
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				Message msg = handler.obtainMessage();
				msg.what = SHARE_FAILED;
				msg.sendToTarget();
			}
			
			@Override
			public void onCancel(Platform platform, int i) {
				Message msg = handler.obtainMessage();
				msg.what = SHARE_CANCEL;
				msg.sendToTarget();
			}
		});
		qzone.share(sp);
	}
	//QQ分享
	public void QQShare(){
		// Same steps as QZoneShare for the QQ platform, with extra log lines in the callbacks.
		QQ.ShareParams qq = new QQ.ShareParams();
			qq.setTitle(getString(R.string.app_name));
			qq.setTitleUrl(qrcodeURL);
			qq.setText("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);//取得图片
			try {
	    		FileOutputStream fos = new FileOutputStream(bmppath); 
		    	bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		    	fos.flush();
		    	fos.close(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			qq.setImagePath(bmppath);	
		Platform qqq = ShareSDK.getPlatform(this, QQ.NAME);
		qqq.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				Log.d("info", "恭喜您分享成功！！！");
				Message msg = handler.obtainMessage();
				msg.what = SHARE_SUCCESS;
				msg.sendToTarget();
			}
			
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				Log.d("info", "分享失败请稍后重试");
				Message msg = handler.obtainMessage();
				msg.what = SHARE_FAILED;
				msg.sendToTarget();
			}
			@Override
			public void onCancel(Platform platform, int i) {
				Log.d("info", "您取消了分享");
				Message msg = handler.obtainMessage();
				msg.what = SHARE_CANCEL;
				msg.sendToTarget();
			}
		});
		qqq.share(qq);
	}	
	
	// 朋友圈分享
	public void WeChatFriendsShare() {
		// Sent as a web page whose link is qrcodeURL; the launcher icon written to bmppath is its
		// image.
		ShareParams wechatMoments = new ShareParams();
			wechatMoments.setTitle("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
			wechatMoments.setText("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);//取得图片
			try {
	    		FileOutputStream fos = new FileOutputStream(bmppath); 
		    	bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		    	fos.flush();
		    	fos.close(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			wechatMoments.setUrl(qrcodeURL);
			wechatMoments.setImagePath(bmppath);
			wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
		Platform weixin = ShareSDK.getPlatform(this, WechatMoments.NAME);
		// This activity's own callbacks are empty, so no result toast is shown for this share.
		weixin.setPlatformActionListener(this);// 设置分享事件回调
		weixin.share(wechatMoments); 
	}
	//微信分享
	public void WeChatShare(){
		// Sends only the image at bmppath, which is the screenshot onClick wrote just before.
		ShareParams wechatMoments = new ShareParams();
			wechatMoments.setImagePath(bmppath);
			wechatMoments.setShareType(Platform.SHARE_IMAGE);
		Platform weixin = ShareSDK.getPlatform(this, Wechat.NAME);
		weixin.setPlatformActionListener(this);// 设置分享事件回调
		weixin.share(wechatMoments); 
	}
	//查询接口
	public void recomUserInterface(final String userId, final String desResStrg) {
		// The loading dialog stays up until the handler gets the reply or the network check fails.
		dialog = DialogUtils.showDialog(ScanCodeRecommendationActy.this);
		dialog.show();
		if (NetUtils.checkNetStates(this)) {
			// The network call runs off the main thread; its result string is posted as message 1
			// so the handler deals with it on the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = RequestApplication.wechatUserRecomInfo(
							userId, desResStrg);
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
			NetUtils.setNetStates(this);
		}
	}

	/**
	 * Created with the activity, so it is bound to the main thread's looper and may update views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 接口返回值
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String data = (String) msg.obj;
				// The reply is expected as three parts split on "|": status, 3DES payload, and a
				// Base64 MD5 of that payload. Any other shape is ignored once the dialog is
				// closed.
				String datas[] = data.split("\\|");
				if (datas.length == 3) {
					String resCode = datas[0];// 1请求状态，2请求结果，3md5对接值
					try {
						// Only status "1" is processed; the payload is decoded with the same key
						// that was sent in the request.
						if ("1".equals(resCode)) {
							String desRes = datas[1];
							String dataStr = Des3.decode(desRes,desResStrg);
							Log.i("info", "响应数据为:" + (dataStr == null ? 0 : dataStr.length()));
							// 解码服务器返回的md5验证
							String svMd5 = new String(Base64.decode(datas[2].getBytes("UTF-8")));// 解码服务器返回md5码
							// The MD5 is taken over the still-encrypted payload, not the decoded
							// text, and it must equal the decoded third part or the reply is
							// dropped.
							String desStrg = datas[1];
							String resultStrg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后---->"+ resultStrg );
							Log.i("info", "服务器返回的MD5-->"+svMd5);
							// 比对
							if (resultStrg.equals(svMd5)) {
								// json转对象
								Gson gson = new Gson();
								// Gson maps the decoded JSON; only reqCode "0000" goes on to draw
								// the QR code.
								WeChatCodeResVO responseVO = gson .fromJson(
										dataStr,WeChatCodeResVO.class);
								// 0000交易成功
								if ("0000".equals(responseVO.getReqCode())) {
									qrcodeURL = responseVO.getRecommendUrl();
									try {
										 /**
										  * 这里生成二维码
										  */							
									  if(!TextUtils.isEmpty(qrcodeURL)){    
										   // The QR bitmap is as wide as the screen; an empty link
										   // shows a toast asking the user to log in again
										   // instead.
										   Bitmap qrCodeBitmap = BitmapUtil.createQRCode
												   (qrcodeURL,mScreenWidth);    
									      if(qrCodeBitmap != null){       
									           /**
									                 * 用imageview将我们的二维码展示
									                 */      
									    	  imageView_Iv.setImageBitmap(qrCodeBitmap);    
									 }    
									  }else{    
										  Toast.makeText(ScanCodeRecommendationActy.this, "暂未生成二维码请重新登陆", Toast.LENGTH_SHORT).show();     
									  }
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case SHARE_SUCCESS:
				Toast.makeText(ScanCodeRecommendationActy.this, "恭喜您分享成功！！！", Toast.LENGTH_SHORT).show();
				break;
			case SHARE_FAILED:
				Toast.makeText(ScanCodeRecommendationActy.this, "您的网路不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			case SHARE_CANCEL:
				Toast.makeText(ScanCodeRecommendationActy.this, "您取消了分享", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * These empty callbacks serve WeChatShare and WeChatFriendsShare, so those shares give no
	 * feedback.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		
	}

	@Override
	public void onCancel(Platform platform, int i) {
		
	}
	/**
	 * Builds a new full-screen popup on each call, stores it in window, and shows it at the bottom
	 * of the window that holds the share button. Its four share icons route to onClick, and the
	 * cancel icon only closes it.
	 */
	public void showpopupwindow(View v){
		View viewshare;
		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewshare = mLayoutInflater.inflate(R.layout.popwindowshare, null);
		window = new PopupWindow(viewshare,LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);  
		window.setFocusable(true);  
		// The semi-transparent black background fills the popup and dims the screen behind the
		// icons.
		ColorDrawable dw = new ColorDrawable(0xb0000000);  
		window.setBackgroundDrawable(dw);  
		//设置动画效果  
		window.setAnimationStyle(R.style.mypopwindow_anim_style);  
		// Anchored to the share button's window whichever view triggered the popup.
		window.showAtLocation((View) findViewById(R.id.share), Gravity.BOTTOM, 0, 0);
		ImageView iv_wechat;
		ImageView iv_wechat_friends;
		ImageView iv_qq;
		ImageView iv_qzone;
		ImageView  cancel;
		iv_wechat = (ImageView) viewshare.findViewById(R.id.iv_wechat);
		iv_wechat_friends = (ImageView) viewshare.findViewById(R.id.iv_wechat_friends);
		iv_qq = (ImageView) viewshare.findViewById(R.id.iv_qq);
		iv_qzone= (ImageView) viewshare.findViewById(R.id.iv_qzone);
		cancel = (ImageView) viewshare.findViewById(R.id.iv_cancel);
		//设置监听
		iv_wechat.setOnClickListener(this);
		iv_wechat_friends.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		iv_qzone.setOnClickListener(this);
		//取消按钮点击消失
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				window.dismiss();
				
			}
		});  
	}
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With keyback false, the back key opens the DialogUtils dialog and is consumed, and other
		// keys go to super. With keyback true, every key finishes the activity and then goes to
		// super.
		if (!keyback) {
			if(keyCode==KeyEvent.KEYCODE_BACK){
				   DialogUtils.showDialog(ScanCodeRecommendationActy.this, myApplication);
				   return true;
		  }			
		}else{
			finish();
		}
	      
	      return super.onKeyDown(keyCode, event);
	  }
}
