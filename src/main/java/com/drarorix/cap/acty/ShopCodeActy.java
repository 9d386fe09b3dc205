/*
 * Shows a QR code for a URL passed in the launching intent, saves screenshots of the screen as
 * JPEG files, and shares the latest screenshot to four social platforms through ShareSDK. onCreate
 * reads the URL and calls initView, which measures the screen width and posts a message to the
 * handler; the handler then draws the QR code at that width. The share button first captures the
 * screen, storing the file path in bmppath, then opens a popup whose icons each call one platform
 * share method that attaches bmppath as the image. QZone and QQ outcomes come back as handler
 * messages shown as toasts.
 */
package com.drarorix.cap.acty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.zxing.WriterException;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.utils.BitmapUtil;
import com.drarorix.cap.vo.UserLoginResVO;

import java.io.FileOutputStream;
import java.util.HashMap;

public class ShopCodeActy extends BaseActy implements View.OnClickListener, PlatformActionListener {
    /**
     * Screen width in pixels, passed as the QR code size; set in initView before the QR message is
     * posted.
     */
    protected int mScreenWidth;
    private Button share, save;
    /**
     * Most recently created share popup; showpopupwindow replaces it on every call.
     */
    private PopupWindow window;
    private String qrcodeURL;

    /**
     * These what codes match handler cases 100, 101 and 102, which show the success, network
     * failure and cancel toasts.
     */
    private final int SHARE_SUCCESS = 100;
    private final int SHARE_FAILED = 101;
    private final int SHARE_CANCEL = 102;

