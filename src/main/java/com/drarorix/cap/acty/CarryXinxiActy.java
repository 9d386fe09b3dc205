/*
 * Shows the withdrawal details passed in by the caller: card, amount, fee, order number and order
 * time. It collects cardholder name, ID number, bank phone and SMS code, then submits the
 * withdrawal in two requests. Every network call runs on a new thread and posts its reply string
 * to the shared handler under a distinct what code (21, 120, 12). A 90 second countdown timer
 * posts code 100. Replies have the form status|data|MD5: the data is DES-decoded with a key
 * generated once in onCreate, and its MD5 is compared before Gson parsing. Confirm first uploads
 * the holder info (120); on success that reply's cardCerId drives the withdrawal call (12), whose
 * success dialog returns to PeanutsHomeActy.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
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
import com.drarorix.cap.utils.CardNumUtil;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BaseResVO;
import com.drarorix.cap.vo.CarryCashResVO;
import com.drarorix.cap.vo.CheckCarryResVO;
import com.drarorix.cap.vo.UploadUserCarryResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The focus and touch listener interfaces are implemented with empty bodies, and setListener
 * registers only click listeners, so all behaviour comes from onClick and the handler.
 */
public class CarryXinxiActy extends BaseActy implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener{
    private Button backBtn, sureCashBtn, fasongbtn ,carryPhotoBackBtn;
    private TextView cashCardEdtv, carryCashEdtv, cashMoneyFeeEdtv, tradeTimeTv, tradeOrderNumTv;
    private EditText chiKaNameEdtv;
    private EditText chiKaShenfenEdtv;
    private EditText yinHangPhoneEdtv;
    private EditText yanZhengMaEdtv;
    private Intent getIntentInfo;
    /**
     * desResStrg is the per-screen DES key sent with each request and used to decode its reply.
     * The other strings are captured from the inputs at click time and read again by handler case
     * 120 when it chains the second request.
     */
    private String desResStrg, mobile, purchaseName, idCard, codeOrPswd, id, userId;
    /**
     * dialog holds the progress dialog opened by getCashInfo and dismissed in handler cases 12 and
     * 120. failDialog is kept in a field so its own button listener can dismiss it.
     */
    private Dialog dialog, loginDialog, dialogOne, lookPhotoDialog, failDialog;
    /**
     * A new Timer replaces this one on each code request, and the old one is cancelled first.
     */
    private Timer timer;
    private long orderTime;
    private LinearLayout yzmLayout;
    private UserLoginResVO userVO;
    private ContextApplication myApplication;
    private String orderNum;
    /**
     * Supplied by the caller's intent and the source of the card number, amount, fee and
     * isCardCer. initView calls a method on it before any null check, so callers must pass it.
     */
    private CheckCarryResVO responseCheckVO;
    /**
     * Copied from responseCheckVO when confirm is pressed, then reused by handler case 120 as
     * arguments of the second request.
     */
    private double carryMoney, carryFate;
    private String bankNo, cashMoney;
    /**
     * cardCerId is null for the first request. It holds a value only while handler case 120 builds
     * the withdrawal call, and is reset to null right after.
     */
    private String cardCerId = null;
    /**
     * Passed unchanged as the code type argument of RequestApplication.sendVerfiCode.
     */
    private int codeType = 5;
    /**
     * verifyType is never assigned in this class, so it keeps its default 0, and the case 0 branch
     * in onClick runs whenever the send button passes validation.
     */
    private int verifyType;
    /**
     * Seconds left on the resend countdown. It is reset to 90 for each send, decremented on the
     * Timer thread and read on the main thread in handler case 100.
     */
    private int recLen = 90;
    //判断是否是重新获取验证码   true:是。false:否
    private boolean isGetFlag = false;
    private Timer dialogTimer;
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 9;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_carry_xinxi);
        myApplication = (ContextApplication) getApplicationContext();
        getIntentInfo = getIntent();
        // Read as epoch milliseconds and later formatted by initView.
        orderTime = getIntentInfo.getLongExtra("orderTime", 0x000000e9);
        orderNum = getIntentInfo.getStringExtra("orderNum");
        responseCheckVO = (CheckCarryResVO) getIntentInfo.getSerializableExtra("responseCheckVO");
        // Generated once per activity instance, and every request from this screen carries it.
        // Each reply is decoded with this same field, so replacing the key while a request is in
        // flight would make its reply undecodable.
        desResStrg = Des3.generate32Key();//生成DES密钥
        // initView must run first because setListener attaches listeners to the buttons initView
        // looks up.
        initView();
        setListener();
    }

    /**
     * 初始化页面数据
     */
    private void initView() {
        // If no user is stored, userVO and therefore userId stay null, and confirm stops at the
        // user id check.
        if (myApplication.getUserVO() != null) {//判断用户登录实体类是否被赋值~
            userVO = myApplication.getUserVO();
        }
        fasongbtn = (Button) findViewById(R.id.send_yzm_btn);
        backBtn = (Button) findViewById(R.id.back_btn);
        sureCashBtn = (Button) findViewById(R.id.sure_cash_btn);
        tradeTimeTv = (TextView) findViewById(R.id.order_timetv);
        tradeOrderNumTv = (TextView) findViewById(R.id.order_no_valuetv);
        cashCardEdtv = (TextView) findViewById(R.id.cash_edtv);
        carryCashEdtv = (TextView) findViewById(R.id.carrycash_edtv);
        cashMoneyFeeEdtv = (TextView) findViewById(R.id.fate_edtv);
        chiKaNameEdtv = (EditText) findViewById(R.id.chi_ka_name);
        chiKaShenfenEdtv = (EditText) findViewById(R.id.chi_ka_shenfen);
        yinHangPhoneEdtv = (EditText) findViewById(R.id.yin_hang_shouji);
        yanZhengMaEdtv = (EditText) findViewById(R.id.yan_zheng_zhu);
        yzmLayout = (LinearLayout) findViewById(R.id.yangzhengma_layout);
        // When isCardCer is 1, the name, ID, phone and code inputs are hidden. onClick then skips
        // their validation and sends a null cardCerId.
        if(TextUtils.isEmpty(String.valueOf(responseCheckVO.getIsCardCer())) == false && 1 == responseCheckVO.getIsCardCer()){
            chiKaNameEdtv.setVisibility(View.GONE);
            chiKaShenfenEdtv.setVisibility(View.GONE);
            yinHangPhoneEdtv.setVisibility(View.GONE);
            yzmLayout.setVisibility(View.GONE);
        }else{
            chiKaNameEdtv.setVisibility(View.VISIBLE);
            chiKaShenfenEdtv.setVisibility(View.VISIBLE);
            yinHangPhoneEdtv.setVisibility(View.VISIBLE);
            yzmLayout.setVisibility(View.VISIBLE);
        }
        if(responseCheckVO!=null){
            if (!TextUtils.isEmpty(responseCheckVO.getBankCard())) {//获取银行卡卡号
                // The raw card number passes through CardNumUtil.disposeCardNumber before display,
                // so the view never receives it unchanged.
                cashCardEdtv.setText(CardNumUtil.disposeCardNumber(responseCheckVO.getBankCard()));
            }
            carryCashEdtv.setText(String.valueOf(responseCheckVO.getCashMoney()));//提现金额
            cashMoneyFeeEdtv.setText(String.valueOf(responseCheckVO.getCashMoneyFee()));//提现费率
        }
        if (!TextUtils.isEmpty(orderNum)) {
            tradeOrderNumTv.setText(orderNum);//订单编码
        }
        if (!TextUtils.isEmpty(String.valueOf(orderTime))) {
            Date date = new Date(orderTime);
            // Formats in the device's default time zone. For example, orderTime 0 in a UTC zone
            // shows 1970-01-01 00:00:00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String datestr = sdf.format(date);//订单时间
            tradeTimeTv.setText(datestr);
        }
        if (userVO != null) {
            userId = userVO.getUserId();//用户Id
        }
    }

    /**
     * 设置事件监听
     */
    private void setListener() {
        // Only these three buttons get listeners. The four inputs have no focus or touch listener
        // set here.
        backBtn.setOnClickListener(this);
        sureCashBtn.setOnClickListener(this);
        fasongbtn.setOnClickListener(this);
    }

    /**
     * 获取发送验证码类型的请求方法
     *
     * @param codeType 验证码类型
     * @param userId
     * @param muuid    唯一标识
     * @param desStrg  DES密钥
     * @param mobile   手机号
     */
    public void sendCodeType(final int codeType, final String userId, final String muuid, final String desStrg, final String mobile) {
        // The request blocks, so it runs off the main thread. Its reply returns to the main thread
        // through the handler as what 21.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = RequestApplication.sendVerfiCode(userId, muuid, desStrg, codeType, mobile);
                Message message = new Message();
                message.what = 21;
                message.obj = result;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 设置控件点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.sure_cash_btn:
                // All four inputs are read even when hidden. On the hidden path their text is
                // still passed to getCashInfo and kept for the chained request.
                purchaseName = chiKaNameEdtv.getText().toString();
                idCard = chiKaShenfenEdtv.getText().toString();
                mobile = yinHangPhoneEdtv.getText().toString();
                codeOrPswd = yanZhengMaEdtv.getText().toString();
                // On this branch the card does not need the holder fields, so validation is
                // skipped and cardCerId is cleared.
                if(responseCheckVO != null && 1 == responseCheckVO.getIsCardCer()){
                    cardCerId = null;
                }else{
                    // The checks run in this order: name present, ID present, ID format, mobile
                    // present, mobile format, code present. The first failure shows a toast and
                    // returns, so no request is sent.
                    if (purchaseName == null || "".equals(purchaseName)) {
                        DialogUtils.showToast(this, this.getResources().getString(R.string.input_purchaseName_strg));
                        return;
                    }
                    if (idCard == null || "".equals(idCard)) {
                        DialogUtils.showToast(this, this.getResources().getString(R.string.input_idCard_strg));
                        return;
                    }
                    if (!RegularUtils.checkIdcard(idCard)) {
                        DialogUtils.showToast(this, this.getResources().getString(R.string.input_rightid_strg));
                        return;
                    }
                    if (mobile == null || "".equals(mobile)) {
                        DialogUtils.showToast(this, this.getResources().getString(R.string.input_mobile_strg));
                        return;
                    }
                    if (!RegularUtils.checkMobile(mobile)) {
                        DialogUtils.showToast(this, this.getResources().getString(R.string.telephone_strg));
                        return;
                    }
                    if (codeOrPswd == null || "".equals(codeOrPswd)) {
                        DialogUtils.showToast(this, this.getResources().getString(R.string.input_codeorpswd));
                        return;
                    }
                }
                // userId comes from the logged-in user read in initView.
                if (TextUtils.isEmpty(userId)) {
                    DialogUtils.showToast(this, "\u7528\u6237Id\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                // The amount and fee are taken from responseCheckVO, not from the screen. If the
                // object is missing, a toast is shown and the click ends.
                if (responseCheckVO != null && !TextUtils.isEmpty(String.valueOf(responseCheckVO.getCashMoney()))) {
                    carryMoney = responseCheckVO.getCashMoney();//提现金额（元）
                } else {
                    DialogUtils.showToast(this, "\u63d0\u73b0\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a~");
                    return;
                }
                if (TextUtils.isEmpty(orderNum)) {
                    DialogUtils.showToast(this, "\u8ba2\u5355\u7f16\u53f7\u4e0d\u80fd\u4e3a\u7a7a~");
                    return;
                }
                if (responseCheckVO != null && !TextUtils.isEmpty(String.valueOf(responseCheckVO.getCashMoneyFee()))) {
                    carryFate = responseCheckVO.getCashMoneyFee();//提现费率（元）
                } else {
                    DialogUtils.showToast(this, "\u63d0\u73b0\u8d39\u7387\u4e0d\u80fd\u4e3a\u7a7a~");
                    return;
                }
                // This is only the first of two requests. Its reply is handled in handler case
                // 120, which on success sends the withdrawal request that ends up in case 12.
                getCashInfo(userId, carryMoney, orderNum, desResStrg, cardCerId, purchaseName, idCard, mobile);
                break;
            case R.id.send_yzm_btn:
                purchaseName = chiKaNameEdtv.getText().toString();
                idCard = chiKaShenfenEdtv.getText().toString();
                mobile = yinHangPhoneEdtv.getText().toString();
                // The send button repeats the five holder checks but not the code check, since the
                // code is what it requests.
                if (purchaseName == null || "".equals(purchaseName)) {
                    DialogUtils.showToast(this, this.getResources().getString(R.string.input_purchaseName_strg));
                    return;
                }
                if (idCard == null || "".equals(idCard)) {
                    DialogUtils.showToast(this, this.getResources().getString(R.string.input_idCard_strg));
                    return;
                }
                if (!RegularUtils.checkIdcard(idCard)) {
                    DialogUtils.showToast(this, this.getResources().getString(R.string.input_rightid_strg));
                    return;
                }
                if (mobile == null || "".equals(mobile)) {
                    DialogUtils.showToast(this, this.getResources().getString(R.string.input_mobile_strg));
                    return;
                }
                if (!RegularUtils.checkMobile(mobile)) {
                    DialogUtils.showToast(this, this.getResources().getString(R.string.telephone_strg));
                    return;
                }
                switch (verifyType) {

                    case 0://点击获取验证码时的响应事件
                        isGetFlag = true;//获取验证码的标记
                        // isGetFlag is set before the request so that handler case 21 disables
                        // this button once a status 1 reply arrives.
                        sendCodeType(codeType, userVO.getUserId(), ConstantsUtil.onlyUuID, desResStrg, mobile);
                        // The running countdown is cancelled first. Otherwise two timers would
                        // each decrement recLen every second and the count would run twice as
                        // fast.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        recLen = 90;
                        //安排指定的任务在指定的时间开始进行重复的固定速率执行
                        timer.schedule(new TimerTask() {
                            public void run() {
                                // recLen changes on the Timer thread, but the button label may
                                // only be changed on the main thread, so each tick posts what 100
                                // to the handler.
                                recLen--;
                                Message message = new Message();
                                message.what = 100;
                                handler.sendMessage(message);
                            }
                        }, 1000, 1000);//1s后开始执行，1秒重复执行

                        break;



                }
                break;

        }
    }

    /**
     * 上传持卡人信息
     */
    public void getCashInfo(final String userId, final double money, final String orderNum, final String desResStrg, final String cardCerId, final String purchaseName, final String idCard, final String mobile) {
        // The progress dialog opens before the connectivity check. It is closed either in the
        // offline branch below or by handler case 120.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        // When offline, no thread is started. The dialog is closed and NetUtils.setNetStates is
        // called instead.
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The reply string is handed to the handler unparsed, as what 120.
                    String result = RequestApplication.upCarryXinxiInfo(userId, orderNum, desResStrg, cardCerId, purchaseName, idCard, mobile);
                    Message message = new Message();
                    message.what = 120;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(this);//去设置联网
        }
    }
    /**
     * Second step: sends the amount, fee, the cardCerId from the first reply and the SMS code. Its
     * reply comes back as what 12.
     */
    public void getCashInfo(final String userId, final double money, final double cashMoneyFee, final String orderNum, final String desResStrg, final String cardCerId, final String purchaseName, final String idCard, final String mobile, final String codeOrPswd) {
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = RequestApplication.upCarryXinxiZHInfo(userId, money, cashMoneyFee, orderNum, desResStrg, cardCerId, purchaseName, idCard, mobile, codeOrPswd);
                    Message message = new Message();
                    message.what = 12;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(this);//去设置联网
        }
    }
    /**
     * Created on the main thread without a Looper argument, so it runs on the main looper. All
     * view and dialog changes from background work happen here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 12://提现结果
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String upCarryDataStrg = (String) msg.obj;
                    // The pipe is escaped because split takes a regex. For example, "1|abc|xyz"
                    // gives three parts; any other part count shows the raw string in a message
                    // dialog.
                    String[] upCarryDatastrArray = upCarryDataStrg.split("\\|");
                    if (upCarryDatastrArray.length == 3) {//状态|数据|MD5
                        try {
                            // For status "1", part 1 is DES-decoded, and part 2 is Base64-decoded
                            // to the expected MD5. That MD5 is compared with the MD5 of the
                            // still-encrypted part 1. On a mismatch nothing is shown.
                            if ("1".equals(upCarryDatastrArray[0])) {
                                String upCarryData = Des3.decode(upCarryDatastrArray[1], desResStrg);
                                Log.w("warn", "\u54cd\u5e94\u6570\u636e\u4e3a:" + upCarryData);
                                String md5Strg = new String(Base64.decode(upCarryDatastrArray[2].getBytes("UTF-8")));//拿到的MD5
                                // 对返回的数据进行MD5加密，然后和服务器返回的MD5进行比对，取值。
                                String resultStrg = MD5.mD5ofStr(upCarryDatastrArray[1]);
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    CarryCashResVO responseVO = gson.fromJson(upCarryData, CarryCashResVO.class);
                                    // On reqCode "0000", a non-cancelable dialog shows the server
                                    // message. Its button sets the application's backHome flag and
                                    // opens PeanutsHomeActy.
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CarryXinxiActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("\u53cb\u60c5\u63d0\u793a");
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                                if (myApplication != null) {
                                                    myApplication.setBackHome(true);
                                                }
                                                Intent intentCosume = new Intent();
                                                intentCosume.setClass(CarryXinxiActy.this, PeanutsHomeActy.class);
                                                startActivity(intentCosume);
                                            }
                                        });
                                        builder.create();
                                        builder.setCancelable(false);
                                        builder.show();
                                    }else{
                                        Log.i("info", "\u9519\u8bef\u4ee3\u7801111111111:" + responseVO.getReqCode());
                                        // Any other reqCode shows the server message in a dialog
                                        // kept in failDialog, which its own button closes.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CarryXinxiActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("\u53cb\u60c5\u63d0\u793a");
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                failDialog.dismiss();
                                            }
                                        });
                                        failDialog = builder.create();
                                        failDialog.setCancelable(false);
                                        failDialog.setCanceledOnTouchOutside(false);
                                        failDialog.show();
                                    }
                                }
                            } else {
                                // When the status is not "1", part 1 is the error code. 9990 and
                                // 9991 lead to the login screen and finish this one; other codes
                                // are only logged.
                                String code = upCarryDatastrArray[1];
                                Log.i("info", "\u9519\u8bef\u4ee3\u7801:" + code);
                                if ("9990".equals(code)) {//9990为session异常~
                                    CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u4f1a\u8bdd\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null, CarryXinxiActy.this, new BaseActy.DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(CarryXinxiActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                } else if ("9991".equals(code)) {//9991为用户异地登陆
                                    CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u88ab\u5f02\u5730\u767b\u9646\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null, CarryXinxiActy.this, new BaseActy.DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(CarryXinxiActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            // A decoding or parsing failure is only printed. The user sees no
                            // dialog, and the progress dialog has already been closed above.
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showMsgDialog(CarryXinxiActy.this, upCarryDataStrg);
                    }
                    break;
                // This case uses the same envelope and checks as case 12, but parses
                // UploadUserCarryResVO.
                case 120://上传持卡人信息
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String upCarrysaftDataStrg = (String) msg.obj;
                    String[] upCarrysaftDatastrArray = upCarrysaftDataStrg.split("\\|");
                    if (upCarrysaftDatastrArray.length == 3) {//状态|数据|MD5
                        try {
                            if ("1".equals(upCarrysaftDatastrArray[0])) {
                                String userIconStrg = Des3.decode(upCarrysaftDatastrArray[1], desResStrg);
                                String md5Strg = new String(Base64.decode(upCarrysaftDatastrArray[2].getBytes("UTF-8")));//拿到的MD5
                                // 对返回的数据进行MD5加密，然后和服务器返回的MD5进行比对，取值。
                                String resultStrg = MD5.mD5ofStr(upCarrysaftDatastrArray[1]);
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    UploadUserCarryResVO responseVO = gson.fromJson(userIconStrg, UploadUserCarryResVO.class);
                                    if("0000".equals(responseVO.getReqCode())){
                                        // The second call captures cardCerId as a final parameter
                                        // when it is invoked. Resetting the field on the next line
                                        // therefore does not change the request already started.
                                        cardCerId = String.valueOf(responseVO.getCardCerId());
                                        getCashInfo(userId, carryMoney, carryFate, orderNum, desResStrg, cardCerId, purchaseName, idCard, mobile, codeOrPswd);
                                        cardCerId = null;
                                    }else{
                                        // A non-"0000" reply shows the server message and stops
                                        // the chain, so no withdrawal request is sent.
                                        DialogUtils.showMsgDialog(CarryXinxiActy.this, responseVO.getReqMsg());
                                    }
                                }
                            } else {
                                String code = upCarrysaftDatastrArray[1];
                                Log.i("info", "\u9519\u8bef\u4ee3\u7801:" + code);
                                if ("9990".equals(code)) {//9990为session异常~
                                    CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u4f1a\u8bdd\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null, CarryXinxiActy.this, new BaseActy.DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(CarryXinxiActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                } else if ("9991".equals(code)) {//9991为用户异地登陆
                                    CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u88ab\u5f02\u5730\u767b\u9646\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null, CarryXinxiActy.this, new BaseActy.DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(CarryXinxiActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.showMsgDialog(CarryXinxiActy.this, upCarrysaftDataStrg);
                    }
                    break;

                // This case does not touch the progress dialog, since sendCodeType never opens
                // one.
                case 21://校验验证码发送
                    String sendStrg = (String) msg.obj;
                    String[] sendArray = sendStrg.split("\\|");
                    if (sendArray.length == 3) {//状态|数据|MD5
                        try {
                            if ("1".equals(sendArray[0])) {
                                // The button is disabled only after a status 1 reply. On an error
                                // status it stays enabled while the countdown label keeps running.
                                if (true == isGetFlag) {
                                    Log.i("info", "falsefalsefalse");
                                    fasongbtn.setEnabled(false);//设置成为不可点击~
                                }
                                String sendType = Des3.decode(sendArray[1], desResStrg);
                                Log.i("info", "\u54cd\u5e94\u6570\u636e\u4e3a:" + sendType);
                                String md5Strg = new String(Base64.decode(sendArray[2].getBytes("UTF-8")));//拿到的MD5
                                // 对返回的数据进行MD5加密，然后和服务器返回的MD5进行比对，取值。
                                String resultStrg = MD5.mD5ofStr(sendArray[1]);
                                Log.i("info", "md5\u52a0\u5bc6\u540e---->" + resultStrg);
                                Log.i("info", "\u670d\u52a1\u5668\u8fd4\u56de\u7684MD5-->" + md5Strg);
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    BaseResVO responseVO = gson.fromJson(sendType, BaseResVO.class);
                                    // Only a failing reqCode produces a dialog, and that dialog
                                    // has a title and button but no message. Success is silent
                                    // apart from the countdown.
                                    if (!"0000".equals(responseVO.getReqCode())) {
                                        AlertDialog.Builder builderOne = new AlertDialog.Builder(CarryXinxiActy.this);
                                        builderOne.setIcon(android.R.drawable.ic_dialog_alert);
                                        builderOne.setTitle("\u53cb\u60c5\u63d0\u793a");
                                        builderOne.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        builderOne.create();
                                        builderOne.show();
                                    }
                                }
                            } else {
                                String code = sendArray[1];
                                Log.i("info", "\u9519\u8bef\u4ee3\u7801:" + code);
                                String msgS = new String(Base64.decode(sendArray[2].getBytes("UTF-8")), "UTF-8");
                                if ("9990".equals(code)) {
                                    CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u4f1a\u8bdd\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null, CarryXinxiActy.this, new BaseActy.DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(CarryXinxiActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                } else if ("9991".equals(code)) {
                                    CreatDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u7684\u8d26\u53f7\u5df2\u7ecf\u88ab\u5f02\u5730\u767b\u9646\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", "\u7acb\u5373\u767b\u9646", null, CarryXinxiActy.this, new BaseActy.DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            startActivity(new Intent(CarryXinxiActy.this, UserLoginActy.class));
                                            finish();
                                        }
                                    }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A malformed reply, meaning any part count other than 3, gets the same
                        // message-less alert.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CarryXinxiActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("\u53cb\u60c5\u63d0\u793a");
                        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                    break;
                case 100:
                    // On each tick the label shows the remaining seconds, for example 89 on the
                    // first tick after a send. At 0 the original label returns.
                    if (recLen != 0) {
                        fasongbtn.setText("\u91cd\u53d1(" + recLen + ")\u79d2\u540e");
                    } else {
                        fasongbtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                    }
                    if (recLen == 0) {
                        fasongbtn.setEnabled(true);
                        // Cancelling at 0 stops further ticks, so recLen never goes negative and
                        // the timer thread ends.
                        timer.cancel();
                    }
                    break;
            }
        }
    };

    /**
     * Intentionally empty, and no view registers this listener.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Returning false leaves every touch event unconsumed, so the view's normal handling still
     * runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
