/*
 * Runs the personal center screen: on each resume it reads the logged-in user from the application
 * object, binds the buttons and labels, and starts three background requests for the user's grade,
 * card package and current shop. Each worker thread posts its raw pipe-separated reply to the
 * shared handler under its own what code (1, 200 or 100). The handler decodes the DES3 payload
 * with the key made in onCreate, checks an MD5 for the grade and card replies, parses the JSON
 * with Gson, and then updates the grade label or the hasCard, hasShops, state and qrcodeURL
 * fields. Click handling reads those fields, so the QR code button reaches the shop code screen
 * only after both the card and shop lookups have succeeded. Logging out clears the push alias
 * through JPush, whose callback can post a retry back into the same handler.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.acty.base.KeyDownBaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.CardPackageResVO;
import com.drarorix.cap.vo.CurreantShopVO;
import com.drarorix.cap.vo.ScanGradleInfoResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import it.sauronsoftware.base64.Base64;

import java.util.HashSet;
import java.util.Set;

/**
 * 个人中心页
 */
public class UserCenterActy extends KeyDownBaseActy implements View.OnClickListener {
	/**
	 * Reused for the call confirmation dialog; the no-shop prompt in the QR code branch builds its
	 * own local builder instead.
	 */
	private AlertDialog.Builder builder;
    private Button feedback_Btn, promote_btn, qr_code_btn,name_card_tv,
            my_store_btn, exit_Login_Btn,version_update_btn,
            message_center_btn,instructions_btn,
            my_Information_Btn, bank_Btn,rate_btn,bt_liebianshops;
    private TextView img_Id_Tv,img_Gradle_Tv,tv_version;
    private ImageView img_pic_title_iv;
    private UserLoginResVO userVO;
    /**
     * state and qrcodeURL are filled only by a successful current-shop reply (handler case 100)
     * and are read by the QR code button. desResStrg is the per-activity DES3 key, used both to
     * send the three requests and to decode their replies.
     */
    private String userId, mobile, desResStrg, desdString, state, qrcodeURL;
    private int grade;
    /**
     * Set to true only by successful replies in handler cases 200 and 100. Nothing in this class
     * sets them back to false, so once true they stay true for this activity instance, including
     * across later resumes.
     */
    private boolean hasCard, hasShops;
    /**
     * Loading dialog shown by userLevelInterface. Whichever comes first closes it: a grade reply
     * (case 1), a card reply (case 200), or a request that finds no network.
     */
    private Dialog dialog;
    /**
     * Message code for the JPush alias retry; kept distinct from the request codes 1, 100 and 200,
     * which share the same handler.
     */
    private final int MSG_SET_ALIAS = 500;
    private Dialog alertDialog;
    /**
     * Push tag set sent along with the empty alias on logout.
     */
    private Set<String> dataSet;
    private String crashT1Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in a field inherited from the base class; initView reads the logged-in user from
        // it.
        myApplication = (ContextApplication) getApplicationContext();
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acty_user_center);
        // Generated once per creation, not per resume, so every request started from onResume and
        // every reply decoded in the handler use the same key. The key sent with a request must
        // match the one the handler decodes with.
        desResStrg = Des3.generate32Key();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before the two queries below, because it fills userId from the stored user. It
        // also starts the grade request and shows the loading dialog.
        initView();
        // Card package query with isClearCard 1; its reply arrives as handler case 200 and decides
        // hasCard.
        SettlementCardInfo(userId, 1);
        // Current shop query; its reply arrives as handler case 100 and sets hasShops, state and
        // qrcodeURL. The three replies can arrive in any order.
        getUserCurrentShop(userId, desResStrg);
    }

    public void initView() {
        // 获取用户信息
        if (myApplication.getUserVO() != null) {
            userVO = myApplication.getUserVO();
            // 获取用户ID
            userId = userVO.getUserId();
            // 获取用户信息中的手机号
            mobile = userVO.getMobile();
        }
        // Rebuilt with its single tag on every resume; only the logout path reads it.
        dataSet = new HashSet<String>();
        dataSet.add("80");
        desdString = Des3.generate32Key();
        img_pic_title_iv = (ImageView) findViewById(R.id.img_banktitle_tv_kabao);
        feedback_Btn = (Button) findViewById(R.id.feedback_btn);
        // Every button registers this activity as its listener, so all clicks go through onClick
        // and are told apart by view id.
        feedback_Btn.setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.tv_version);
        promote_btn = (Button) findViewById(R.id.promote_btn);
        promote_btn = (Button) findViewById(R.id.promote_btn);
        promote_btn.setOnClickListener(this);
        qr_code_btn = (Button) findViewById(R.id.qr_code_btn);
        qr_code_btn.setOnClickListener(this);
        my_store_btn = (Button) findViewById(R.id.my_store_btn);
        my_store_btn.setOnClickListener(this);
        message_center_btn = (Button) findViewById(R.id.message_center_btn);
        message_center_btn.setOnClickListener(this);
        name_card_tv = (Button) findViewById(R.id.name_card_tv);
        name_card_tv.setOnClickListener(this);
        version_update_btn = (Button) findViewById(R.id.version_update_btn);
        version_update_btn.setOnClickListener(this);
        instructions_btn = (Button) findViewById(R.id.instructions_btn);
        instructions_btn.setOnClickListener(this);
        my_Information_Btn = (Button) findViewById(R.id.my_information_btn);
        my_Information_Btn.setOnClickListener(this);

        bank_Btn = (Button) findViewById(R.id.bank_btn);
        bank_Btn.setOnClickListener(this);
        exit_Login_Btn = (Button) findViewById(R.id.exit_login_btn);
        exit_Login_Btn.setOnClickListener(this);
        // 账户信息ID
        img_Id_Tv = (TextView) findViewById(R.id.img_id_tv);
        // Shows the mobile number read above as the account ID.
        img_Id_Tv.setText("ID：" + mobile);
        // 等级
        img_Gradle_Tv = (TextView) findViewById(R.id.img_gradle_tv);
        // 超级分享
        bt_liebianshops = (Button) findViewById(R.id.bt_liebianshops);
        bt_liebianshops.setOnClickListener(this);

        PackageManager manager = getPackageManager();
        // 读取当前应用的版本名
        PackageInfo info;
        // Reads the versionName of this app's own package and shows it with a v prefix. If the
        // lookup throws, the stack trace is printed and the label keeps its layout text.
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            tv_version.setText("v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 获取后台当前等级
        userLevelInterface(userId, desResStrg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_card_tv:
                // Asks first, because ACTION_CALL places the call immediately instead of opening
                // the dialer.
                builder = new AlertDialog.Builder(this);
                builder.setIcon(getResources().getDrawable(R.drawable.nhl_icon));
                builder.setTitle("友情提示");
                builder.setMessage("亲，是否拨打电话?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        //拨打电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + getS(R.string.app_iphone)));
                        startActivity(intent);
                    }
                });
                //设置NO按钮的事件
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();//关闭
                    }
                });
                builder.create();
                builder.show();
                break;
            case R.id.rate_btn:
                // Shows the same static notice as the message center button; its OK button does
                // nothing.
                showDialogOne(UserCenterActy.this);
                break;
            case R.id.my_information_btn:// 我的信息
                Intent intentInfo = new Intent();
                intentInfo.setClass(UserCenterActy.this,
                        YunPersonalDataActy.class);
                startActivity(intentInfo);
                break;
            case R.id.bank_btn:// 银行卡信息
                // While the verification status is 3, a waiting toast is shown and the card
                // package screen is not opened. The status string has to parse as an int.
                if (Integer.parseInt(userVO.getdPIStatus()) == 3) {
                    Toast.makeText(this, "实名认证审核中，请稍后重试", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                Intent intentPac = new Intent();
                intentPac.setClass(UserCenterActy.this, CardPackageActy.class);
                startActivity(intentPac);
                break;

            case R.id.bt_liebianshops: // 超级分享
                Intent intent1 = new Intent(UserCenterActy.this, YunShareUserActy.class);
                startActivity(intent1);
                break;
            case R.id.qr_code_btn:// 我的二维码
                // Three gates are checked in order: a card must be bound (hasCard, from case 200),
                // a shop must be bound (hasShops, from case 100), and the shop state must be
                // neither pending review nor failed. For example, a shop whose state is 等待审核 only
                // shows that text as a toast.
                if (hasCard) {
                    if (hasShops) {
                        // state is assigned in the same step that sets hasShops, from the shop
                        // reply's status text.
                        if (state.equals("等待审核") || state.equals("认证失败")) {
                            Toast.makeText(this, state, Toast.LENGTH_SHORT).show();
                        } else {
                            crashT1Type = "4";
                            Intent typeD1 = new Intent(this,
                                    ShopCodeActy.class);
                            qrcodeURL = qrcodeURL;
                            // Passes the code URL saved from the shop reply to the shop code
                            // screen.
                            typeD1.putExtra("qrcodeURL", qrcodeURL);
                            // Sets the enter and exit animations used for the shop code
                            // transition.
                            overridePendingTransition(R.anim.in_shopcode, R.anim.out_shopcode);
                            startActivity(typeD1);
                        }
                    } else {
                        // No shop yet: the dialog has only a positive button, which opens shop
                        // creation with the binding extras.
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage("您还没有绑定自己的商户是否立即前往绑定？");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent(
                                                UserCenterActy.this,
                                                CreatShopActy.class);
                                        intent.putExtra("isBinding", 1);
                                        intent.putExtra("operationType", 1);
                                        startActivity(intent);
                                    }
                                });

                        builder.create();
                        builder.show();
                    }
                } else {
                    // No bound card: the confirm action opens the card editor, passing the user's
                    // name from the stored user object.
                    CreatDialog(
                            "温馨提示",
                            "使用商户功能必须先要绑定银行卡，是否立即前往绑定银行卡",
                            "立即前往", "再想想", UserCenterActy.this,
                            new BaseActy.DialogPostiveClick() {

                                @Override
                                public void onClick() {

                                    Intent intentAdd = new Intent();
                                    intentAdd.setClass(UserCenterActy.this,
                                            YunEditCardPackageActy.class);
                                    intentAdd.putExtra("userName",
                                            userVO.getUserName());
                                    intentAdd.putExtra("operationType", 1);
                                    intentAdd.putExtra("hasCard", true);
                                    intentAdd.putExtra("isClearCard", 1);
                                    startActivity(intentAdd);
                                }
                            }, false, false);
                }
                break;
            case R.id.promote_btn:// 推广
                Intent intentcomm = new Intent();
                intentcomm.putExtra("keyback", true);
                intentcomm.setClass(UserCenterActy.this,
                        ScanCodeRecommendationActy.class);
                startActivity(intentcomm);
                break;
            case R.id.my_store_btn: //我的商户
                Intent intent2 = new Intent(UserCenterActy.this, MyShopActy.class);
                startActivity(intent2);
                break;
            case R.id.message_center_btn: // 消息中心
               // The message center shows the same static notice as the rate button rather than
               // opening a screen.
               showDialogOne(UserCenterActy.this);
                break;
            case R.id.feedback_btn:// 意见反馈
                Intent intentFeed = new Intent();
                intentFeed.setClass(UserCenterActy.this, FeedBackActy.class);
                startActivity(intentFeed);
                break;
            case R.id.version_update_btn:// 版本更新信息
                startActivity(new Intent(UserCenterActy.this, YunVersionActy.class));
                break;
            case R.id.instructions_btn:// 使用说明
                startActivity(new Intent(UserCenterActy.this, NewUserLeadingActy.class));
                break;
            case R.id.exit_login_btn:// 退出登陆
                // On confirm it clears the push alias with an empty string plus the tag set, then
                // drops the stored user, opens login with quit set to true, and finishes this
                // screen so that back does not return here.
                CreatDialog("温馨提示", "是否退出登录？", "确定", "取消",
                        UserCenterActy.this, new BaseActy.DialogPostiveClick() {
                            @Override
                            public void onClick() {
                                // The outcome is reported to mAliasCallback, which schedules a
                                // retry on code 6002.
                                JPushInterface.setAliasAndTags(
                                        getApplicationContext(), "", dataSet,
                                        mAliasCallback);
                                myApplication.setUserVO(null);
                                Intent intent = new Intent(UserCenterActy.this,
                                        UserLoginActy.class);
                                intent.putExtra("quit", true);
                                startActivity(intent);
                                finish();
                            }
                        }, true, true);
                break;
            default:
                break;
        }
    }
    /**
     * Shows a fixed notice from the fee_no_strg string with only an OK button whose action is
     * empty; context is used only to read that string.
     */
    public void showDialogOne(Context context) {
        CreatDialog("温馨提示", context.getResources().getString(
                R.string.fee_no_strg), "确定",null, UserCenterActy.this, new BaseActy.DialogPostiveClick() {

            @Override
            public void onClick() {
            }

        }, true, true);
    }
    /**
     * 等级接口
     */
    public void userLevelInterface(final String userId, final String desResStrg) {
        // The loading dialog is shown before the network check, so the offline branch has to
        // dismiss it.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        if (NetUtils.checkNetStates(this)) {
            // The blocking request runs on a worker thread, and its raw reply goes to the
            // main-thread handler as what 1, because views may only be changed there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = RequestApplication.userGradleInfo(userId,
                            desResStrg);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();
        } else {
            // Offline: the loading dialog is closed and NetUtils.setNetStates is called instead of
            // sending a request.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(this);
        }
    }

    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that builds the activity, which is the main thread. Every reply and every JPush retry
     * is handled here, one at a time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A grade reply ends the loading wait started in userLevelInterface.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // 当前等级
                    String msgStr1 = (String) msg.obj;
                    // Replies are pipe-separated, and split takes a regex, so the pipe is escaped.
                    // A reply shaped like code|cipher|hash gives three parts; any other shape is
                    // ignored in this branch.
                    String msgArr1[] = msgStr1.split("\\|");
                    if (msgArr1.length == 3) {
                        try {
                            String respCode = msgArr1[0];
                            // Only code 1 carries an encrypted payload; other codes fall through
                            // without any message to the user.
                            if ("1".equals(respCode)) {
                                // Decrypts the second field with the same key that was sent in the
                                // request.
                                String data = Des3.decode(msgArr1[1],
                                        desResStrg);
                                // Logs only the payload length, not its content.
                                Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                                String md5Str = msgArr1[2];
                                // Integrity check: the MD5 of the ciphertext as received is
                                // compared with the server's value after Base64 decoding, and the
                                // JSON is parsed only when the two match exactly.
                                byte[] md5Last = md5Str.getBytes("UTF-8");
                                // 用Base64解码服务器返回的MD5值
                                String md5ServerStr = new String(
                                        Base64.decode(md5Last));
                                // 本地计算密文的MD5值
                                String md5LocalStr = MD5.mD5ofStr(msgArr1[1]);
                                Log.i("info", "md5加密后---->" + md5LocalStr);
                                Log.i("info", "服务器返回的MD5-->" + md5ServerStr);

                                if (md5LocalStr.equals(md5ServerStr)) {
                                    // 自定义GSON操作
                                    Gson gson = new Gson();
                                    ScanGradleInfoResVO responseVO = gson
                                            .fromJson(data,
                                                    ScanGradleInfoResVO.class);
                                    // 0000 is the success code inside the parsed body; any other
                                    // code leaves the label unchanged.
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        grade = responseVO.getGrade();
                                        // Grades 1 to 3 map to three titles, and grades 2 and 3
                                        // also swap the header picture. Any other grade leaves
                                        // both the label and the picture as they were.
                                        if (1 == grade) {
                                            img_Gradle_Tv.setText("当前等级：小二");
                                        } else if (2 == grade) {
                                            img_Gradle_Tv.setText("当前等级：伙计");
                                            img_pic_title_iv
                                                    .setBackgroundResource(R.drawable.yun_huoji_pic_iv);
                                        } else if (3 == grade) {
                                            img_Gradle_Tv.setText("当前等级：掌柜");
                                            img_pic_title_iv
                                                    .setBackgroundResource(R.drawable.yun_zg_pic_iv);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in decoding, hashing or parsing, including a null
                            // payload, is printed and the reply is dropped.
                            e.printStackTrace();
                        }
                    }
                    break;
                case 100: // 当前商户查询
                    String msgStr = (String) msg.obj;
                    String msgArr[] = msgStr.split("\\|");
                    // Accepts three or more parts, so extra trailing fields are ignored. The
                    // decrypted JSON is parsed straight away and this branch leaves the loading
                    // dialog alone.
                    if (msgArr.length >= 3) {
                        try {
                            String respCode = msgArr[0];
                            if ("1".equals(respCode)) {
                                String data = Des3.decode(msgArr[1],
                                        desResStrg);
                                Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                                // 自定义GSON操作
                                Gson gson = new Gson();
                                CurreantShopVO responseVO = gson.fromJson(data,
                                        CurreantShopVO.class);
                                if ("0000".equals(responseVO.getReqCode())) {
                                    Log.i("info",
                                            "state:"
                                                    + responseVO
                                                    .getStatusStr());
                                    // state, qrcodeURL and hasShops are set together, only when
                                    // the body carries the 0000 success code.
                                    state = responseVO.getStatusStr();
                                    qrcodeURL = responseVO.getQrcodeURL();
                                    hasShops = true;
                                }
                            } else {
                                // On failure the second field holds the error code. Codes 9990 and
                                // 9991 show a session dialog whose button opens login and finishes
                                // this screen; other codes are only logged.
                                Log.i("info", "错误代码:" + msgArr[1]);
                                if ("9990".equals(msgArr[1])) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆",
                                            "立即登陆", null,
                                            UserCenterActy.this,
                                            new BaseActy.DialogPostiveClick() {

                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(
                                                            UserCenterActy.this,
                                                            UserLoginActy.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, false, false);
                                } else if ("9991".equals(msgArr[1])) {
                                    CreatDialog("温馨提示",
                                            "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                            null, UserCenterActy.this,
                                            new BaseActy.DialogPostiveClick() {

                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(
                                                            UserCenterActy.this,
                                                            UserLoginActy.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, false, false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 200: // 卡包查询
                    // A card reply also closes the shared loading dialog, which may still be open
                    // from the grade request.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String msgStrQuery = (String) msg.obj;
                    String msgQueryAare[] = msgStrQuery.split("\\|");
                    // Same shape as the grade reply: code|cipher|hash on success, and
                    // code|errorCode|base64 message on failure.
                    if (msgQueryAare.length == 3) {
                        try {
                            String respCode = msgQueryAare[0];
                            if ("1".equals(respCode)) {
                                String data = Des3.decode(msgQueryAare[1],
                                        desResStrg);
                                Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                                String md5Str = msgQueryAare[2];
                                byte[] md5Last = md5Str.getBytes("UTF-8");
                                // 用Base64解码服务器返回的MD5值
                                String md5ServerStr = new String(
                                        Base64.decode(md5Last));
                                // 本地计算密文的MD5值
                                String md5LocalStr = MD5.mD5ofStr(msgQueryAare[1]);
                                Log.i("info", "md5加密后---->" + md5LocalStr);
                                Log.i("info", "服务器返回的MD5-->" + md5ServerStr);

                                if (md5LocalStr.equals(md5ServerStr)) {
                                    // 自定义GSON操作
                                    Gson gson = new Gson();
                                    Log.i("info", "  进入");
                                    CardPackageResVO responseBody = gson
                                            .fromJson(data,
                                                    CardPackageResVO.class);
                                    String reqCode = responseBody.getReqCode();
                                    if ("0000".equals(reqCode)) {
                                        // hasCard becomes true only when the list holds exactly
                                        // one card. For example, a list of two cards, or an empty
                                        // list, leaves it as it was.
                                        if (responseBody.getCardPList().size() == 1) {
                                            hasCard = true;
                                        }
                                    }

                                }
                            } else {
                                // On failure the third field is Base64-encoded UTF-8 error text,
                                // which is shown as a toast first; 9990 and 9991 then add the same
                                // re-login dialogs as the shop reply.
                                Log.i("info", "错误代码:" + msgQueryAare[1]);
                                String emsgErrorCode = new String(
                                        Base64
                                                .decode(msgQueryAare[2]
                                                        .getBytes("UTF-8")),
                                        "UTF-8");
                                Log.i("info", "错误描述:" + emsgErrorCode);
                                DialogUtils
                                        .showToast(UserCenterActy.this,
                                                emsgErrorCode);
                                if ("9990".equals(msgQueryAare[1])) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆",
                                            "立即登陆", null,
                                            UserCenterActy.this,
                                            new BaseActy.DialogPostiveClick() {

                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(
                                                            UserCenterActy.this,
                                                            UserLoginActy.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, false, false);
                                } else if ("9991".equals(msgQueryAare[1])) {
                                    CreatDialog("温馨提示",
                                            "您的账号已经被异地登陆，请重新登陆", "立即登陆",
                                            null, UserCenterActy.this,
                                            new BaseActy.DialogPostiveClick() {

                                                @Override
                                                public void onClick() {
                                                    Intent intent = new Intent(
                                                            UserCenterActy.this,
                                                            UserLoginActy.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, false, false);
                                }
                            }
                        } catch (Exception e) {
                            // String.valueOf turns a missing exception message into the text null
                            // before it is logged.
                            Log.e("******error******", String.valueOf(e.getLocalizedMessage()));
                            e.printStackTrace();
                        }
                    } else {
                        // A reply that does not split into exactly three parts is shown raw in a
                        // message dialog.
                        DialogUtils
                                .showMsgDialog(UserCenterActy.this, msgStrQuery);
                    }

                    break;
                // Retry path posted by mAliasCallback after a timeout: it sets the alias from
                // msg.obj again, this time with null tags.
                case MSG_SET_ALIAS:
                    Log.d("jpush", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * The parameter desdString shadows the field of the same name. onResume passes desResStrg,
     * which is the key case 100 decodes with, so the two must match.
     */
    private void getUserCurrentShop(final String userId,
                                    final String desdString) {
        if (NetUtils.checkNetStates(UserCenterActy.this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = RequestApplication.getUserShop(userId, "",
                            desdString);
                    Log.i("info", "当前商户" + result);
                    Message message = new Message();
                    // what 100 routes the reply to the shop branch of the handler.
                    message.what = 100;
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
     * 卡包查询
     */
    public void SettlementCardInfo(final String userId, int isClearCard) {
        // Uses the desResStrg field directly as the key. isClearCard can be captured by the worker
        // thread because it is never reassigned, which makes it effectively final.
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = RequestApplication.cardPackageList(userId,
                            isClearCard, desResStrg);
                    Message message = new Message();
                    // what 200 routes the reply to the card branch of the handler.
                    message.what = 200;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();

        } else {
            // Offline: closes the loading dialog if it is still open and calls
            // NetUtils.setNetStates.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(this);
        }
    }

    /**
     * Receives the JPush result for both the logout call and the retry, and sends any retry
     * through the handler instead of calling JPush again from here.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias,
                              Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("jpush", logs);
                    break;
                // 6002 is treated as a timeout: the same alias is posted as MSG_SET_ALIAS to run
                // after 1000 * 5 = 5000 ms. Because that handler case calls setAliasAndTags with
                // this callback again, repeated timeouts keep retrying every 5 seconds.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("jpush", logs);
                    handler.sendMessageDelayed(
                            handler.obtainMessage(
                                    MSG_SET_ALIAS,
                                    alias), 1000 * 5);
                    break;
                // Any other nonzero code is logged as an error and not retried.
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("jpush", logs);
            }
            Log.i("jpush", logs);
        }
    };
}