    private UserLoginResVO userVO;
    private String userId;
    private Bitmap bitmap;
    /**
     * Path of the last screenshot written by captureScreen, read by every share method; null until
     * the first capture.
     */
    private String bmppath;
    private ImageView imageView_Iv;
    private String desResStrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before any share method calls ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        setContentView(R.layout.acty_shopcode_recommendation);
        myApplication = (ContextApplication) getApplicationContext();
        desResStrg = Des3.generate32Key();
        qrcodeURL = getIntent().getStringExtra("qrcodeURL");
        initView();
    }

    //通过handler生成二维码
    private void initData() {
        Message message = new Message();
        message.what = 2;
        handler.sendMessage(message);
    }

    public void initView() {
    	// With no logged-in user, userVO and userId stay null.
    	if(myApplication.getUserVO() != null){
    		//获取对象
        	userVO = myApplication.getUserVO();
        	//获取用户userId
        	userId = userVO.getUserId();
    	}

        share = (Button) findViewById(R.id.share);
        save = (Button) findViewById(R.id.save);
        imageView_Iv = (ImageView) findViewById(R.id.imageview_iv);
        share.setOnClickListener(this);
        save.setOnClickListener(this);

        // Width is measured before initData because the handler reads mScreenWidth when it builds
        // the QR code.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        initData();

    }

    /**
     * Created with no Looper argument during activity construction, so it runs on the main thread;
     * what 2 draws the QR code, 100 to 102 show share toasts.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 生成二维码
                case 2:
                    try {
                        // The bitmap is mScreenWidth pixels wide; on WriterException the error is
                        // only printed and the ImageView keeps its previous content.
                        bitmap = BitmapUtil.createQRCode(qrcodeURL, mScreenWidth);
                        if (bitmap != null) {
                            imageView_Iv.setImageBitmap(bitmap);
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                    Toast.makeText(ShopCodeActy.this, "恭喜您分享成功！！！", Toast.LENGTH_SHORT).show();
                    break;
                case 101:
                    Toast.makeText(ShopCodeActy.this, "您的网路不太给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    Toast.makeText(ShopCodeActy.this, "您取消了分享", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Capturing first means bmppath already names the fresh screenshot when a platform
            // icon is tapped in the popup.
            case R.id.share:
                //截屏
                captureScreen(v);
                //图片分享
                showpopupwindow(v);
                break;
            case R.id.save:
                //截屏
                captureScreen(v);
                break;
            // The four platform icons live in the popup; showpopupwindow registers this activity
            // as their click listener, so their clicks arrive here.
            case R.id.iv_wechat:
                WeChatShare();
                //隐藏掉popwindow
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                break;
            case R.id.iv_wechat_friends:
                WeChatFriendsShare();
                //隐藏掉popwindow
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                break;
            case R.id.iv_qq:
                QQShare();
                //隐藏掉popwindow
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                break;
            case R.id.iv_qzone:
                QZoneShare();
                //隐藏掉popwindow
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
                break;

        }
    }

    @SuppressWarnings("static-access")
    public static Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);

        //能够将图像缓存保存到bitmap
        //将不会保存调用getDrawingCache()方法时的颜色值
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        //获取控件的背景颜色值   
        int color = v.getDrawingCacheBackgroundColor();
        //把颜色设为透明颜色   
        v.setDrawingCacheBackgroundColor(0);

        // A cache built with the old nonzero background colour would be reused as is, so it is
        // dropped to force a rebuild with the transparent background.
        if (color != 0) {
            v.destroyDrawingCache();
        }

        v.buildDrawingCache();

        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // A copy is taken because destroyDrawingCache on the next line releases the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        //恢复控件的缓存背景颜色   
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    //截屏
    @SuppressWarnings("deprecation")
    public void captureScreen(View v) {
        // Captures the root view so the whole window is saved, not just the clicked button.
        View view = v.getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screenshot skips the top 150 px and trims a strip of display height / 4.90 from the
        // bottom. For example, on a 1920 px display the cut is (int)(1920 / 4.90) = 391 px, so a
        // 1920 px root view gives a 1920 - 391 = 1529 px tall region starting at y = 150. Because
        // the kept region runs from y = 150 and its height includes those 150 px, it ends 241 px
        // above the bottom edge in that example. createBitmap throws if y + height exceeds the
        // source height, so the height is capped at h - 150.
        bmp = Bitmap.createBitmap(bmp, 0, 150, w, Math.min(h - 150, h - (int) (wm.getDefaultDisplay().getHeight() / (4.90))), null, false);
        // If this branch is reached, the fallback renders only the clicked view.
        if (bmp == null) {
            bmp = getViewBitmap(v);
        }
        if (bmp != null) {
            try {
                // The millisecond timestamp in the name gives each capture a new file in the
                // public Pictures directory.
                bmppath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath()
                        + "/"
                        + System.currentTimeMillis() + ".jpg";

                FileOutputStream fos = new FileOutputStream(bmppath);
                // Quality 100 is the highest JPEG setting.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                Toast.makeText(ShopCodeActy.this, "截图成功，快去通知小伙伴吧", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void QZoneShare() {
        // Title, title link, text and the screenshot path make up the QZone post.
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle("闪码付");
        sp.setTitleUrl("http://www.shop-register.example:8000/proOneMobile/yunmafu/back/register/23_speedyRegister.jsp");
        sp.setText("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
        sp.setImagePath(bmppath);

        final Platform qzone = ShareSDK.getPlatform(ShopCodeActy.this, QZone.NAME);
        // Each outcome becomes a handler message, so the toast is shown on the main thread
        // whatever thread ShareSDK calls back on.
        qzone.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int action) {
                Message msg = handler.obtainMessage();
                msg.what = SHARE_CANCEL;
                msg.sendToTarget();
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                Message msg = handler.obtainMessage();
                msg.what = SHARE_SUCCESS;
                msg.sendToTarget();

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Message msg = handler.obtainMessage();
                msg.what = SHARE_FAILED;
                msg.sendToTarget();
            }
        });
        // 执行图文分享
        qzone.share(sp);
    }

    public void QQShare() {
        // Same content as QZoneShare, sent to QQ.
        QQ.ShareParams qq = new QQ.ShareParams();
        qq.setTitle("闪码付");
        qq.setTitleUrl("http://www.shop-register.example:8000/proOneMobile/yunmafu/back/register/23_speedyRegister.jsp");
        qq.setText("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
        qq.setImagePath(bmppath);

        final Platform qqq = ShareSDK.getPlatform(ShopCodeActy.this, QQ.NAME);
        // Logs the outcome, then posts the same what codes as the QZone listener.
        qqq.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("info", "您取消了分享");

                Message msg = handler.obtainMessage();
                msg.what = SHARE_CANCEL;
                msg.sendToTarget();
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                Log.d("info", "恭喜您分享成功！！！");

                Message msg = handler.obtainMessage();
                msg.what = SHARE_SUCCESS;
                msg.sendToTarget();

            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.d("info", "分享失败请稍后重试");

                Message msg = handler.obtainMessage();
                msg.what = SHARE_FAILED;
                msg.sendToTarget();
            }
        });
        // 执行图文分享
        qqq.share(qq);
    }

    public void WeChatFriendsShare() {
        // Sends the screenshot alone as an image share to WeChat Moments.
        Platform.ShareParams wechatMoments = new Platform.ShareParams();
        wechatMoments.setTitle("闪码付");
        wechatMoments.setText("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
        wechatMoments.setImagePath(bmppath);
        wechatMoments.setShareType(Platform.SHARE_IMAGE);//非常重要：一定要设置分享属性
        Platform wechat = ShareSDK.getPlatform(ShopCodeActy.this, WechatMoments.NAME);
        // The activity's own callbacks are empty, so WeChat shares produce no toast.
        wechat.setPlatformActionListener(ShopCodeActy.this); // 设置分享事件回调
        // 执行图文分享
        wechat.share(wechatMoments);
    }

    public void WeChatShare() {
        // Same image share as WeChatFriendsShare, sent to the Wechat platform instead of
        // WechatMoments.
        Platform.ShareParams wechatMoments = new Platform.ShareParams();
        wechatMoments.setTitle("闪码付");
        wechatMoments.setText("24小时秒到费率0.45%，分润秒结，一款分享就能赚钱的APP，做中国最好的无卡支付，没有之一！");
        wechatMoments.setImagePath(bmppath);
        wechatMoments.setShareType(Platform.SHARE_IMAGE);//非常重要：一定要设置分享属性

        Platform wechat = ShareSDK.getPlatform(ShopCodeActy.this, Wechat.NAME);

        wechat.setPlatformActionListener(ShopCodeActy.this); // 设置分享事件回调
        wechat.share(wechatMoments);// 执行图文分享
    }

    /**
     * These three callbacks serve only the two WeChat share methods and do nothing.
     */
    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    public void showpopupwindow(View v) {

    	LayoutInflater Inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup itself sets the size of the share panel.
		View view= Inflater.inflate(R.layout.popwindowshare, null, false);
		// 设置显示的窗口的各属性
		window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Focusable so the popup receives touch and key input ahead of the activity.
		window.setFocusable(true);
		// 申明一个ColorDrawable对象，其颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置popupWindow的背景
		window.setBackgroundDrawable(dw);
		// 设置弹出和消失的动画效果
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 显示popupWindow
		window.showAtLocation((View) findViewById(R.id.share), Gravity.BOTTOM, 0, 0);

		ImageView iv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);
		ImageView iv_wechat_friends = (ImageView) view.findViewById(R.id.iv_wechat_friends);
		ImageView iv_qq = (ImageView) view.findViewById(R.id.iv_qq);
		ImageView iv_qzone = (ImageView) view.findViewById(R.id.iv_qzone);
		ImageView cancel = (ImageView) view.findViewById(R.id.iv_cancel);

        // Icon clicks go to the activity's onClick, which starts the matching share and dismisses
        // the popup.
        iv_wechat.setOnClickListener(ShopCodeActy.this);
        iv_wechat_friends.setOnClickListener(ShopCodeActy.this);
        iv_qq.setOnClickListener(ShopCodeActy.this);
        iv_qzone.setOnClickListener(ShopCodeActy.this);
        // Cancel only closes the popup; the screenshot already saved stays on disk.
        cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View clicked) {
				window.dismiss();
			}
		});
        
    }

}
