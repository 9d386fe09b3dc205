/*
 * Collects a user's identity and payout details: an ID number, a name, a bank card number, an
 * opening bank and four camera photos (head shot, bank card front, ID front and ID back). onCreate
 * makes a DES3 key, reads earlier values from the intent and starts loading the bank list on a
 * worker thread. Camera results come back through onActivityResult, which downscales, rotates,
 * saves and Base64-encodes each photo and records it in the shared DataStore map. Submitting
 * validates the inputs, then sendRealInfo posts a multipart request from a worker thread. The
 * Handler receives the worker threads' replies, splits each "flag|payload|signature" string,
 * checks the MD5 signature, decodes the DES3 payload and routes the user onward, while two
 * TextWatchers regroup the ID and card numbers with spaces as they are typed.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.HttpReqUtils;
import com.drarorix.cap.utils.ImageUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RegularUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BankResVO;
import com.drarorix.cap.vo.RealNameAuthenticationReqVO;
import com.drarorix.cap.vo.RealNameAuthenticationResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.io.File;
import java.util.HashMap;

import org.bouncycastle.util.encoders.Base64;

/**
 * 注册完善个人信息
 *
 */
@SuppressLint("HandlerLeak")
public class RegisterPerfectInfoActy extends BaseActy implements View.OnClickListener {
    /**
     * Both photo paths resolve to the same directory on external storage. The four photos are kept
     * apart only by their file names (tpluspositive.jpg, tplusreverse.jpg, tplusmerchanticon.jpg,
     * tplusmerchantcard.jpg), so onClick and onActivityResult must use matching directory and name
     * pairs.
     */
    private String POSITIVE_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/temp/";
    /**
     * Used only for the bank card photo, request code 3. It yields the same string as
     * POSITIVE_Path, so that photo lands in the same directory as the other three.
     */
    private String REVERSE_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/temp/";
    /**
     * 个人正面照
     */
    private ImageView user_Positive_Iv;
    /**
     * 银行卡正面
     */
    private ImageView id_Card_Iv;
    /**
     * 身份证正面
     */
    private ImageView id_Positive_Iv;
    /**
     * 身份证反面
     */
    private ImageView id_Otherside_Iv;
    /**
     * 提交按钮
     */
    private Button register_Info_Btn;
    /**
     * 身份证号
     */
    private EditText id_Number_Edtv;
    /**
     * 收款人姓名
     */
    private EditText id_Name_Edtv;
    /**
     * 收款银行账号
     */
    private EditText receive_Number_Edtv;
    /**
     * 临时Uri对象
     */
    private Uri tmpuri;
    /**
     * Screen-wide DES3 key from Des3.generate32Key. It is passed to RequestApplication.bankData,
     * sent as fc_des3_key by sendRealInfo, and used to decode each reply payload, so it must not
     * change between sending a request and handling its reply.
     */
    private String desResStrg;
    /**
     * 开户银行选择
     */
    private TextView bankSpinnerTv;
    /**
     * 去除空格后的身份证号
     */
    private String temp;
    /**
     * Logged-in user, read from the application in onCreate. When it is present and has a
     * non-empty id, that id replaces the intent's userId at submit time.
     */
    private UserLoginResVO userVO;
    /**
     * 银行卡信息
     */
    private BankResVO responseVO;
    /**
     * Base64 text of the saved head photo. It is set in onActivityResult for request code 2 and
     * copied into requestVO on submit.
     */
    private String posImageStr;
    /**
     * Base64 text of the saved bank card photo, set for request code 3.
     */
    private String revImageStr;
    /**
     * Name picked in the bank dialog. It stays null until an item is clicked, and the OK button
     * copies it into openingBank as is, even when it is null.
     */
    private String bankName = null;

    /**
     * Camera output file for the head photo. onClick creates it, and onActivityResult rebuilds the
     * same path before reading it.
     */
    private File positiveFile;
    /**
     * 银行卡正面照
     */
    private File reverseFile;
    /**
     * Scratch bitmap that holds the downscaled photo. rotateBitMap recycles it, so only the
     * rotated copy may be drawn afterwards.
     */
    private Bitmap imageBitmap;
    private String password;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户手机号码
     */
    private String mobile;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 用户身份证
     */
    private String identityCard;
    /**
     * 开户行
     */
    private String openingBank;
    /**
     * 银行卡账号
     */
    private String bankCard;
    /**
     * When non-empty, this takes precedence over both the intent userId and the logged-in user's
     * id in onClick.
     */
    private String registerId;
    /**
     * Rebuilt on each submit and filled with the four Base64 photo strings.
     */
    private RealNameAuthenticationReqVO requestVO;
    /**
     * 是否垫付T1
     */
    private String crashT1Type;
    /**
     * 加载中Dialog
     */
    private Dialog dialog;

    /**
     * Server id of the bank chosen in the dialog. It is set in the same click as bankName, using
     * the same list index.
     */
    private int bankId;
    private Dialog carryDialog;
    /**
     * Kept in a field so the OK and Cancel listeners, which are created before the dialog exists,
     * can dismiss it once builder.create has assigned it.
     */
    private Dialog bankDialog;
    /**
     * 身份证正面照文件
     */
    private File merchantIconFile;
    /**
     * 身份证反面照文件
     */
    private File merchantOtherFile;
    /**
     * 身份证正面照字符串
     */
    private String merchantIconStr;
    /**
     * 身份证反面照字符串
     */
    private String merchantOtherStr;

