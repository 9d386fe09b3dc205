/*
 * Lets a signed-in user register a shop, or edit one, by entering a name and address and taking up
 * to four photos with the camera. Each photo is written to a fixed file, scaled, rotated, shown in
 * its ImageView and kept both in DataStore's map and as a Base64 string. The upload button checks
 * the input, asks for a type in a dialog, and then sendCreatShopInfo posts everything from a
 * worker thread. When operationType is "2", getUserOtherShop first loads the existing shop and
 * InnerTask downloads its four images into the views. Both network results come back through one
 * Handler whose InnerCallBack runs on the main thread and handles the "code|payload|digest" reply.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.ImageUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BaseResVO;
import com.drarorix.cap.vo.CurreantShopVO;
import com.drarorix.cap.vo.UserLoginResVO;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.bouncycastle.util.encoders.Base64;

/**
 * One onClick serves every clickable view and dispatches on the view id; the four photo ImageViews
 * act both as camera triggers and as previews of the latest picture.
 */
public class CreatShopSimpleActy extends BaseActy implements View.OnClickListener{


    private ImageView iv_back;
    /**
     * In edit mode the upload reads these four views' drawing caches, so whatever bitmap they show
     * at that moment is what gets sent.
     */
    private ImageView iv_user_id_font;
    private ImageView iv_user_id_back;
    private ImageView iv_user_zhizhao;
    private ImageView iv_user_id_shouyintai;
    private Button bt_upload;
    private EditText etShopName, etShopAddress;
    /**
     * Progress dialog shared by sendCreatShopInfo and getUserOtherShop; each reassigns it, and
     * InnerCallBack dismisses it when the reply arrives.
     */
    private Dialog dialog;


    /**
     * Built in initView on the main thread, so messages that worker threads send to it are handled
     * on the UI thread, where the views can be changed.
     */
    private Handler handler;
    /**
     * Directory for camera output. All four photos live here under fixed names, so retaking a
     * photo overwrites the earlier file.
     */
    private String POSITIVE_Path;
    /**
     * Holds the most recently decoded capture, before rotation.
     */
    private Bitmap imageBitmap;
    /**
     * File URI passed to the camera as EXTRA_OUTPUT for the capture in progress.
     */
    private Uri tmpuri;

    /**门头照*/
    private File shopFontFile;
    /**门内照*/
    private File shopInFile;
    /**收银台照*/
    private File shouyintaiFile;
    /**执照*/
    private File zhizhaoFile;

    private String shopName;
    private String shopAddress;
    private String userId;
    private String mobile;
    private String shopId;
    /**
     * Raw reply from addUserShop, handed to the handler as the obj of message 101.
     */
    private String realResponseMsg;
    /**
     * Key from Des3.generate32Key, created once per activity instance. It is sent with each
     * request and later used to decode the reply, so it must stay the same between a request and
     * its response.
     */
    private String desResStrg;
    private UserLoginResVO userVO;
    /**
     * String form of the int extra, "1" when the extra is missing. The value "2" makes initData
     * load an existing shop and makes the upload encode the images from the views.
     */
    private String operationType;
    /**
     * Built the same way as operationType and passed unchanged to addUserShop.
     */
    private String isBinding;


