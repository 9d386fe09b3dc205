/*
 * Collects a handwritten signature for a utility payment and then submits that payment, in two
 * network round trips. onCreate makes a 3DES key, reads the WaterPayReqVO passed as the "payvo"
 * extra and opens a MyDialog through initView; the Bitmap that dialog returns is scaled,
 * Base64-encoded and uploaded by the String overload of requestReceiverInfo on a worker thread.
 * Replies reach the main-thread handler as what 1 (signature) and what 2 (payment). A successful
 * signature reply writes the returned path into the pay request and starts the payment overload; a
 * successful payment reply is stored on the application object before WaterEleCoalTradeActy opens.
 * Both requests and both reply decodings use desResStrg.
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
import com.drarorix.cap.vo.UserLoginResVO;
import com.drarorix.cap.vo.WaterPayReqVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.bouncycastle.util.encoders.Base64;

/**
 * Screen activity that routes the back and home buttons through onClick; its onTouch returns false
 * for every view, so it consumes no touch events.
 */
public class WaterEleCoalSignatureActy extends BaseActy implements
        View.OnClickListener,View.OnTouchListener {

    private Button collectionBackBtn, receiverHomepageBtn, rewriteSingatureBtn, clickMakeSingatureBtn;
    private ImageView ivSign,ivSign2;
    private String Singature_Path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/singnature";
    private File singnatureFile;
    private TextView tvSign;
    private String userId;
    private UserLoginResVO userVO;
    private String signPath;
    private Bitmap mSignBitmap;
    private Intent intentReceiver;
    private PaintViewRepeat paintView;
    private InputMethodManager inputManager;
    private FrameLayout framLayout;
    private Bitmap imageMap;
    private int totalCount = 0, firstCount = 0, secondCount = 0;
    private ImageView signatureCloseIv;
    private WaterPayReqVO payReqVO;
    /**
     * Static, so it is shared by every instance of this screen; onCreate and onResume both
     * reassign it from the application context.
     */
    private static ContextApplication myApplication;
    private String receiverId;
    /**
     * dialog holds the progress dialog of the latest request; each requestReceiverInfo call
     * replaces it and the handler dismisses it when a reply arrives.
     */
    private Dialog dialog, failDialog;
    /**
     * Key made once per onCreate and used for both requests and both reply decryptions; a reply
     * can only be decoded with the same key its request was sent with.
     */
    private String desResStrg;
    /**
     * Base64 text of the bytes ImageUtils produces from the scaled signature; this text is what
     * gets uploaded.
     */
    private String posImageStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the user signs and while the two requests are pending.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.acty_collection);
        // The key is made before initView, because the dialog opened there can trigger the upload
        // that needs it.
        desResStrg = Des3.generate32Key();
        initView();
        intentReceiver = getIntent();
        // Can be null when the extra is missing; the handler then stops after the signature upload
        // and sends no payment.
        payReqVO = (WaterPayReqVO) intentReceiver.getSerializableExtra("payvo");
        myApplication = (ContextApplication) getApplicationContext();
        // userVO is only replaced when the application has one, so without a login userId stays
        // null and is sent as null.
        if (myApplication.getUserVO()!=null) {
            userVO = myApplication.getUserVO();
        }

        // Has to run after initView, which looks up the two buttons it registers.
        setBtnListener();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that reaches the activity, not a child view, closes the soft keyboard of the
        // focused view.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(this.getCurrentFocus() != null){
                if(this.getCurrentFocus().getWindowToken() != null){
                    // Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Scales both sides by 0.4 with filtering to shrink the upload, e.g. a 500x300 bitmap becomes
     * 200x120.
     */
    public Bitmap smallBitmap(Bitmap bitmap){
        Matrix matrix = new Matrix();
        matrix.postScale(0.4f,0.4f);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);

        return resizeBmp;
    }
    /**
     * Finds the views and opens the signing dialog; the "sign first" prompt below calls it again,
     * which opens a fresh dialog.
     */
    public void initView() {
        ivSign = (ImageView) findViewById(R.id.sig_iv);
        collectionBackBtn = (Button) findViewById(R.id.collection_back_btn);
        receiverHomepageBtn = (Button) findViewById(R.id.receiver_homepage_btn);
        MyDialog writeTabletDialog = new MyDialog(this, new DialogListener() {
            @Override
            public void refreshActivity(Object object) {
                // The full-size bitmap is shown in ivSign and put into the DataStore map under
                // "singnaturePic"; only the scaled copy is uploaded.
                mSignBitmap = (Bitmap) object;
                ivSign.setVisibility(View.VISIBLE);
                DataStore.getMap().put("singnaturePic", mSignBitmap);
                ivSign.setImageBitmap(mSignBitmap);

                try {
                    Bitmap cutBitmap = smallBitmap(mSignBitmap);
                    byte[] imageByte = ImageUtils.getBitmapByte(cutBitmap);
                    // Encoded with the Bouncy Castle Base64 encoder, the same class the handler
                    // uses to decode replies.
                    posImageStr = new String(org.bouncycastle.util.encoders.Base64.encode(imageByte));
                    Log.i("info", "imageByte--->" + imageByte.length);
                    if (!TextUtils.isEmpty(posImageStr)) {
                        // When offline, NetUtils.setNetStates is called and nothing is sent.
                        if (NetUtils.checkNetStates(WaterEleCoalSignatureActy.this)) {
                            if (userVO!=null) {
                                userId = userVO.getUserId();
                            }
                            // The application-wide touch flag must be true for the upload to go
                            // out; the handler sets it to false after a successful upload, so a
                            // later upload needs it set to true again.
                            if (true == myApplication.isTouch()) {
                                requestReceiverInfo(posImageStr,userId,null);
                            } else {
                                // Without the flag the user is asked to sign first, and pressing
                                // OK reopens the signing dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(WaterEleCoalSignatureActy.this);
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle("友情提示");
                                builder.setMessage("亲，请先进行签名哦~");
                                builder.setPositiveButton("确定",
                                        new android.content.DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                initView();
                                            }
                                        });
                                builder.create();
                                // Not cancelable, so the OK button is the only way out and it
                                // always leads back to the signing dialog.
                                builder.setCancelable(false);
                                builder.show();

                            }

                        } else {
                            NetUtils.setNetStates(WaterEleCoalSignatureActy.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        writeTabletDialog.show();
    }

    public void setBtnListener() {
        receiverHomepageBtn.setOnClickListener(this);
        collectionBackBtn.setOnClickListener(this);
    }

    /**
     * Writes mSignBitmap as a quality-100 JPEG named qq.jpg at the root of external storage and
     * returns that path.
     */
    private String createFile() {
        ByteArrayOutputStream baos = null;
        String path = null;
        try {
            String sign_dir = Environment.getExternalStorageDirectory() + File.separator;
            // The path is set before any write, so the returned value does not show whether the
            // write worked; it is null only if the failure happened before this line.
            path = sign_dir + "qq.jpg";
            baos = new ByteArrayOutputStream();
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                new FileOutputStream(new File(path)).write(photoBytes);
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
        return path;
    }


    @Override
    public void onClick(View v) {
        // Back closes this screen; home opens PeanutsHomeActy and leaves this screen on the stack.
        switch (v.getId()) {
            case R.id.collection_back_btn:
                finish();
                break;

            case R.id.receiver_homepage_btn:
                Intent itentHome = new Intent(this, PeanutsHomeActy.class);
                startActivity(itentHome);
                break;
        }

    }
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread even
     * though the replies come from worker threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // 离开页面后才到的应答不再弹框
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Both cases first close the progress dialog that the matching request opened.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    final String realMsg = (String) msg.obj;
                    // The reply is three fields split on a literal pipe (escaped because split
                    // takes a regex), e.g. "1|cipher|digest"; any other field count is shown to
                    // the user as raw text.
                    String strArray[] = realMsg.split("\\|");
                    if (strArray.length == 3) {
                        try {
                            // Status "1": field 1 is ciphertext under desResStrg, field 2 is
                            // Base64 of the expected MD5 text.
                            if ("1".equals(strArray[0])) {
                                String data = Des3.decode(strArray[1], desResStrg);

                                String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
                                // The digest is taken over the ciphertext as received, not over
                                // the decrypted JSON, and must equal the decoded field 2.
                                String resultStrg = MD5.mD5ofStr(strArray[1]);
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);

                                // The JSON is parsed only when the digests match.
                                if (resultStrg.equals(md5Strg)) {

                                    Gson gson = new Gson();
                                    PicSingatureResVO responseVO = gson.fromJson(data, PicSingatureResVO.class);
                                    // "0000" is the success code in both cases.
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        // Clearing the touch flag means a new signature must set
                                        // it again before another upload.
                                        myApplication.setTouch(false);
                                        if (payReqVO != null) {
                                            String singpic=responseVO.getSignaturePath();
                                            // The server path replaces the one in the pay request
                                            // only when non-empty; otherwise the request keeps the
                                            // value it arrived with.
                                            if (!TextUtils.isEmpty(singpic)) {
                                                payReqVO.setSignaturePathString(singpic);
                                            }
                                            // Chains straight into the payment request, which
                                            // opens a new progress dialog and replies as what 2.
                                            requestReceiverInfo(payReqVO);
                                        }
                                    } else {
                                        // Any other code shows the server's reqMsg, and OK opens
                                        // the home screen.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(WaterEleCoalSignatureActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("友情提示");
                                        builder.setCancelable(false);
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("确定",
                                                new android.content.DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();

                                                        Intent intentHome = new Intent(WaterEleCoalSignatureActy.this, PeanutsHomeActy.class);
                                                        startActivity(intentHome);
                                                    }
                                                });
                                        builder.create();
                                        builder.show();
                                    }
                                }
                            } else {
                                // Any status other than "1" means field 1 is an error code and
                                // field 2 is a Base64, UTF-8 message.
                                String code = strArray[1];
                                Log.i("info", "错误代码:" + code);
                                String errorMsg = new String(Base64.decode(strArray[2].getBytes("UTF-8")), "UTF-8");
                                // 9990 (session expired) and 9991 (logged in on another device)
                                // both send the user to UserLoginActy and close this screen; any
                                // other code shows the decoded server message.
                                if ("9990".equals(code)) {

                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
                                            WaterEleCoalSignatureActy.this, new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(WaterEleCoalSignatureActy.this, UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                } else if ("9991".equals(code)) {

                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                            null, WaterEleCoalSignatureActy.this, new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(WaterEleCoalSignatureActy.this, UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                } else {
                                    DialogUtils.showMsgDialog(WaterEleCoalSignatureActy.this, errorMsg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A reply without exactly three fields, such as a plain error string from
                        // the request layer, is shown as it is, and OK opens the home screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(WaterEleCoalSignatureActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(realMsg);
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Intent intentHome = new Intent(WaterEleCoalSignatureActy.this, PeanutsHomeActy.class);
                                        startActivity(intentHome);
                                    }
                                });
                        builder.create();
                        builder.show();

                    }
                    break;
                // Same envelope as case 1, but the decrypted JSON is a ReceiverMoneyResVO for the
                // payment.
                case 2:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    final String payrealMsg = (String) msg.obj;
                    String payStrArray[] = payrealMsg.split("\\|");
                    if (payStrArray.length == 3) {
                        try {
                            if ("1".equals(payStrArray[0])) {
                                String payData = Des3.decode(payStrArray[1], desResStrg);

                                String md5Strg = new String(Base64.decode(payStrArray[2].getBytes("UTF-8")));
                                String resultStrg = MD5.mD5ofStr(payStrArray[1]);
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);

                                if (resultStrg.equals(md5Strg)) {

                                    Gson gson = new Gson();
                                    ReceiverMoneyResVO responseVO = gson.fromJson(payData, ReceiverMoneyResVO.class);
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        // The payment result goes to the next screen through the
                                        // application object, not as an intent extra.
                                        myApplication.setReceiverMoneyResVO(responseVO);
                                        Intent intentDetail = new Intent(WaterEleCoalSignatureActy.this, WaterEleCoalTradeActy.class);
                                        startActivity(intentDetail);
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(WaterEleCoalSignatureActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("友情提示");
                                        builder.setCancelable(false);
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("确定",
                                                new android.content.DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        Intent intentHome = new Intent(WaterEleCoalSignatureActy.this, PeanutsHomeActy.class);
                                                        startActivity(intentHome);
                                                    }
                                                });
                                        builder.create();
                                        builder.show();
                                    }
                                } else {
                                    // A digest mismatch is reported as an unknown result that the
                                    // user should check later, not as a failure.
                                    DialogUtils.showMsgDialog(WaterEleCoalSignatureActy.this, "交易结果未知，请稍后查询交易记录");
                                }
                            } else {
                                String code = payStrArray[1];
                                Log.i("info", "错误代码:" + code);
                                // The message field is still decoded, so a malformed field 2
                                // throws into the catch below and shows the unknown-result text.
                                new String(Base64.decode(payStrArray[2].getBytes("UTF-8")), "UTF-8");
                                if ("9990".equals(code)) {

                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null,
                                            WaterEleCoalSignatureActy.this, new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(WaterEleCoalSignatureActy.this, UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                } else if ("9991".equals(code)) {

                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                            null, WaterEleCoalSignatureActy.this, new DialogPostiveClick() {
                                                @Override
                                                public void onClick() {
                                                    startActivity(new Intent(WaterEleCoalSignatureActy.this, UserLoginActy.class));
                                                    finish();
                                                }
                                            }, false, false);
                                } else {
                                    // Other payment error codes show the numeric code instead of
                                    // the server text.
                                    DialogUtils.showMsgDialog(WaterEleCoalSignatureActy.this, "交易失败，错误代码:" + code);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike case 1, any exception while handling a payment reply is
                            // reported to the user as an unknown result.
                            DialogUtils.showMsgDialog(WaterEleCoalSignatureActy.this, "交易结果未知，请稍后查询交易记录");
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(WaterEleCoalSignatureActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(payrealMsg);
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        Intent intentHome = new Intent(WaterEleCoalSignatureActy.this, PeanutsHomeActy.class);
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
    public boolean onTouch(View v, MotionEvent event) {
        // Both branches just break, so the method returns false and the event goes on to normal
        // handling.
        switch (v.getId()) {
            case R.id.sig_iv:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user on each return to the screen; a null user in the application leaves the
        // previous userVO in place.
        myApplication = (ContextApplication) getApplicationContext();
        if (myApplication.getUserVO()!=null) {
            userVO = myApplication.getUserVO();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /******水电煤生成签购单*************/
    public void requestReceiverInfo(final String picPath, final String userId,final String receiverId) {
        // Upload of the signature text; despite the name, picPath carries the Base64 image string
        // from initView. The progress dialog is shown on the caller's thread before the blocking
        // call moves to a worker.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        new Thread(new Runnable() {
            public void run() {

                // Blocking network call, so it runs off the main thread; its raw reply string is
                // handed to the handler unchanged.
                final String resultInfo = RequestApplication.getSignatureInfo(picPath, userId,desResStrg);
                Message message = new Message();
                message.obj = resultInfo;
                // what 1 selects the signature branch of the handler.
                message.what = 1;
                handler.sendMessage(message);
            }

        }).start();
    }
    /***********支付**********/
    public void requestReceiverInfo(final WaterPayReqVO requestVO) {
        // Payment submission, started by the handler after a successful signature reply; it uses
        // the same key so that its reply can be decrypted in case 2.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                final String resultInfo = RequestApplication.getWaterPayInfo(requestVO,desResStrg);
                Message message = new Message();
                message.obj = resultInfo;
                // what 2 selects the payment branch of the handler.
                message.what = 2;
                handler.sendMessage(message);
            }

        }).start();

    }

}