    /**
     * Sets up the key, the views and the listeners, then copies the intent extras into fields. The
     * key is assigned before initView because initView calls getBankListInfo, whose worker thread
     * passes desResStrg to the bank request; the Handler decodes that request's reply with the
     * same key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_register_perfect);
        // 密钥
        desResStrg = Des3.generate32Key();
        // The inherited myApplication field is set here. The Handler reads it later to decide
        // where to go after a successful submission.
        myApplication = (ContextApplication) getApplicationContext();
        // 密钥
        desResStrg = Des3.generate32Key();
        // 获取用户信息
        if (myApplication.getUserVO() != null) {
            userVO = myApplication.getUserVO();
        }
        // initView must run before setBtnListener, which attaches listeners to the views that
        // initView looks up; in the other order the view fields would still be null.
        initView();
        setBtnListener();

        // Any extra may be absent, in which case getStringExtra returns null. userName, bankCard
        // and identityCard are overwritten from the inputs at submit time, while openingBank keeps
        // this value unless a bank is chosen in the dialog.
        Intent intent = getIntent();

        userId = intent.getStringExtra("userId");
        mobile = intent.getStringExtra("mobile");
        password = intent.getStringExtra("password");
        userName = intent.getStringExtra("userName");
        openingBank = intent.getStringExtra("openingBank");
        bankCard = intent.getStringExtra("bankCard");
        identityCard = intent.getStringExtra("identityCard");
        crashT1Type = intent.getStringExtra("crashT1Type");
        Log.i("info", "----crashT1Type---->" + crashT1Type);

        Log.i("info", "----userName---->" + !TextUtils.isEmpty(userName));
        Log.i("info", "----openingBank---->" + !TextUtils.isEmpty(openingBank));
        Log.i("info", "----bankCard---->" + !TextUtils.isEmpty(bankCard));
        Log.i("info", "----identityCard---->" + !TextUtils.isEmpty(identityCard));

    }

    /**
     * Looks up the views, starts the bank list download and attaches the formatting watchers.
     * Tapping the bank field before that reply has been parsed finds responseVO null, and then no
     * dialog appears.
     */
    public void initView() {
        user_Positive_Iv = (ImageView) this.findViewById(R.id.user_positive_iv);
        id_Card_Iv = (ImageView) this.findViewById(R.id.id_card_iv);
        id_Positive_Iv = (ImageView) this.findViewById(R.id.id_positive_iv);
        id_Otherside_Iv = (ImageView) this.findViewById(R.id.id_otherside_iv);
        register_Info_Btn = (Button) this.findViewById(R.id.register_info_btn);
        id_Name_Edtv = (EditText) this.findViewById(R.id.id_name_edtv);
        id_Number_Edtv = (EditText) this.findViewById(R.id.id_number_edtv);
        receive_Number_Edtv = (EditText) this.findViewById(R.id.receive_number_edtv);
        /**
         * 创建银行账户下拉列表显示
         */
        bankSpinnerTv = (TextView) this.findViewById(R.id.bankinfo_spin);
        getBankListInfo();
        // The card number field gets MyWatcher, which makes groups of four, and the ID field gets
        // MysWatcher, which makes groups of six. Each watcher keeps its own buffer and counters,
        // so one instance serves one field only.
        MyWatcher myWatcher = new MyWatcher();
        receive_Number_Edtv.addTextChangedListener(myWatcher);
        MysWatcher mysWatcher = new MysWatcher();
        id_Number_Edtv.addTextChangedListener(mysWatcher);

    }