    /**
     * Base64 image payloads passed to addUserShop. They are filled in onActivityResult from the
     * saved files or, in edit mode, just before upload from the ImageViews.
     */
    private String shopFontImg;
    private String shopInImg;
    private String shouyintaiImg;
    private String zhizhaoImg;
    /**
     * Set to "4" or "3" by the choice dialog shown on upload, and sent as-is in the request.
     */
    private String crashT1Type;
    /**
     * Prefix joined with the relative image paths returned by the shop query to form the download
     * URLs for InnerTask.
     */
    private String httpReq = "http://www.shop-server.example:8000/proOneMobile/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_creat_simple);
        // initView must run first, because initData may call getUserOtherShop, which posts to the
        // handler that initView creates.
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        bt_upload = (Button)findViewById(R.id.bt_upload);
        etShopName = (EditText)findViewById(R.id.et_shop_name);
        etShopAddress = (EditText)findViewById(R.id.et_shop_username);
        iv_user_id_font = (ImageView)findViewById(R.id.iv_user_id_font);
        iv_user_id_back = (ImageView)findViewById(R.id.iv_user_id_back);
        iv_user_id_shouyintai = (ImageView)findViewById(R.id.iv_user_id_shouyintai);
        iv_user_zhizhao = (ImageView)findViewById(R.id.iv_user_simple_zhizhao);
        handler = new Handler(new InnerCallBack());
        setOnListener();
    }


    private void initData() {
        // Creates the per-screen key before any request is made, since getUserOtherShop below
        // already needs it.
        desResStrg = Des3.generate32Key();
        // Reads the logged-in user's id and mobile from the application object; both are sent in
        // every request from this screen.
        userVO = myApplication.getUserVO();
        userId = userVO.getUserId();
        mobile = userVO.getMobile();
        POSITIVE_Path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/camera/temp/";
        shopId = getIntent().getStringExtra("shopId");
        // getIntExtra falls back to 1, so without the extra the string is "1"; an extra of 2
        // becomes "2" and triggers the lookup below.
        operationType = getIntent().getIntExtra("operationType",1)+"";
        isBinding = getIntent().getIntExtra("isBinding",1)+"";

        if(operationType.equals("2")){
            getUserOtherShop(userId, shopId, desResStrg);
        }
    }

    private void setOnListener() {
        iv_back.setOnClickListener(this);
        bt_upload.setOnClickListener(this);
        iv_user_id_font.setOnClickListener(this);
        iv_user_id_back.setOnClickListener(this);
        iv_user_id_shouyintai.setOnClickListener(this);
        iv_user_zhizhao.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_user_id_font:
                // This intent variable is declared in the first case and reused by the later
                // cases, since every case of the switch shares one scope.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera writes to external storage, so when it is not mounted the user gets a
                // toast and no capture starts.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 制定指定路径
                        File myImageDir = new File(POSITIVE_Path);

                        if (!myImageDir.exists()) {
                            // Creates the temp directory, including its parents, on first use.
                            myImageDir.mkdirs();
                        }

                        // Fixed name: each new front photo replaces the last one, and
                        // onActivityResult case 1 rebuilds this same path to read it back.
                        shopFontFile = new File(myImageDir, "shopfont.jpg");// 临时变量保存大图路径
                        tmpuri = Uri.fromFile(shopFontFile);
                        // 输出路径保存完整大图
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        // Request code 1 routes the result to case 1 in onActivityResult; the
                        // codes for the other photos are 2, 3 and 4.
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    return;
                }
                break;

            case R.id.iv_user_id_back:

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 制定指定路径
                        File myImageDir = new File(POSITIVE_Path);

                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }

                        // Same flow as the front photo, but with shopin.jpg and request code 2,
                        // which fills iv_user_id_back.
                        shopInFile = new File(myImageDir, "shopin.jpg");// 临时变量保存大图路径
                        tmpuri = Uri.fromFile(shopInFile);
                        // 输出路径保存完整大图
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        startActivityForResult(intent, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    return;
                }
                break;

            case R.id.iv_user_id_shouyintai:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 制定指定路径
                        File myImageDir = new File(POSITIVE_Path);

                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }

                        // Same flow with shouyintai.jpg and request code 3.
                        shouyintaiFile = new File(myImageDir, "shouyintai.jpg");// 临时变量保存大图路径
                        tmpuri = Uri.fromFile(shouyintaiFile);
                        // 输出路径保存完整大图
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        startActivityForResult(intent, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    return;
                }
                break;

            case R.id.bt_upload:
                // TextUtils.isEmpty does not trim, so a name or address made only of spaces still
                // passes the check below.
                shopName = etShopName.getText().toString();
                shopAddress = etShopAddress.getText().toString();

                if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(shopAddress)) {
                    // In edit mode the current view contents are re-encoded. These may be the
                    // downloaded images or newly taken ones, and they replace any strings set in
                    // onActivityResult.
                    if(operationType.equals("2")) {
                        // The cache is enabled only long enough to encode the bitmap and is then
                        // disabled, which releases it.
                        iv_user_id_font.setDrawingCacheEnabled(true);
                        shopFontImg = Bitmap2String(iv_user_id_font.getDrawingCache());
                        iv_user_id_font.setDrawingCacheEnabled(false);
                        iv_user_id_back.setDrawingCacheEnabled(true);
                        shopInImg = Bitmap2String(iv_user_id_back.getDrawingCache());
                        iv_user_id_back.setDrawingCacheEnabled(false);
                        iv_user_id_shouyintai.setDrawingCacheEnabled(true);
                        shouyintaiImg = Bitmap2String(iv_user_id_shouyintai.getDrawingCache());
                        iv_user_id_shouyintai.setDrawingCacheEnabled(false);
                        iv_user_zhizhao.setDrawingCacheEnabled(true);
                        zhizhaoImg = Bitmap2String(iv_user_zhizhao.getDrawingCache());
                        iv_user_zhizhao.setDrawingCacheEnabled(false);
                    }else {
                        // For a new shop, three photos must already be in DataStore's map. Each
                        // missing one stops the upload with its own toast, checked in the order
                        // front, inside, shouyintai.
                        if(DataStore.getMap().get("shopFontImage") == null){
                            DialogUtils.showToast(this,"请拍摄您的店铺门头照");

                            return;
                        }
                        if(DataStore.getMap().get("shopInImage") == null){
                            DialogUtils.showToast(this,"请拍摄您的店铺内照");
                            return;
                        }
                        // zhizhaoImage is not checked, so the fourth photo may be left out and
                        // zhizhaoImg is then sent with whatever value it holds.
                        if(DataStore.getMap().get("shouyintaiImage") == null){
                            DialogUtils.showToast(this,"请拍摄您的收银台照片");
                            return;
                        }

                    }
                }else{
                    Toast.makeText(this,"请填写门店信息！！！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The upload is not sent yet: a dialog first asks for the type, and only its two
                // choice icons call sendCreatShopInfo.
                final AlertDialog.Builder builder = new  AlertDialog.Builder(this);
                final AlertDialog alertDialog = builder.create();
                View v = LayoutInflater.from(this).inflate(R.layout.dialog_crashtype,null);
                alertDialog.setView(v);
                ImageView cancel = (ImageView) v.findViewById(R.id.iv_cancel);
                ImageView d0 = (ImageView) v.findViewById(R.id.iv_d0);
                ImageView d1 = (ImageView) v.findViewById(R.id.iv_d1);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                d0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The d0 choice sends "4" and d1 sends "3"; crashT1Type is set before
                        // sendCreatShopInfo reads it on the worker thread.
                        crashT1Type ="4";
                        sendCreatShopInfo();
                        alertDialog.dismiss();
                    }
                });
                d1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        crashT1Type = "3";
                        sendCreatShopInfo();
                        alertDialog.dismiss();
                    }
                });
                // Neither an outside touch nor Back closes the dialog, so the cancel icon is the
                // only way out without sending.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                alertDialog.show();


                break;

            case R.id.iv_user_simple_zhizhao:
                // Same capture flow with zhizhao.jpg and request code 4.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    try {
                        // 制定指定路径
                        File myImageDir = new File(POSITIVE_Path);

                        if (!myImageDir.exists()) {
                            myImageDir.mkdirs();
                        }

                        zhizhaoFile = new File(myImageDir, "zhizhao.jpg");// 临时变量保存大图路径
                        tmpuri = Uri.fromFile(zhizhaoFile);
                        // 输出路径保存完整大图
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
                        startActivityForResult(intent, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
                    return;
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves the view, the DataStore entries and the Base64
        // field as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                /*相机图片回调*/
                case 1:
                    try {
                        // Rebuilds the path from POSITIVE_Path rather than trusting the field,
                        // which may have been reset if the activity was recreated while the camera
                        // was open.
                        shopFontFile = new File(POSITIVE_Path, "shopfont.jpg");
                        byte[] streamPositive = ImageUtils.readStream(shopFontFile);
                        // Decodes the full camera file into a reduced bitmap, passing 400 by 400
                        // to ImageUtils; a null result skips the rest of this case.
                        imageBitmap = ImageUtils.optimizeBitmap(streamPositive, 400, 400);
                        if (imageBitmap != null) {
                            //对bitmap就行旋转90度
                            Bitmap bitNewMap = rotateBitMap(imageBitmap);
                            iv_user_id_font.setImageBitmap(bitNewMap);
                            // Overwrites the camera's original file with the rotated, reduced
                            // image, so the file and the preview now match.
                            ImageUtils.saveBitmap(bitNewMap, shopFontFile.getAbsolutePath(), 100);
                            // The "...Image" keys stored here are the ones the upload button
                            // checks for a new shop.
                            DataStore.getMap().put("shopFontFile", shopFontFile);
                            DataStore.getMap().put("shopFontImage", bitNewMap);
                            // Reads the file back after saving, so the Base64 string holds the
                            // saved file's bytes rather than the raw capture.
                            streamPositive = ImageUtils.readStream(shopFontFile);
                            shopFontImg = new String(Base64.encode(streamPositive));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    // Same steps as case 1 for the inside photo.
                    try {
                        shopInFile = new File(POSITIVE_Path, "shopin.jpg");
                        byte[] streamPositive = ImageUtils.readStream(shopInFile);
                        imageBitmap = ImageUtils.optimizeBitmap(streamPositive, 400, 400);
                        if (imageBitmap != null) {
                            Bitmap bitNewMap = rotateBitMap(imageBitmap);
                            iv_user_id_back.setImageBitmap(bitNewMap);
                            ImageUtils.saveBitmap(bitNewMap, shopInFile.getAbsolutePath(), 100);
                            DataStore.getMap().put("shopInFile", shopInFile);
                            DataStore.getMap().put("shopInImage", bitNewMap);
                            streamPositive = ImageUtils.readStream(shopInFile);
                            shopInImg = new String(Base64.encode(streamPositive));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    // Same steps as case 1 for the shouyintai photo.
                    try {
                        shouyintaiFile = new File(POSITIVE_Path, "shouyintai.jpg");
                        byte[] streamPositive = ImageUtils.readStream(shouyintaiFile);
                        imageBitmap = ImageUtils.optimizeBitmap(streamPositive, 400, 400);
                        if (imageBitmap != null) {
                            Bitmap bitNewMap = rotateBitMap(imageBitmap);
                            iv_user_id_shouyintai.setImageBitmap(bitNewMap);
                            ImageUtils.saveBitmap(bitNewMap, shouyintaiFile.getAbsolutePath(), 100);
                            DataStore.getMap().put("shouyintaiFile", shouyintaiFile);
                            DataStore.getMap().put("shouyintaiImage", bitNewMap);
                            streamPositive = ImageUtils.readStream(shouyintaiFile);
                            shouyintaiImg = new String(Base64.encode(streamPositive));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    // Same steps as case 1 for the zhizhao photo; its DataStore entry is not
                    // required on upload.
                    try {
                        zhizhaoFile = new File(POSITIVE_Path, "zhizhao.jpg");
                        byte[] streamPositive = ImageUtils.readStream(zhizhaoFile);
                        imageBitmap = ImageUtils.optimizeBitmap(streamPositive, 400, 400);
                        if (imageBitmap != null) {
                            Bitmap bitNewMap = rotateBitMap(imageBitmap);
                            iv_user_zhizhao.setImageBitmap(bitNewMap);
                            ImageUtils.saveBitmap(bitNewMap, zhizhaoFile.getAbsolutePath(), 100);
                            DataStore.getMap().put("zhizhaoFile", zhizhaoFile);
                            DataStore.getMap().put("zhizhaoImage", bitNewMap);
                            streamPositive = ImageUtils.readStream(zhizhaoFile);
                            zhizhaoImg = new String(Base64.encode(streamPositive));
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
     * 横向图片转纵向
     */
    public static Bitmap rotateBitMap(Bitmap bp){
        // postRotate(90) turns the image 90 degrees clockwise, and createBitmap swaps the size, so
        // a 400×300 input comes back as 300×400; passing true filters the result.
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postRotate(90);
        Bitmap nowBp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
        if(bp.isRecycled()){
            bp.recycle();
        }
        return nowBp;
    }


    public void sendCreatShopInfo() {
        // The progress dialog is shown on the UI thread before the worker starts, and the handler
        // or the catch block below dismisses it.
        dialog = DialogUtils.showDialog(this);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("info", "ConstantsUtil.PICTURE_HTTP_URL------->:"+ ConstantsUtil.PICTURE_HTTP_URL);
                    //新增
                    if(TextUtils.isEmpty(shopId)) {
                        // The arguments are positional: the empty strings fill slots this screen
                        // does not use, and the four image strings and the key come last.
                        realResponseMsg = RequestApplication.addUserShop(userId, operationType, shopName, isBinding, "", shopAddress, mobile, "", "", "", "", "", crashT1Type, "", "",shopFontImg,shopInImg,shouyintaiImg,zhizhaoImg,desResStrg);
                    //修改
                    }else{
                        realResponseMsg = RequestApplication.addUserShop(userId, operationType, shopName, isBinding, shopId, shopAddress, mobile, "", "", "", "", "", crashT1Type, "", "",shopFontImg,shopInImg,shouyintaiImg,zhizhaoImg,desResStrg);
                    }
                    // what = 101 sends the reply to the upload branch of InnerCallBack.
                    Message message = new Message();
                    message.what = 101;
                    message.obj = realResponseMsg;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only thrown exceptions get here; error replies from the server still reach
                    // the handler as message 101.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Prepares a Looper on this worker thread before showing the message dialog
                    // from it; Looper.loop() then keeps this thread running its message queue.
                    Looper.prepare();
                    DialogUtils.showMsgDialog(CreatShopSimpleActy.this, "亲，连接超时，请稍后再试~");
                    Looper.loop();
                }
            }
        }).start();

    }

    /**
     * Handles both replies on the main thread: 101 from sendCreatShopInfo and 102 from
     * getUserOtherShop. Both expect "code|payload|digest"; when the code is "1" the payload is
     * decoded with desResStrg and checked against the digest.
     */
    private class InnerCallBack implements Handler.Callback{

        @Override
        public boolean handleMessage(Message message) {
            // Dismisses the progress dialog before either branch runs; each case then checks again
            // before dismissing.
            if (dialog != null & dialog.isShowing()) {
                dialog.dismiss();
            }
            switch (message.what) {
                case 101:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String realMsg = (String) message.obj;
                    // For example "1|abc|xyz" splits into three parts, while "1|abc|" gives only
                    // two, because split drops trailing empty strings, and is then shown raw in
                    // the else branch.
                    String[] strArray = realMsg.split("\\|");
                    if(strArray.length == 3){
                        try {
                            String code = strArray[0];
                            if ("1".equals(code)) {
                                // The payload in part 1 is decoded with the same key that was sent
                                // with the request.
                                String data = Des3.decode(strArray[1], desResStrg);
                                Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
                                // Part 2 is the Base64 text of the server's MD5, and it is
                                // compared with the MD5 of the still-encoded part 1, not of the
                                // decoded data.
                                String md5Strg = new String(Base64.decode(strArray[2].getBytes("UTF-8")));
                                String resultStrg = MD5.mD5ofStr(strArray[1]);
                                Log.i("info","md5加密后---->"+resultStrg);
                                Log.i("info","服务器返回的MD5-->"+md5Strg);
                                // If the two digests differ, nothing more happens; the progress
                                // dialog is already closed.
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    BaseResVO responseVO = gson.fromJson(data, BaseResVO.class);
                                    // "0000" means success: the server's message is toasted and
                                    // the screen closes. Both branches below show the same toast.
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        if (operationType.equals("2")) {
                                            Toast.makeText(CreatShopSimpleActy.this,responseVO.getReqMsg(),Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(CreatShopSimpleActy.this,responseVO.getReqMsg(),Toast.LENGTH_SHORT).show();
                                        }
                                        CreatShopSimpleActy.this.finish();

                                    } else {
                                        // Any other reqCode shows the server's reqMsg in a plain
                                        // alert and keeps the screen open so the user can retry.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopSimpleActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("友情提示");
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();

                                    }
                                }
                            } else {
                                // For a code other than "1", part 1 holds the error code and part
                                // 2 a Base64 UTF-8 message, which is toasted first.
                                String errorCode = strArray[1];
                                Log.i("info","错误代码:"+errorCode);
                                String responseMsg = new String(Base64.decode(strArray[2].getBytes("UTF-8")), "UTF-8");
                                DialogUtils.showToast(CreatShopSimpleActy.this, responseMsg);
                                // For 9990 and 9991 a dialog whose two false arguments are passed
                                // to CreatDialog offers to open UserLoginActy and close this
                                // screen.
                                if ("9990".equals(errorCode)) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CreatShopSimpleActy.this, new DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            Intent intent = new Intent(CreatShopSimpleActy.this, UserLoginActy.class);
                                            startActivity(intent);
                                            CreatShopSimpleActy.this.finish();
                                        }
                                    }, false, false);
                                } else if ("9991".equals(errorCode)) {
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CreatShopSimpleActy.this, new DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            Intent intent = new Intent(CreatShopSimpleActy.this, UserLoginActy.class);
                                            startActivity(intent);
                                            CreatShopSimpleActy.this.finish();
                                        }
                                    }, false, false);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else{
                        // A reply that is not exactly three parts is shown raw in an alert.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopSimpleActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(realMsg);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    break;
                // Reply to getUserOtherShop, checked the same way as 101 but parsed into
                // CurreantShopVO.
                case 102:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String Msg = (String) message.obj;
                    String[] sArray = Msg.split("\\|");
                    if(sArray.length == 3){
                        try {
                            String code = sArray[0];
                            if ("1".equals(code)) {
                                String tdata = Des3.decode(sArray[1], desResStrg);
                                Log.i("info", "响应数据为:" + (tdata == null ? 0 : tdata.length()));
                                String md5Strg = new String(Base64.decode(sArray[2].getBytes("UTF-8")));
                                String resultStrg = MD5.mD5ofStr(sArray[1]);
                                Log.i("info","md5加密后---->"+resultStrg);
                                Log.i("info","服务器返回的MD5-->"+md5Strg);
                                if (resultStrg.equals(md5Strg)) {
                                    Gson gson = new Gson();
                                    CurreantShopVO responseVO = gson.fromJson(tdata, CurreantShopVO.class);
                                    if ("0000".equals(responseVO.getReqCode())) {
                                        // Fills the form with the stored name and address so that
                                        // saving unchanged fields sends the same values back.
                                        etShopName.setText(responseVO.getShonName());
                                        etShopAddress.setText(responseVO.getShonAddress());
                                        // Starts one download per photo; each InnerTask writes its
                                        // result into its own view when it finishes.
                                        new InnerTask(iv_user_id_font,httpReq+responseVO.getHeaderImg()).execute();
                                        new InnerTask(iv_user_id_back,httpReq+responseVO.getOfficeImg()).execute();
                                        new InnerTask(iv_user_id_shouyintai,httpReq+responseVO.getCashierImg()).execute();
                                        new InnerTask(iv_user_zhizhao,httpReq+responseVO.getLicenseImg()).execute();

                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopSimpleActy.this);
                                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                                        builder.setTitle("友情提示");
                                        builder.setMessage(responseVO.getReqMsg());
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                                        AlertDialog dialog = builder.create();
                                        dialog.show();

                                    }
                                }
                            } else {
                                String errorCode = sArray[1];
                                Log.i("info","错误代码:"+errorCode);
                                String responseMsg = new String(Base64.decode(sArray[2].getBytes("UTF-8")), "UTF-8");
                                DialogUtils.showToast(CreatShopSimpleActy.this, responseMsg);
                                if ("9990".equals(errorCode)) {
                                    CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CreatShopSimpleActy.this, new DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            Intent intent = new Intent(CreatShopSimpleActy.this, UserLoginActy.class);
                                            startActivity(intent);
                                            CreatShopSimpleActy.this.finish();
                                        }
                                    }, false, false);
                                } else if ("9991".equals(errorCode)) {
                                    CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CreatShopSimpleActy.this, new DialogPostiveClick() {
                                        @Override
                                        public void onClick() {
                                            Intent intent = new Intent(CreatShopSimpleActy.this, UserLoginActy.class);
                                            startActivity(intent);
                                            CreatShopSimpleActy.this.finish();
                                        }
                                    }, false, false);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopSimpleActy.this);
                        builder.setIcon(android.R.drawable.ic_dialog_alert);
                        builder.setTitle("友情提示");
                        builder.setMessage(Msg);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Loads an existing shop for edit mode. The parameters are final so the worker thread can read
     * them.
     */
    private void getUserOtherShop(final String userId,final String shopId, final String desdString){
        // With no network, no request is made and NetUtils.setNetStates is called instead.
        if(NetUtils.checkNetStates(this)){
            dialog = DialogUtils.showDialog(this);
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This worker has no try block, so an exception thrown here ends the thread
                    // without reaching the handler, and the progress dialog is left open.
                    String result = RequestApplication.getUserShop(userId, shopId, desdString);
                    Message message = new Message();
                    // what = 102 sends the reply to the shop-loading branch of InnerCallBack.
                    message.what = 102;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }).start();

        }else{

            // No dialog has been created on this path during the first call from initData, so the
            // null check matters.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            NetUtils.setNetStates(this);
        }

    }

    /**
     * Downloads one image on a background thread and sets it on the ImageView it was given, which
     * keeps each result with its view.
     */
    private class InnerTask extends AsyncTask<String, Integer, Bitmap> {
        private ImageView iv;
        private String url;
        public InnerTask(ImageView iv , String url){
            this.iv = iv;
            this.url = url;
        }
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                Log.i("url",url);
                HttpResponse response = client.execute(get);
                // Any status other than 200, or any exception, leaves bitmap null.
                if (response.getStatusLine().getStatusCode() == 200) {
                    bitmap = BitmapFactory.decodeStream(response.getEntity().getContent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            super.onPostExecute(b);
            // A null result is also set, which clears whatever the view was showing.
            iv.setImageBitmap(b);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Encodes a bitmap as Base64 PNG text for the upload in edit mode.
     */
    public String Bitmap2String(Bitmap bm){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG,100,baos);
        return new String(Base64.encode(baos.toByteArray()));
    }
}
