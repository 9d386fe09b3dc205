/*
 * Shows a trade's details as a prepared text message and lets the user send it by SMS to a phone
 * number they enter. On creation it makes a 3DES key and fetches app contact info on a background
 * thread using that key. The main-thread handler checks and decrypts the reply, then builds the
 * message from the reply and the trade passed in the starting intent. The send button checks the
 * number and SIM state before sending; the other buttons go back or open the home screen. Server
 * error replies show a toast plus either a message dialog or a re-login prompt.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.AboutUsAppResVO;
import com.drarorix.cap.vo.ReceiverMoneyResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.util.List;

/**
 * 交易信息短信发送界面
 */
@TargetApi(Build.VERSION_CODES.DONUT)
public class SendMessageActy extends BaseActy implements View.OnClickListener, View.OnFocusChangeListener {
    private EditText phoneEdtv;
    private Button sureBtn, detailSignatureBtn, detailSignatureHomepageBtn;
    private InputMethodManager inputManager;
    /**
     * Static, and reassigned from the application context on every onCreate.
     */
    private static ContextApplication myApplication;
    private LinearLayout detailTelephoneLlyt;
    private Dialog dialog;
    /**
     * Sent with the request in SendAppInfo, and the same value decrypts the reply in the handler,
     * so it must stay unchanged while a request is pending.
     */
    private String desResStrg; // 动态生成key
    private String tradeDate, tradeTime, amount, url;
    private String transTimeStr;
    /**
     * Trade passed by the caller as the serializable extra "receiverVO"; if it is absent, amount
     * and url keep their null values when the message is built.
     */
    private ReceiverMoneyResVO receiverVO;
    private TextView detailInfoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.acty_trade_detail_info);
        myApplication = (ContextApplication) this.getApplicationContext();
        // The key is made before initData because SendAppInfo sends it with the request.
        desResStrg = Des3.generate32Key();
        initData();
        initView();
        setListener();
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // These extras are read after the request has started, but the handler uses them only on
        // the main thread, which cannot run the reply until onCreate returns, so they are set by
        // then.
        Intent intentMsg = this.getIntent();
        transTimeStr = intentMsg.getStringExtra("transTimeStr");
        Log.i("info", "transTimeStr-----77------>" + transTimeStr);
        receiverVO = (ReceiverMoneyResVO) intentMsg.getSerializableExtra("receiverVO");
    }

    private UserLoginResVO userVO;
    private String userId = null;
    /**
     * Used in the message whenever the reply's reqCode is not "0000", since only that case
     * overwrites it.
     */
    private String phone = "400-0000-000";
    private String company, companySN, website;

    /**
     * With no logged-in user, userId stays null and the request is still sent with it.
     */
    public void initData() {
        if (myApplication.getUserVO() != null) {
            userVO = myApplication.getUserVO();
            userId = userVO.getUserId();
        }
        SendAppInfo(userId, desResStrg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch-down that reaches the activity (not consumed by a child view), the soft
        // keyboard is hidden if some view holds focus and has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (SendMessageActy.this.getCurrentFocus() != null)
                if (SendMessageActy.this.getCurrentFocus().getWindowToken() != null) {
                    inputManager.hideSoftInputFromWindow(SendMessageActy.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化界面UI效果和赋值
     */
    public void initView() {
        phoneEdtv = (EditText) SendMessageActy.this.findViewById(R.id.detail_telephone_edtv);
        sureBtn = (Button) SendMessageActy.this.findViewById(R.id.detail_sure_btn);
        detailSignatureBtn = (Button) SendMessageActy.this.findViewById(R.id.detail_signature_btn);
        detailInfoTv = (TextView) findViewById(R.id.detail_trade_info_tv);
        detailTelephoneLlyt = (LinearLayout) findViewById(R.id.detail_telephone_llyt);
        detailSignatureHomepageBtn = (Button) findViewById(R.id.detail_signature_homepage_btn);
    }

    /**
     * 方法描述：响应控件事件
     */
    public void setListener() {
        // The phone field also gets a focus listener, and the three buttons share onClick, which
        // switches on the view id.
        sureBtn.setOnClickListener(this);
        phoneEdtv.setOnFocusChangeListener(this);
        detailSignatureBtn.setOnClickListener(this);
        detailSignatureHomepageBtn.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_sure_btn:
                // The number and the text view's current contents are read at click time, so the
                // message is whatever the handler last filled in.
                String mobilePhone = phoneEdtv.getText().toString();
                String strContent = detailInfoTv.getText().toString();
                // The number check comes first; if it or the SIM check fails, only a toast is
                // shown and the screen stays open.
                if(RegularUtils.checkMobile(mobilePhone)){
                    // 检测SIM卡状态
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    int simState = tm.getSimState();
                        // Sending goes ahead only when the SIM reports SIM_STATE_READY; absent,
                        // locked or unknown states fall to the toast.
                        if (simState == TelephonyManager.SIM_STATE_READY)
                    {
                        SmsManager smsManager = SmsManager.getDefault();
                        PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
                        // 70 characters is the single-SMS limit for UCS-2 text such as Chinese, so
                        // longer content is split by divideMessage.
                        if (strContent.length() > 70) {
                            List<String> msgs = smsManager.divideMessage(strContent);
                            // Each part is sent as its own separate message to the same number,
                            // with the same sent intent.
                            for (String msg : msgs) {
                                smsManager.sendTextMessage(mobilePhone, null, msg, sentIntent, null);
                            }
                        } else {
                            smsManager.sendTextMessage(mobilePhone, null, strContent, sentIntent, null);
                        }
                        // The toast and the move to the home screen follow straight after the
                        // parts are handed to SmsManager.
                        DialogUtils.showToast(this, "短信发送完成");
                        Intent intentHome = new Intent(SendMessageActy.this, PeanutsHomeActy.class);
                        startActivity(intentHome);
                    }
                    else{
                        DialogUtils.showToast(this,"请先检查您的sim卡状态");
                    }
                }
                else{
                    DialogUtils.showToast(this,"请输入正确的手机号");
                }
            	break;

            case R.id.detail_signature_btn:
                // Closes this screen and returns to whichever activity started it.
                finish();
                break;
                
            case R.id.detail_signature_homepage_btn:
            	Intent intentHome = new Intent();
                intentHome.setClass(this, PeanutsHomeActy.class);
            	startActivity(intentHome);
            	break;
                
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        v.getId();
    }

    private Dialog promotDialog;
    /**
     * Built with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread and may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Only what == 1 is handled, and it is posted only by the worker thread in
                // SendAppInfo.
                case 1:
                    // Closes the loading dialog that SendAppInfo opened before the request.
                    if ((dialog != null) && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    String bankStrg = (String) msg.obj; // 服务器返回的响应内容
                    // response: code|desVal|base64Val:param=code|desStr|base64Str
                    String[] strArray = bankStrg.split("\\|");

                    // Only a three-field reply is parsed; any other shape is shown as raw text in
                    // a message dialog.
                    if (strArray.length == 3) {
                        try {
                            // "1" marks success: field 1 is the 3DES ciphertext and field 2 the
                            // Base64 of its MD5 digest.
                            if ("1".equals(strArray[0])) {
                                String data = Des3.decode(strArray[1], desResStrg); // des
                                                                                    // 密钥解密密文信息
                                Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));

                                // Integrity check: the MD5 of the ciphertext as received must
                                // equal the decoded digest; on a mismatch nothing is shown and the
                                // message text is left as it was.
                                String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
                                String desStrg = strArray[1];
                                String resultStrg = MD5.mD5ofStr(desStrg); // 对密文进行md5加密
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);
                                if (resultStrg.equals(md5Strg)) { // 比较md5是否一致
                                    Gson gson = new Gson();
                                    Log.i("info", "  进入");
                                    AboutUsAppResVO responseVO = gson.fromJson(data, AboutUsAppResVO.class);
                                    // Only reqCode "0000" updates phone, website, company and
                                    // companySN; the else branch builds the same text with the
                                    // values already held.
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        phone = responseVO.getPhone();
                                        website = responseVO.getWebsite();
                                        company = responseVO.getCompany();
                                        companySN = responseVO.getCompanySN();
                                        Log.i("info", "------phone-->"+phone);
                                        // Each trade field is copied only when non-empty, so an
                                        // empty value leaves the field as it was, null on first
                                        // load.
                                        if(receiverVO !=null){
                                            if(!TextUtils.isEmpty(receiverVO.getBankTransTime()))
                                            tradeDate = receiverVO.getBankTransTime();
                                            if(!TextUtils.isEmpty(receiverVO.getTransTime()))
                                            tradeTime = receiverVO.getTransTime();
                                            if(!TextUtils.isEmpty(receiverVO.getTransMoney()))
                                            amount = receiverVO.getTransMoney();
                                            if(!TextUtils.isEmpty(receiverVO.getCertificateUrl()))
                                            url = receiverVO.getCertificateUrl();
                                        }
                                        
                                        // The message uses the transTimeStr extra, the app name
                                        // resource, the amount and the service phone.
                                        String temp = "  尊敬的用户，您于 "+transTimeStr+" 在"+getS(R.string.app_name)+"消费 "+amount+"元详情请拨打客服:"+phone+" 或";
                                        int tempCnt = temp.toCharArray().length;
                                        // 用空格补齐到固定长度
                                        for(int i=tempCnt; i<=66;i++){
                                            temp = temp + " ";
                                        }
                                        // The certificate link goes last, after the fixed-position
                                        // prompt, so it sits at the end of the SMS.
                                        temp = temp + "点击查看    " + url;
                                        detailInfoTv.setText(temp);
                                    }else{
                                        if(receiverVO !=null){
                                            if(!TextUtils.isEmpty(receiverVO.getBankTransTime()))
                                            tradeDate = receiverVO.getBankTransTime();
                                            if(!TextUtils.isEmpty(receiverVO.getTransTime()))
                                            tradeTime = receiverVO.getTransTime();
                                            if(!TextUtils.isEmpty(receiverVO.getTransMoney()))
                                            amount = receiverVO.getTransMoney();
                                            if(!TextUtils.isEmpty(receiverVO.getCertificateUrl()))
                                            url = receiverVO.getCertificateUrl();
                                        }
                                        
                                        String temp = "  尊敬的用户，您于 "+transTimeStr+" 在"+getS(R.string.app_name)+"消费 "+amount+"元详情请拨打客服:"+phone+" 或";
                                        int tempCnt = temp.toCharArray().length;
                                        // 用空格补齐到固定长度
                                        for(int i=tempCnt; i<=66;i++){
                                            temp = temp + " ";
                                        }
                                        temp = temp + "点击查看    " + url;
                                        detailInfoTv.setText(temp);
                                    }
                                }
                            } else { // 错误信息
                                // On failure, field 1 carries the error code and field 2 the
                                // Base64 of a UTF-8 error description.
                                String code = strArray[1]; // 错误码
                                Log.i("info", "错误代码:" + code);
                                String eMsg = new String(Base64.decode(strArray[2].getBytes("UTF-8")), "UTF-8"); // 错误描述
                                Log.i("info", "错误描述:" + eMsg);

                                // 服务器返回异常
                                DialogUtils.showToast(SendMessageActy.this, eMsg);
                                // These two codes open a blocking re-login dialog; any other code
                                // shows the description in a message dialog, and both paths first
                                // show it as a toast.
                                if ("9990".equals(code) || "9991".equals(code)) {
                                    // 重新登录
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            SendMessageActy.this);
                                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                                    builder.setTitle("友情提示");
                                    builder.setMessage(eMsg);
                                    builder.setPositiveButton("重新登录",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intentLogin = new Intent(SendMessageActy.this,
                                                            UserLoginActy.class);
                                                    startActivity(intentLogin);
                                                    // promotDialog is assigned when the dialog is
                                                    // created, so it refers to this dialog by the time
                                                    // the button is pressed.
                                                    promotDialog.dismiss();
                                                }
                                            });
                                    promotDialog = builder.create();
                                    // Neither back nor an outside touch closes it, so the only way
                                    // out is the re-login button.
                                    promotDialog.setCancelable(false);
                                    promotDialog.setCanceledOnTouchOutside(false);
                                    promotDialog.show();
                                } else {
                                    DialogUtils.showMsgDialog(SendMessageActy.this, eMsg);
                                }
                            }

                        } catch (Exception e) {
                            // Any failure in decoding, decrypting or parsing is only logged, and
                            // the message text keeps its earlier content.
                            Log.e("******error******", e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showMsgDialog(SendMessageActy.this, bankStrg);
                    }
                    break;
            }

        }
    };

    /**
     * 请求应用信息（客服电话等）
     * 
     * @param userId
     * @param desStrg
     */
    public void SendAppInfo(final String userId, final String desStrg) {
        // The loading dialog opens before the network check; the handler or the offline branch
        // closes it.
        dialog = DialogUtils.showDialog(SendMessageActy.this);
        dialog.show();

        if (NetUtils.checkNetStates(SendMessageActy.this)) {
            // The request runs off the main thread, and its reply, which may be null, goes back
            // through the handler as what == 1.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = null;
                    result = RequestApplication.SendAppInfoReq(userId, desStrg);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            // Offline, no request is made, so the handler never runs and the message text stays
            // unfilled.
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(SendMessageActy.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