    /**
     * 设置按钮
     */
    public void setBtnListener() {
        // All six views share this activity as their listener, and onClick tells them apart by
        // view id.
        user_Positive_Iv.setOnClickListener(this);
        id_Card_Iv.setOnClickListener(this);
        id_Positive_Iv.setOnClickListener(this);
        id_Otherside_Iv.setOnClickListener(this);
        register_Info_Btn.setOnClickListener(this);
        bankSpinnerTv.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The bank field opens the bank dialog and the submit button validates
     * and sends. Each of the four image views launches the camera with its own output file and
     * request code (2 head, 3 bank card, 200 ID front, 300 ID back), and onActivityResult matches
     * on the same codes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankinfo_spin:
                showBankInfo(responseVO);
                break;
            case R.id.register_info_btn:
                // 身份账号
                identityCard = id_Number_Edtv.getText().toString();// 去除空格
                // checkReceivables returns true for every input, so identityCard is always
                // replaced by temp. For blank input temp is not updated and keeps its last value,
                // which is null before any non-blank entry; a null then reaches the empty-ID toast
                // below.
                if (checkReceivables(identityCard)) {
                    identityCard = temp;
                }
                Log.i("info", "identityCard+++++->" + identityCard);
                userName = id_Name_Edtv.getText().toString();// 姓名
                // Only ordinary spaces are removed. Example: the formatted text 1234 5678 9012
                // 3456 becomes 1234567890123456.
                bankCard = receive_Number_Edtv.getText().toString().replace(" ", "");// 银行账号

                // 判断账号是否输入正确
                if (!TextUtils.isEmpty(identityCard)) {
                    if (!RegularUtils.checkIdcard(identityCard)) {
                        DialogUtils.showToast(this, getResources().getString(R.string.input_rightid_strg));
                        break;
                    }
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.input_id_strg));
                    break;
                }
                if (userName == null || "".equals(userName)) {
                    DialogUtils.showToast(this, getResources().getString(R.string.input_name_str));
                    break;
                }
                if (bankCard == null || "".equals(bankCard)) {
                    DialogUtils.showToast(this, getResources().getString(R.string.bankCardNo_empty_info));
                    break;
                }
                RealNameAuthenticationReqVO realReq = new RealNameAuthenticationReqVO();

                // Source order for userId: the intent extra, then the logged-in user's non-empty
                // id, then registerId when it is non-empty. The last one set wins.
                if (userVO != null && !TextUtils.isEmpty(userVO.getUserId())) {
                    userId = userVO.getUserId();
                }
                if (!TextUtils.isEmpty(registerId)) {
                    userId = registerId;
                }

                requestVO = new RealNameAuthenticationReqVO();

                requestVO.setHead(posImageStr);
                requestVO.setCreditPositive(revImageStr);
                requestVO.setIdPositive(merchantIconStr);
                requestVO.setIdBack(merchantOtherStr);

                Log.i("info", "head  posImageStr--++->" + posImageStr);
                Log.i("info", "bank  revImageStr--++->" + revImageStr);
                Log.i("info", "idp  merchantIconStr--++->" + merchantIconStr);
                Log.i("info", "ido  merchantOtherStr--++->" + merchantOtherStr);

                // 检测网络
                if (NetUtils.checkNetStates(this)) {
                    if (DataStore.getMap().get("positiveImage") == null) {
                        DialogUtils.showToast(this, "请拍摄您的手持刷卡器头像");
                        break;
                    } else if (DataStore.getMap().get("reverseImage") == null) {
                        DialogUtils.showToast(this, "请拍摄您的银行卡正面");
                        break;
                    } else if (DataStore.getMap().get("merchantIconImage") == null) {
                        DialogUtils.showToast(this, "请拍摄您的身份证正面");
                        break;
                    } else if (DataStore.getMap().get("merchantOtherImage") == null) {
                        DialogUtils.showToast(this, "请拍摄您的身份证背面");
                        break;
                    }
                    // sendRealInfo reads the identityCard, userName, bankCard, openingBank and
                    // userId fields and the DataStore files from its worker thread.
                    sendRealInfo(realReq);
                } else {
                    // With no network, control passes to NetUtils.setNetStates and nothing is
                    // sent.
                    NetUtils.setNetStates(this);
                }
                break;
            case R.id.user_positive_iv: // 手持刷卡器头像
                // With EXTRA_OUTPUT set, the camera app writes the full-size photo to that file
                // instead of returning it in the result intent, and onActivityResult then reads it
                // from the path.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // External storage must be mounted because the output file lives there. Otherwise
                // a toast is shown and no camera starts.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 指定调用相机拍照后照片的存储路径
                        File myImageDir = new File(POSITIVE_Path);
                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }
                        // The file name is fixed, so each new shot overwrites the previous head
                        // photo.
                        positiveFile = new File(myImageDir, "tpluspositive.jpg");
                        // tmpuri is overwritten by each of the four branches. onActivityResult
                        // rebuilds each path itself rather than reading this field.
                        tmpuri = Uri.fromFile(positiveFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    break;
                }
                break;
            case R.id.id_card_iv:
                // 银行卡正面图像
                Intent intents = new Intent("android.media.action.IMAGE_CAPTURE");
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 指定调用相机拍照后照片的存储路径
                        File myImageDir = new File(REVERSE_Path);
                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }
                        // Bank card photo, written under REVERSE_Path and returned with request
                        // code 3.
                        reverseFile = new File(myImageDir, "tplusreverse.jpg");
                        tmpuri = Uri.fromFile(reverseFile);
                        intents.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        startActivityForResult(intents, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    break;
                }
                break;
            case R.id.id_positive_iv: // 身份证正面图片
                Intent iconIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 指定调用相机拍照后照片的存储路径
                        File myImageDir = new File(POSITIVE_Path);
                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }
                        // ID front photo, returned with request code 200 and written to the same
                        // directory as the head photo.
                        merchantIconFile = new File(myImageDir, "tplusmerchanticon.jpg");
                        tmpuri = Uri.fromFile(merchantIconFile);
                        iconIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        startActivityForResult(iconIntent, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    break;
                }
                break;
            case R.id.id_otherside_iv:// 身份证反面图片
                Intent otherIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 指定调用相机拍照后照片的存储路径
                        File myImageDir = new File(POSITIVE_Path);
                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }

                        // ID back photo, returned with request code 300. Its name differs from
                        // tplusmerchanticon.jpg, so the two ID sides do not overwrite each other.
                        merchantOtherFile = new File(myImageDir, "tplusmerchantcard.jpg");
                        tmpuri = Uri.fromFile(merchantOtherFile);
                        otherIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        startActivityForResult(otherIntent, 300);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    break;
                }
                break;
        }
    }

    /**
     * 去除身份证号中的空格
     *
     * @param identityCard
     * @return
     */
    public boolean checkReceivables(String identityCard) {
        // Removes ordinary spaces only, so characters such as U+00A0 stay. Example: " 123456
        // 789012 345678 " gives temp 123456789012345678. The result is passed back through the
        // temp field, not the return value.
        if (identityCard != null && !"".equals(identityCard.trim())) {
            temp = identityCard.replace(" ", "").trim();
        }
        return true;
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch views. It handles what 1 (submission reply), 2 (login reply) and 4 (bank
     * list), each with the raw reply string in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The loading dialog from sendRealInfo is closed before parsing, so it closes
                    // on every outcome, including a parse exception.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String realMsg = (String) msg.obj;
                    // Replies are expected in the form flag|payload|signature. The pipe is escaped
                    // because split takes a regular expression. A reply with any other number of
                    // parts is shown verbatim in the else branch.
                    String[] strArray = realMsg.split("\\|");
                    if (strArray.length == 3) {
                        try {
                            // Flag 1 means success. The payload is DES3 text, decoded with
                            // desResStrg, and the third part is the Base64 form of the MD5
                            // expected for the payload.
                            if ("1".equals(strArray[0])) {
                                // 解密数据
                                String data = Des3.decode(strArray[1], desResStrg);
                                Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                                // 取出签名信息对数据信息解密 并作相应验证
                                byte[] base64ResStrg = org.bouncycastle.util.encoders.Base64.decode(strArray[2].getBytes("UTF-8"));
                                String md5Strg = new String(base64ResStrg);
                                // 服务器返回的md5与自身的md5比较
                                String resultStrg = MD5.mD5ofStr(strArray[1]);
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);
                                // 如果发送与接受MD5相同，进行json解析
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    RealNameAuthenticationResVO responseVO = gson.fromJson(data, RealNameAuthenticationResVO.class);
                                    // 0000 is the success code. Any other code shows the server's
                                    // reqMsg in an alert.
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        // 用户实名信息资料已提交成功
                                        DialogUtils.showToast(RegisterPerfectInfoActy.this, responseVO.getReqMsg());
                                        // 清空图片对象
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
                                            Log.i("info", "删除背面图片");
                                        }
                                        File mechantCardFl = (File) DataStore.getMap().get("merchantOtherFile");
                                        if (mechantCardFl != null) {
                                            mechantCardFl.delete();
                                            Log.i("info", "删除卡片图片");
                                        }

                                        // Removing the Bitmap keys makes the photo checks in
                                        // onClick fail until new photos are taken.
                                        DataStore.getMap().remove("reverseImage");
                                        DataStore.getMap().remove("positiveImage");
                                        DataStore.getMap().remove("merchantIconImage");
                                        DataStore.getMap().remove("merchantOtherImage");
                                        String statusDpi = responseVO.getStatus();
                                        // A logged-in user gets the returned status stored on the
                                        // shared user object, when that status is non-empty, and
                                        // goes to PeanutsHomeActy. Without a logged-in user the
                                        // flow goes to UserLoginActy.
                                        if (myApplication.getUserVO() != null) {
                                            if (!TextUtils.isEmpty(statusDpi)) {
                                                myApplication.getUserVO().setdPIStatus(statusDpi);
                                            }
                                            Intent intentHome = new Intent(RegisterPerfectInfoActy.this, PeanutsHomeActy.class);
                                            startActivity(intentHome);
                                        } else {
                                            Intent intentHomes = new Intent(RegisterPerfectInfoActy.this, UserLoginActy.class);
                                            startActivity(intentHomes);
                                        }

                                    } else { // 信息修改失败
                                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPerfectInfoActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("友情提示");
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        builder.create();
                                        builder.show();
                                    }
                                }

                            } else {
                                // For any flag other than 1, the second part is the error code.
                                // Only 9990 (session expired) and 9991 (account logged in
                                // elsewhere) get a dialog, and both lead to UserLoginActy and
                                // close this screen. Other codes are only logged.
                                String code = strArray[1];
                                // 错误码
                                Log.i("info", "错误代码:" + code);
                                // 判断常见的几种错误码
                                if ("9990".equals(code)) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, RegisterPerfectInfoActy.this, new DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            // 直接调到登陆页面
                                            startActivity(new Intent(RegisterPerfectInfoActy.this, UserLoginActy.class));
                                            RegisterPerfectInfoActy.this.finish();

                                        }
                                    }, false, false);

                                } else if ("9991".equals(code)) {
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, RegisterPerfectInfoActy.this, new DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            // 直接调到登陆页面
                                            startActivity(new Intent(RegisterPerfectInfoActy.this, UserLoginActy.class));
                                            RegisterPerfectInfoActy.this.finish();
                                        }
                                    }, false, false);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A reply without exactly three parts, such as plain error text, is shown
                        // as is.
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPerfectInfoActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(realMsg);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                    break;
                // Login reply, checked the same way as case 1. A reply whose reqCode is not 0000
                // shows nothing.
                case 2: // 登陆接口返回
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String useResponseMsg = (String) msg.obj;
                    String[] useStrArray = useResponseMsg.split("\\|");
                    if (useStrArray.length == 3) {
                        try {
                            if ("1".equals(useStrArray[0])) {
                                // 解密数据
                                String userData = Des3.decode(useStrArray[1], desResStrg);
                                Log.i("info", "响应数据为:" + (userData == null ? 0 : userData.length()));
                                // 取出签名信息对数据信息解密 并作相应验证
                                byte[] base64ResStrg = org.bouncycastle.util.encoders.Base64.decode(useStrArray[2].getBytes("UTF-8"));
                                String md5Strg = new String(base64ResStrg);
                                // 服务器返回的md5与自身的md5比较
                                String resultStrg = MD5.mD5ofStr(useStrArray[1]);
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);
                                // 如果发送与接受MD5相同，进行json解析
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    UserLoginResVO responseVO = gson.fromJson(userData, UserLoginResVO.class);
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        // 登陆成功
                                        String sessionId = responseVO.getSessionId();
                                        Log.i("info", "登录成功后" + sessionId);
                                        // A session id is copied only when it is non-empty, so an
                                        // empty one leaves the shared ConstantsUtil.SESSION_ID as
                                        // it was.
                                        if (!TextUtils.isEmpty(sessionId)) {
                                            ConstantsUtil.SESSION_ID = sessionId;
                                        }

                                        // 在application中存储用户信息
                                        myApplication = (ContextApplication) getApplicationContext();
                                        // The user object is stored in the application, where
                                        // onCreate and the case 1 branch read it through
                                        // getUserVO.
                                        myApplication.setUserVO(responseVO);

                                        Intent intentHome = new Intent(RegisterPerfectInfoActy.this, PeanutsHomeActy.class);
                                        startActivity(intentHome);

                                        // This screen finishes after the home screen starts, so
                                        // Back does not return here.
                                        RegisterPerfectInfoActy.this.finish();

                                    }
                                }

                            } else {
                                String code = useStrArray[1];
                                // 错误码
                                Log.i("info", "错误代码:" + code);
                                // On error, the third part of this reply is a Base64 error
                                // description, which is decoded as UTF-8 and shown in an alert.
                                String eMsg = new String(org.bouncycastle.util.encoders.Base64.decode(useStrArray[2].getBytes("UTF-8")), "UTF-8"); // 错误描述
                                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPerfectInfoActy.this);
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle("友情提示");
                                builder.setMessage(eMsg);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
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
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPerfectInfoActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(useResponseMsg);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                    break;
                // Bank list reply from getBankListInfo. It uses a different Base64 decoder from
                // the other cases but the same MD5 comparison. With a matching signature, the
                // parsed BankResVO is stored in the responseVO field whatever its reqCode, and
                // showBankInfo reads it later.
                case 4:
                    String bankBankStrg = (String) msg.obj;
                    String[] strBankArray = bankBankStrg.split("\\|");
                    if (strBankArray.length == 3) {
                        try {
                            if ("1".equals(strBankArray[0])) {
                                // 解密数据
                                String dataBank = Des3.decode(strBankArray[1], desResStrg);
                                Log.i("info", "响应数据为:" + (dataBank == null ? 0 : dataBank.length()));
                                // 取出签名信息对数据信息解密 并作相应验证
                                byte[] base64Resss = it.sauronsoftware.base64.Base64.decode(strBankArray[2].getBytes("UTF-8"));
                                String md5Strg = new String(base64Resss);
                                // 服务器返回的md5与自身的md5比较
                                String resultStrg = MD5.mD5ofStr(strBankArray[1]);
                                Log.i("info", "md5加密后---->" + resultStrg);
                                Log.i("info", "服务器返回的MD5-->" + md5Strg);
                                // 如果发送与接受MD5相同，进行json解析
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    responseVO = gson.fromJson(dataBank, BankResVO.class);
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        // 成功
                                    }
                                }
                            } else {
                                String code = strBankArray[1];
                                // 错误码
                                Log.i("info", "错误代码:" + code);
                                // The error description is Base64 UTF-8 text, decoded the same way
                                // as in the login case.
                                String eMsg = new String(it.sauronsoftware.base64.Base64.decode(strBankArray[2].getBytes("UTF-8")), "UTF-8"); // 错误描述
                                Log.i("info", "错误描述:" + eMsg);
                                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPerfectInfoActy.this);
                                builder.setIcon(android.R.drawable.ic_dialog_alert);
                                builder.setTitle("友情提示");
                                builder.setMessage(eMsg);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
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
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterPerfectInfoActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(bankBankStrg);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create();
                        builder.show();
                    }
                    break;
            }

        }
    };

    /**
     * Handles the four camera request codes from onClick. Any result other than RESULT_OK, such as
     * a cancelled capture, leaves the earlier photo and DataStore entries in place. Each branch
     * follows the same steps: read the file, pass the bytes to ImageUtils.optimizeBitmap with 400
     * by 400, rotate, show, save over the same file at quality 100, record the File and Bitmap in
     * DataStore, then re-read the file and Base64-encode it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("info", "onActivityResult-----<RealName");
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 2:// 用户正面图片
                    try {
                        // Rebuilt from the fixed directory and name, so it matches the
                        // EXTRA_OUTPUT file chosen in onClick.
                        positiveFile = new File(POSITIVE_Path, "tpluspositive.jpg");
                        byte[] bitPos = ImageUtils.readStream(positiveFile);
                        imageBitmap = ImageUtils.optimizeBitmap(bitPos, 400, 400);
                        Log.i("info", "width121" + imageBitmap.getWidth() + "height162" + imageBitmap.getHeight());
                        if (imageBitmap != null) {
                            Bitmap bitNewMap = this.rotateBitMap(imageBitmap);
                            user_Positive_Iv.setImageBitmap(bitNewMap);
                            // Saving over the camera file means both the uploaded file and the
                            // Base64 string hold the rotated, downscaled image rather than the
                            // original shot.
                            ImageUtils.saveBitmap(bitNewMap, positiveFile.getAbsolutePath(), 100);
                            // 放入相应数据对象里
                            DataStore.getMap().put("positiveFile", positiveFile);
                            DataStore.getMap().put("positiveImage", bitNewMap);
                            // The file is read again after saving, so the Base64 text encodes the
                            // saved JPEG bytes rather than the in-memory bitmap.
                            byte[] streamPositive = ImageUtils.readStream(positiveFile);
                            posImageStr = new String(Base64.encode(streamPositive));// 编码正面照
                            Log.i("info", "posImageStr--->" + posImageStr);
                        }
                    } catch (Exception e) {
                        // A failure before the DataStore puts, such as a missing file, leaves this
                        // photo's keys unset, so onClick keeps asking for it.
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // 银行卡正面
                    Log.i("info", "reverse----->");
                    try {
                        // Same steps for the bank card. The DataStore keys are reverseFile and
                        // reverseImage, and sendRealInfo uploads the file as creditPositive.
                        reverseFile = new File(REVERSE_Path, "tplusreverse.jpg");
                        byte[] bitRev = ImageUtils.readStream(reverseFile);
                        imageBitmap = ImageUtils.optimizeBitmap(bitRev, 400, 400);
                        if (imageBitmap != null) {
                            Log.i("info", "reverse bitmap not null");
                            Bitmap bitRevMap = this.rotateBitMap(imageBitmap);
                            id_Card_Iv.setImageBitmap(bitRevMap);
                            // 保存图片
                            ImageUtils.saveBitmap(bitRevMap, reverseFile.getAbsolutePath(), 100);
                            // 放入到相应的数据对象里
                            DataStore.getMap().put("reverseFile", reverseFile);
                            DataStore.getMap().put("reverseImage", bitRevMap);
                            // 以流的形式读取 相应的文件
                            byte[] streamReverse = ImageUtils.readStream(reverseFile);
                            // 对文件利用base64存储
                            revImageStr = new String(Base64.encode(streamReverse));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 200:// 身份证正面图片
                    try {
                        // ID front: the keys are merchantIconFile and merchantIconImage, and
                        // sendRealInfo uploads this file as idPositive.
                        merchantIconFile = new File(POSITIVE_Path, "tplusmerchanticon.jpg");
                        byte[] bitPos = ImageUtils.readStream(merchantIconFile);
                        imageBitmap = ImageUtils.optimizeBitmap(bitPos, 400, 400);
                        if (imageBitmap != null) {
                            Log.i("info", "reverse bitmap not null");
                            Bitmap bitRevMap = this.rotateBitMap(imageBitmap);
                            id_Positive_Iv.setImageBitmap(bitRevMap);
                            // 保存图片
                            ImageUtils.saveBitmap(bitRevMap, merchantIconFile.getAbsolutePath(), 100);
                            // 放入到相应的数据对象里
                            DataStore.getMap().put("merchantIconFile", merchantIconFile);
                            DataStore.getMap().put("merchantIconImage", bitRevMap);
                            // 以流的形式读取 相应的文件
                            byte[] streamReverse = ImageUtils.readStream(merchantIconFile);
                            // 对文件利用base64存储
                            merchantIconStr = new String(Base64.encode(streamReverse));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 300:// 身份证反面图片
                    try {
                        // ID back: the keys are merchantOtherFile and merchantOtherImage, and the
                        // file is uploaded as idBack.
                        merchantOtherFile = new File(POSITIVE_Path, "tplusmerchantcard.jpg");
                        byte[] bitPos = ImageUtils.readStream(merchantOtherFile);
                        imageBitmap = ImageUtils.optimizeBitmap(bitPos, 400, 400);
                        if (imageBitmap != null) {
                            Log.i("info", "reverse bitmap not null");
                            Bitmap bitRevMap = this.rotateBitMap(imageBitmap);
                            id_Otherside_Iv.setImageBitmap(bitRevMap);
                            // 保存图片
                            ImageUtils.saveBitmap(bitRevMap, merchantOtherFile.getAbsolutePath(), 100);
                            // 放入到相应的数据对象里
                            DataStore.getMap().put("merchantOtherFile", merchantOtherFile);
                            DataStore.getMap().put("merchantOtherImage", bitRevMap);
                            // 以流的形式读取 相应的文件
                            byte[] streamReverse = ImageUtils.readStream(merchantOtherFile);
                            // 对文件利用base64存储
                            merchantOtherStr = new String(Base64.encode(streamReverse));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }

    }

    /**
     * 旋转Bitmap
     *
     * @param bp
     * @return
     */
    public static Bitmap rotateBitMap(Bitmap bp) {
        // 顺时针旋转90度
        Matrix matrix = new Matrix();
        // A positive angle in postRotate turns clockwise in Android's y-down coordinates, so a
        // 300x400 bitmap comes out 400x300. The true filter flag smooths the resampled pixels. The
        // source is recycled afterwards, so callers must use only the returned bitmap.
        matrix.reset();
        matrix.postRotate(90);
        Bitmap nowBp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
        if (!bp.isRecycled()) { // 回收原图
            bp.recycle();
        }
        return nowBp;
    }

    /**
     * 获取银行集合数据
     */
    public void getBankListInfo() {
        // Fetches the bank list off the main thread and hands the raw reply to the Handler as what
        // 4. A failed request is only printed, which leaves responseVO null so that tapping the
        // bank field does nothing. Without a network, this closes the loading dialog if it is
        // showing and calls NetUtils.setNetStates.
        if (NetUtils.checkNetStates(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 请求
                    String bankResult;
                    try {
                        bankResult = RequestApplication.bankData(desResStrg);
                        // A new Message is made for each reply, and sendMessage queues it for
                        // handling on the main thread.
                        Message message = new Message();
                        message.what = 4;
                        message.obj = bankResult;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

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
     * 银行卡信息
     *
     * @param responseVO
     */
    public void showBankInfo(final BankResVO responseVO) {
        // Builds a modal single-choice list of bank names from the downloaded BankResVO. Nothing
        // appears if the list is null or empty. Index i in mobiles matches index i in getBankList,
        // which lets the item listener read the bank id by the same index.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择银行");
        if (responseVO != null && responseVO.getBankList() != null) {
            if (responseVO.getBankList().size() >= 1) {
                final String[] mobiles = new String[responseVO.getBankList().size()];
                for (int i = 0; i < responseVO.getBankList().size(); i++) {
                    mobiles[i] = responseVO.getBankList().get(i).getName();
                }

                // With -1, no item starts checked. Pressing OK without a tap leaves bankName at
                // its earlier value, which is null the first time, and leaves the field text
                // unchanged.
                builder.setSingleChoiceItems(mobiles, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bankName = mobiles[which];
                        bankId = responseVO.getBankList().get(which).getId();
                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("info", "选择到的银行卡+++++++--" + bankName);
                        if (!TextUtils.isEmpty(bankName)) {
                            bankSpinnerTv.setText(bankName);
                        }
                        // openingBank is the value sendRealInfo sends for the bank; the TextView
                        // text is for display only.
                        openingBank = bankName; // 赋给相应的值
                        bankDialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bankDialog.dismiss();
                    }
                });
                bankDialog = builder.create();
                // Back presses and outside taps cannot close this dialog, so it ends only through
                // OK or Cancel.
                bankDialog.setCancelable(false);
                bankDialog.setCanceledOnTouchOutside(false);
                bankDialog.show();
            }
        }
    }

    /**
     * 发送实名信息到服务器
     *
     * @param realNameVO
     */
    public void sendRealInfo(final RealNameAuthenticationReqVO realNameVO) {
        // Shows the loading dialog, then posts the form on a new thread. The Handler closes the
        // dialog when a reply arrives, and the catch block closes it on failure. The form is built
        // from the activity fields set in onClick and from the photo files in DataStore.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 请求
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("action", "userDPIAction_perfectInfo"); // 完善用户信息
                map.put("clientType", "2"); // 终端类型
                map.put("terminalTypeId", ConstantsUtil.TERMINAL_ID + ""); // 终端ID
                map.put("roleId", ConstantsUtil.ROLE_ID + ""); // 用户角色ID
                map.put("userId", userId); // 用户编码
                Log.i("info", "userId------->:" + userId);
                map.put("identityCard", identityCard); // 身份证号码
                Log.i("info", "identityCard------>:" + identityCard);
                map.put("userName", userName); // 用户姓名
                Log.i("info", "userName------->:" + userName);
                map.put("bankCard", bankCard); // 银行卡号
                Log.i("info", "bankCard------->:" + bankCard);
                map.put("openingBank", openingBank); // 开户行
                Log.i("info", "openingBank------->:" + openingBank);
                map.put("fc_des3_key", desResStrg);
                // File parts: each form field name maps to a DataStore file recorded in
                // onActivityResult. Each file is stored together with the Bitmap key that onClick
                // checks before calling here.
                HashMap<String, File> fileMap = new HashMap<String, File>();
                // 放Header对象的名
                fileMap.put("idPositive", (File) DataStore.getMap().get("merchantIconFile"));
                fileMap.put("idBack", (File) DataStore.getMap().get("merchantOtherFile"));
                fileMap.put("head", (File) DataStore.getMap().get("positiveFile"));
                // 放CreditPositive对象的名
                fileMap.put("creditPositive", (File) DataStore.getMap().get("reverseFile"));
                try {
                    // 返回的响应数据
                    String realResponseMsg = HttpReqUtils.postAsMultipart(ConstantsUtil.PICTURE_HTTP_URL, map, fileMap);
                    // 发送
                    Message message = new Message();
                    message.what = 1;
                    message.obj = realResponseMsg;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Looper.prepare gives this worker thread its own Looper before
                    // DialogUtils.showMsgDialog runs on it. Looper.loop then blocks the thread,
                    // which keeps processing messages instead of ending.
                    Looper.prepare();
                    DialogUtils.showMsgDialog(RegisterPerfectInfoActy.this, "亲，连接超时，请稍后再试~");
                    Looper.loop();
                }
            }
        }).start();
    }

    /**
     * 说明：监听输入框变化
     */
    class MysWatcher implements TextWatcher {
        // 记录输入框的变化前长度
        int beforeTextLength = 0;
        // 记录输入框的变化后长度
        int onTextLength = 0;
        // 判断输入框发生变化
        boolean isChanged = false;
        // 记录光标位置
        int location = 0;
        /**
         * Filled from the buffer in afterTextChanged. The text set on the field comes from
         * buffer.toString(), not from this array.
         */
        private char[] tempChar;
        /**
         * Holds the full new text: beforeTextChanged empties it and onTextChanged appends the
         * whole sequence, so afterTextChanged works on the complete field content.
         */
        private StringBuffer buffer = new StringBuffer();
        // 变化前的空格数
        int konggeNumberB = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // konggeNumberB counts only U+00A0 characters. The spaces this watcher removes and
            // inserts are ordinary U+0020 spaces.
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == '\u00a0') {
                    konggeNumberB++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Formatting is armed only when the length changed and exceeds 3 characters. The
            // isChanged == false test matters because setText in afterTextChanged calls this
            // watcher again while isChanged is still true. The nested call lands in the else
            // branch and clears the flag, so the nested afterTextChanged does nothing and the
            // recursion stops.
            if (onTextLength != beforeTextLength && onTextLength > 3 && isChanged == false) {
                isChanged = true;
            } else {
                isChanged = false;
            }

        }

        @SuppressLint("InlinedApi")
        @Override
        public void afterTextChanged(Editable s) {
            // Removes every ordinary space, then inserts one wherever (index + 1) is a multiple of
            // 7. Each inserted space shifts the remaining characters, so the result is groups of
            // six with no trailing space: 123456789012345678 becomes 123456 789012 345678.
            if (isChanged) {
                // 获取光标的位置
                location = id_Number_Edtv.getSelectionEnd();
                int index = 0;
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        // 删除空格
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                // The second scan restarts at 0 over the buffer, which now has no spaces.
                index = 0;
                int konggeNumberC = 0;
                while (index < buffer.length()) {
                    if ((index + 1) % 7 == 0) {
                        // 插入空格
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }
                // 如果增加后空格多了一个
                if (konggeNumberC > konggeNumberB) {
                    // 添加过空格后光标位置向右移至正常的位置
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // The cursor moves right by the inserted spaces minus the counted U+00A0
                // characters, then is clamped to the new text. Example: typing 7 after 123456
                // gives 1234567 with the cursor at 7; one space is inserted and the cursor moves
                // to 8, the end of 123456 7. Typing 8 next gives a cursor of 9 plus 1, which is
                // clamped to 9.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                // setText replaces the whole content and resets the cursor, so the selection is
                // set again afterwards. It also re-enters this watcher, which the isChanged test
                // handles.
                id_Number_Edtv.setText(str);
                Editable etable = id_Number_Edtv.getText();
                Selection.setSelection(etable, location);
                // Reset so that the next edit is judged afresh by onTextChanged.
                isChanged = false;
            }
        }
    }

    /**
     * 说明：监听输入框变化
     */
    class MyWatcher implements TextWatcher {
        // 记录输入框的变化前长度
        int beforeTextLength = 0;
        // 记录输入框的变化后长度
        int onTextLength = 0;
        // 判断输入框发生变化
        boolean isChanged = false;
        // 记录光标位置
        int location = 0;
        /**
         * Same role as in MysWatcher: a copy of the buffer; the field text comes from
         * buffer.toString().
         */
        private char[] tempChar;
        /**
         * Emptied in beforeTextChanged and refilled with the whole new text in onTextChanged.
         */
        private StringBuffer buffer = new StringBuffer();
        // 变化前的空格数
        int konggeNumberB = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i = 0; i < s.length(); i++) {
                // Only U+00A0 characters are counted, not the ordinary spaces this watcher
                // inserts.
                if (s.charAt(i) == '\u00a0') {
                    konggeNumberB++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Same arming rule and recursion guard as MysWatcher: the nested call made by setText
            // clears isChanged instead of formatting again.
            if (onTextLength != beforeTextLength && onTextLength > 3 && isChanged == false) {
                isChanged = true;
            } else {
                isChanged = false;
            }

        }

        @SuppressLint("InlinedApi")
        @Override
        public void afterTextChanged(Editable s) {
            // Groups of four for the card number: a space goes wherever (index + 1) is a multiple
            // of 5, so 1234567890123456 becomes 1234 5678 9012 3456. onClick removes these spaces
            // again before sending.
            if (isChanged) {
                // 获取光标的位置
                location = receive_Number_Edtv.getSelectionEnd();
                int index = 0;
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        // 删除空格
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                index = 0;
                int konggeNumberC = 0;
                while (index < buffer.length()) {
                    if ((index + 1) % 5 ==0) {
                        // 插入空格
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }
                // 如果增加后空格多了一个
                if (konggeNumberC > konggeNumberB) {
                    // 添加过空格后光标位置向右移至正常的位置
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // Example: typing 5 after 1234 gives 12345 with the cursor at 5; one space is
                // inserted and the cursor moves to 6, the end of 1234 5. The clamp keeps the
                // cursor within the text when the added count overshoots.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                // As in MysWatcher, setText resets the cursor and re-enters this watcher, so the
                // selection is restored right after it.
                receive_Number_Edtv.setText(str);
                Editable etable = receive_Number_Edtv.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    }
}
