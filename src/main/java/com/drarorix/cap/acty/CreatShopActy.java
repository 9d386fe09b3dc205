/*
 * Collects a merchant's shop details, bank account and up to six photos, then submits them to a
 * server, either as a new shop or, when the intent's operationType is 2, as an edit of an existing
 * shop whose data is fetched first. onCreate binds the views, then initData reads the logged-in
 * user from the application object, requests the bank list and, for edits, the shop detail. Each
 * network call runs on a plain thread and posts its raw reply to handler with a what code, and
 * InnerCallback parses it on the main thread. Replies share a flag|payload|checksum layout whose
 * payload is decrypted with the key in desResStrg, so that key must not change between a request
 * and its reply. Camera results pass through onActivityResult, which fills the Base64 image fields
 * that UpLoadShopInfo checks and sendCreatShopInfo sends.
 */
package com.drarorix.cap.acty;

import android.app.Activity;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.ImageUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.view.CircleImageView;
import com.drarorix.cap.vo.BankResVO;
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
 * Acts as its own click listener: every view registered in initView and setOnListener is routed to
 * onClick, which branches on the view id.
 */
public class CreatShopActy extends BaseActy implements View.OnClickListener{

	private EditText et_shop_userid;
	private EditText et_shop_address;
	private EditText et_shop_username;
	private EditText et_shop_name;
	private CircleImageView civ_shop_ic; /* 展示店铺头像 */
	private Button bt_upload;
	/**
	 * Directory for all camera output. Each photo kind has a fixed file name here, so taking the
	 * same photo again overwrites the earlier file.
	 */
	private String POSITIVE_Path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/temp/";
	/**
	 * Files for the ID front, ID back, cashier, in-shop and licence photos. onActivityResult
	 * rebuilds each one from POSITIVE_Path and its fixed name before reading it.
	 */
	private File positiveFile,reverseFile,merchantIconFile,merchantCardFile,zhizhaoFile;
	private Dialog dialog;
	/**
	 * Uri passed to the camera as EXTRA_OUTPUT for the capture in progress; each capture click
	 * replaces it.
	 */
	private Uri tmpuri;
	/**
	 * Scaled bitmap read back after the latest capture, before rotation; rotateBitMap recycles it
	 * once a rotated copy exists.
	 */
	private Bitmap imageBitmap;
	private ImageView iv_user_id_font,iv_user_id_back,iv_user_id_shouyintai,iv_user_id_inshop,iv_back,iv_user_zhizhao,
	iv_bank_search;
	private EditText et_shop_userbank_belong,et_shop_usermobile ,et_shop_userbank;
	private RadioButton rbPrivate,rbPublic;
	private RadioGroup rg_check;
	/**
	 * State shared by the click, upload, worker and handler paths. The *ImageStr fields hold
	 * Base64 image data, filled in onActivityResult for a new shop or from the views' drawing
	 * caches at upload time for an edit. desResStrg holds the key every reply is decrypted with.
	 */
	private String realResponseMsg,userId,isBinding,operationType,shopId,mobile,clearUserType,
	identityCard,cardholder,openingBank,bankCard,crashT1Type,posImageStr,desResStrg,reverseImageStr,
	shouyinImageStr,inshopImageStr,shopicImageStr,zhizhaoImageStr,shopName,shopAddress;
	private Dialog mdialog;
	/**
	 * Prefix joined to the relative image paths in a shop detail reply before InnerTask downloads
	 * them.
	 */
	private String httpReq = "http://www.merchant-server.example:8000/proOneMobile/";
	private ContextApplication myApplication;
	private UserLoginResVO userVO;
	/**
	 * Receives every worker result; the what codes are 1 (bank list), 204 (bank search), 101
	 * (submit) and 102 (shop detail).
	 */
	private Handler handler;
	private File shopicFile;
	/**
	 * Latest bank list. Code 1 stores it only on a successful, non-empty reply; each search reply
	 * (code 204) replaces it.
	 */
	private BankResVO responseVO;
	/**
	 * Name and id of the row last picked in the bank choice dialog; they keep their values across
	 * later searches.
	 */
	private String bankName;
	private int bankId;
	private Dialog bankDialog;
	/**
	 * search becomes true only through the confirm button of the bank choice dialog and is not
	 * reset in this class; UpLoadShopInfo refuses to submit while it is false.
	 */
	private boolean search,teach1,teach2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come before initData: initData writes into the text fields and its
		// requests post to the handler that initView creates.
		setContentView(R.layout.acty_creat);
		initView();
		initData();
	}

	private void initView() {
		// A Handler built with only a Callback uses the looper of the calling thread, here the
		// main thread, so InnerCallback may touch views directly.
		handler = new Handler(new InnerCallback());
		iv_bank_search = (ImageView) findViewById(R.id.iv_bank_search);
		iv_bank_search.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		et_shop_address = (EditText) findViewById(R.id.et_shop_address);
		et_shop_name = (EditText) findViewById(R.id.et_shop_name);
		et_shop_username = (EditText) findViewById(R.id.et_shop_username);
		et_shop_userid = (EditText) findViewById(R.id.et_shop_userid);
		et_shop_usermobile = (EditText) findViewById(R.id.et_shop_usermobile);
		et_shop_userbank = (EditText) findViewById(R.id.et_shop_userbank);
		et_shop_userbank_belong = (EditText) findViewById(R.id.et_shop_userbank_belong);
		rbPrivate = (RadioButton) findViewById(R.id.rb_private);
		rbPublic = (RadioButton) findViewById(R.id.rb_public);
		bt_upload = (Button) findViewById(R.id.bt_upload);
		iv_user_id_font = (ImageView) findViewById(R.id.iv_user_id_font);
		iv_user_id_back = (ImageView) findViewById(R.id.iv_user_id_back);
		iv_user_id_shouyintai = (ImageView) findViewById(R.id.iv_user_id_shouyintai);
		iv_user_id_inshop = (ImageView) findViewById(R.id.iv_user_id_inshop);
		iv_user_zhizhao = (ImageView) findViewById(R.id.iv_user_zhizhao);
		rg_check = (RadioGroup) findViewById(R.id.rg_check);
		civ_shop_ic = (CircleImageView) findViewById(R.id.civ_shop_ic);
		setOnListener();
	}

	private void setOnListener() {
		iv_back.setOnClickListener(this);
		bt_upload.setOnClickListener(this);
		civ_shop_ic.setOnClickListener(this);
		iv_user_id_font.setOnClickListener(this);
		iv_user_id_back.setOnClickListener(this);
		iv_user_id_shouyintai.setOnClickListener(this);
		iv_user_id_inshop.setOnClickListener(this);
		iv_user_zhizhao.setOnClickListener(this);
	}

	private void initData() {
		// getBankListInfo replaces this key straight away, and the shop-detail request below is
		// sent with that replacement, which is also the value InnerCallback later decodes with.
		desResStrg = Des3.generate32Key();
		myApplication = (ContextApplication) getApplicationContext();
		userVO = myApplication.getUserVO();
		userId = userVO.getUserId(); 
		// Both intent extras default to 1 and are turned into strings, so later checks compare
		// against "1" and "2".
		isBinding = ""+getIntent().getIntExtra("isBinding", 1);
		shopId = getIntent().getStringExtra("shopId");
		operationType = ""+getIntent().getIntExtra("operationType", 1);
		// A missing shopId becomes an empty string so it can still be passed along in requests.
		if(TextUtils.isEmpty(shopId)){
			shopId = "";
		}
		getBankListInfo();
		// Edit mode: the stored shop is fetched and its reply (code 102) fills the form.
		if(operationType.equals("2")){
			getUserOtherShop(userId, shopId,desResStrg);
		}
		// When binding, the name and ID number come from the logged-in user, are shown masked and
		// are locked. UpLoadShopInfo only checks these masked texts for emptiness; the submit
		// request sends the unmasked values from userVO.
		if(isBinding.equals("1")){
			String userName = ""+userVO.getUserName();
			// The name must have at least one character. Examples: "ABC" becomes "A*C", "AB"
			// becomes "A*", "ABCD" becomes "A*D", "ABCDE" becomes "A*E", and a one-character "A"
			// becomes "A*A".
			if(userName.length() == 3){
				userName = userName.charAt(0)+"*"+userName.charAt(2);
			}else if(userName.length() == 2){
				userName = userName.charAt(0)+"*";
			}else if(userName.length() == 4){
				userName = userName.charAt(0)+"*"+userName.charAt(3);
			}else{
				userName = userName.charAt(0)+"*"+userName.charAt(userName.length()-1);
			}
			et_shop_username.setText(userName);
			et_shop_username.setClickable(false);
			et_shop_username.setFocusable(false);
			String userid = ""+userVO.getIdentityCard();
			// Keeps the first four and last four characters around "****" and needs at least four
			// characters; an 18-character "ABCDEFGHIJKLMNOPQR" becomes "ABCD****OPQR".
			userid = ""+userid.charAt(0)+userid.charAt(1)+userid.charAt(2)+userid.charAt(3)+"****"+userid.charAt(userid.length()-4)+userid.charAt(userid.length()-3)
					+userid.charAt(userid.length()-2)+userid.charAt(userid.length()-1);
			et_shop_userid.setText(userid);
			et_shop_userid.setClickable(false);
			et_shop_userid.setFocusable(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen before the key event goes on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Validates the form in a fixed order and stops at the first failure with a toast: the text
	 * fields, then the account type, then the photos (new shop) or re-encoding of the shown images
	 * (edit), then the bank search and bank name. Only when all pass does it call
	 * sendCreatShopInfo. The values read here go into fields that the submit thread reads later.
	 */
	private void UpLoadShopInfo() {
		shopName = et_shop_name.getText().toString();
		// When binding, these two fields hold the masked text set in initData or by the code 102
		// reply.
		cardholder = et_shop_username.getText().toString();
		identityCard = et_shop_userid.getText().toString();
		mobile = et_shop_usermobile.getText().toString();
		shopAddress = et_shop_address.getText().toString();
		bankCard = et_shop_userbank.getText().toString();
		openingBank = et_shop_userbank_belong.getText().toString();
		if(TextUtils.isEmpty(shopName)){
			Toast.makeText(CreatShopActy.this, "请填写店铺名称！！！", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(shopAddress)){
			Toast.makeText(CreatShopActy.this, "请填写店铺地址！！！", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(identityCard)){
			Toast.makeText(CreatShopActy.this, "请填写用户身份证号！！！", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(mobile)){
			Toast.makeText(CreatShopActy.this, "请填写用户手机号！！！", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(cardholder)){
			Toast.makeText(CreatShopActy.this, "请填写姓名！！！", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(bankCard)){
			Toast.makeText(CreatShopActy.this, "请填写银行卡号！！！", Toast.LENGTH_SHORT).show();
			if(bankCard.length() == 16){
				bankCard =  bankCard.substring(0, 4)+"\t"+bankCard.substring(4, 8)+" "+bankCard.substring(8, 12)+" "+bankCard.substring(12, 16);
			}else if(bankCard.length() == 19){
				bankCard = bankCard.substring(0, 4)+" "+bankCard.substring(4, 8)+" "+bankCard.substring(8, 12)+" "+bankCard.substring(12, 16)+" "+bankCard.substring(16, 19);
			}
		}else{
			// The checked radio button sets the account type: private gives "1", public gives "2",
			// and no choice stops the upload.
			if(rg_check.getCheckedRadioButtonId() == rbPrivate.getId()){
				clearUserType = "1";
			}else if(rg_check.getCheckedRadioButtonId() == rbPublic.getId()){
				clearUserType = "2";
			}else{
				Toast.makeText(CreatShopActy.this, "请选择账户类型", Toast.LENGTH_SHORT).show();
				return ;
			}
			// A new shop needs five photos, each present both as a DataStore bitmap and as a
			// Base64 string. The licence photo is not among the required ones.
			if(!operationType.equals("2")){
				if(DataStore.getMap().get("positiveImage") == null || TextUtils.isEmpty(posImageStr)){
					DialogUtils.showToast(CreatShopActy.this, "请拍摄您的身份证正面");
					return;
				}else if(DataStore.getMap().get("reverseImage") == null || TextUtils.isEmpty(reverseImageStr)){
					DialogUtils.showToast(CreatShopActy.this, "请拍摄您的身份证背面");
					return;
				}else if(DataStore.getMap().get("merchantIconImage") == null || TextUtils.isEmpty(shouyinImageStr)){
					DialogUtils.showToast(CreatShopActy.this, "请拍摄您的收银台照片");
					return;
				}else if(DataStore.getMap().get("merchantCardImage") == null || TextUtils.isEmpty(inshopImageStr)){
					DialogUtils.showToast(CreatShopActy.this, "请拍摄您的店铺内照片");
					return;
				}else if(DataStore.getMap().get("shopicImage") == null || TextUtils.isEmpty(shopicImageStr)){
					DialogUtils.showToast(CreatShopActy.this, "商铺名称左侧头像您还没有添加哦！！！");
					return;
				}
			}else if(operationType.equals("2")){
				// Edit mode sends whatever each view is showing, including images InnerTask
				// downloaded. The drawing cache is switched on just long enough to read it, and
				// Bitmap2String turns it into PNG Base64.
				civ_shop_ic.setDrawingCacheEnabled(true);
				shopicImageStr = Bitmap2String(civ_shop_ic.getDrawingCache());
				civ_shop_ic.setDrawingCacheEnabled(false);
				iv_user_id_font.setDrawingCacheEnabled(true);
				posImageStr = Bitmap2String(iv_user_id_font.getDrawingCache());
				iv_user_id_font.setDrawingCacheEnabled(false);
				iv_user_id_back.setDrawingCacheEnabled(true);
				reverseImageStr = Bitmap2String(iv_user_id_back.getDrawingCache());
				iv_user_id_back.setDrawingCacheEnabled(false);
				iv_user_id_shouyintai.setDrawingCacheEnabled(true);
				shouyinImageStr = Bitmap2String(iv_user_id_shouyintai.getDrawingCache());
				iv_user_id_shouyintai.setDrawingCacheEnabled(false);
				iv_user_id_inshop.setDrawingCacheEnabled(true);
				inshopImageStr = Bitmap2String(iv_user_id_inshop.getDrawingCache());
				iv_user_id_inshop.setDrawingCacheEnabled(false);
				iv_user_zhizhao.setDrawingCacheEnabled(true);
				zhizhaoImageStr = Bitmap2String(iv_user_zhizhao.getDrawingCache());
				iv_user_zhizhao.setDrawingCacheEnabled(false);
			}
			// The cash type is the fixed value "4" for every submission.
			crashT1Type = "4";
			// The bank name must have been confirmed through the search dialog at least once.
			if(!search){
				DialogUtils.showToast(CreatShopActy.this, "请输入开户行有效关键字进行搜索");
				return;
			}else if(TextUtils.isEmpty(openingBank) || openingBank.length() < 4 || !openingBank.contains("银行")){
				DialogUtils.showToast(CreatShopActy.this, "银行卡开户行信息错误，请重新输入！");
				return;
			}else{
				sendCreatShopInfo();
			}
		}
	}

	/**
	 * 获取精确搜索银行
	 */
	public void getPreciseBank(final String bankName,final String desResStrg){
		// Shows the loading dialog, then sends the search on a worker thread that posts the raw
		// reply with code 204. With no network the dialog is closed and NetUtils.setNetStates is
		// called instead.
		dialog = DialogUtils.showDialog(CreatShopActy.this);
		dialog.show();
		if(NetUtils.checkNetStates(this)){
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Blocking call on the worker thread. The reply is decrypted with whatever
					// desResStrg holds when code 204 is handled.
					String result = RequestApplication.getPreciseBank(bankName,desResStrg);
					Message message = new Message();
					message.what = 204;
					message.obj = result;
					handler.sendMessage(message);
				}
			}).start();

		}else{
			if((dialog != null) && (dialog.isShowing())){
				dialog.dismiss();
			}
			NetUtils.setNetStates(CreatShopActy.this);
		}		
	}

	@Override
	public void onClick(View view) {
		// Each photo case follows the same steps: check that external storage is mounted, create
		// POSITIVE_Path if needed, point the camera's EXTRA_OUTPUT at a fixed file, and start it
		// with a request code. The codes are 1 ID front, 2 ID back, 3 cashier, 4 in-shop, 5
		// licence and 6 shop icon, and onActivityResult maps them back.
		Intent intent ;
		switch (view.getId()) {
		case R.id.iv_back:
			finish();		
			break;
		case R.id.civ_shop_ic:
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try{
					File myImageDir = new File(POSITIVE_Path);
					if(!myImageDir.exists()){
						myImageDir.mkdirs();
					}
					shopicFile = new File(myImageDir,"shopic.jpg");
					tmpuri = Uri.fromFile(shopicFile);	
					// Passing EXTRA_OUTPUT makes the camera write the full image to the file
					// instead of returning a thumbnail in the result intent.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
					startActivityForResult(intent,6);
				}catch(Exception e){
					e.printStackTrace();
				}		
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
			}
			break;
		case R.id.iv_bank_search:
			// Trimmed input; an empty keyword moves focus to the bank field with a prompt instead
			// of searching.
			String bankName = et_shop_userbank_belong.getText().toString().trim();
			if(!TextUtils.isEmpty(bankName)){
				getPreciseBank(bankName,desResStrg);
			}else{
				et_shop_userbank_belong.requestFocus();
				Toast.makeText(CreatShopActy.this, "请输入开户行有效关键字进行搜索", Toast.LENGTH_SHORT).show();
			}
			break;	
		case R.id.iv_user_id_font:
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try{
					File myImageDir = new File(POSITIVE_Path);
					if(!myImageDir.exists()){
						myImageDir.mkdirs();
					}
					positiveFile = new File(myImageDir,"idfont.jpg");
					tmpuri = Uri.fromFile(positiveFile);	
					intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
					startActivityForResult(intent,1);
				}catch(Exception e){
					e.printStackTrace();
				}		
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
			}			
			break;
		case R.id.iv_user_id_back:
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try{
					File myImageDir = new File(POSITIVE_Path);
					if(!myImageDir.exists()){
						myImageDir.mkdirs();
					}
					reverseFile = new File(myImageDir,"idback.jpg");
					tmpuri = Uri.fromFile(reverseFile);	
					intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
					startActivityForResult(intent,2);
				}catch(Exception e){
					e.printStackTrace();
				}	
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
			}			
			break;
		case R.id.iv_user_id_shouyintai:
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try{
					File myImageDir = new File(POSITIVE_Path);
					if(!myImageDir.exists()){
						myImageDir.mkdirs();
					}
					merchantIconFile = new File(myImageDir,"shouyintai.jpg");
					tmpuri = Uri.fromFile(merchantIconFile);	
					intent.putExtra(MediaStore.EXTRA_OUTPUT,tmpuri);
					startActivityForResult(intent,3);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
			}
			break;
		case R.id.iv_user_id_inshop:
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try{
					File myImageDir = new File(POSITIVE_Path);
					if(!myImageDir.exists()){
						myImageDir.mkdirs();
					}
					merchantCardFile = new File(myImageDir,"inshop.jpg");
					tmpuri = Uri.fromFile(merchantCardFile);	
					intent.putExtra(MediaStore.EXTRA_OUTPUT,tmpuri);
					startActivityForResult(intent,4);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
			}
			break;
		case R.id.iv_user_zhizhao:
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try{
					File myImageDir = new File(POSITIVE_Path);
					if(!myImageDir.exists()){
						myImageDir.mkdirs();
					}
					zhizhaoFile = new File(myImageDir,"zhizhao.jpg");
					tmpuri = Uri.fromFile(zhizhaoFile);	
					intent.putExtra(MediaStore.EXTRA_OUTPUT,tmpuri);
					startActivityForResult(intent,5);
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.check_sd_strg));
			}
			break;
		case R.id.bt_upload:
			UpLoadShopInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled capture leaves the earlier photo, DataStore
		// entries and Base64 string unchanged.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			// Each case runs the same pipeline: read the file the camera wrote, scale it with
			// bounds 400 by 400, rotate it 90 degrees, show it, write it back over the same file,
			// record the file and bitmap in DataStore, then Base64 the rewritten file into the
			// matching string field.
			case 1:/* idfont.jpg */
				try{
					positiveFile = new File(POSITIVE_Path, "idfont.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(ImageUtils.readStream(positiveFile), 400, 400);
					if(imageBitmap != null){	
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						iv_user_id_font.setImageBitmap(bitNewMap);
						// Overwrites the capture so the bytes read back below are the scaled,
						// rotated version rather than the camera original.
						ImageUtils.saveBitmap(bitNewMap, positiveFile.getAbsolutePath(),100);
						DataStore.getMap().put("positiveFile", positiveFile);
						// UpLoadShopInfo checks the "...Image" keys for a new shop.
						DataStore.getMap().put("positiveImage", bitNewMap);
						byte [] streamPositive = ImageUtils.readStream(positiveFile); 
						// Read after saving; if any step throws, the catch below leaves the
						// previous string in place.
						posImageStr = new String(Base64.encode(streamPositive));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Same pipeline for the ID back photo, stored under "reverseFile" and "reverseImage".
			case 2:
				try{
					reverseFile = new File(POSITIVE_Path, "idback.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(ImageUtils.readStream(reverseFile), 400, 400);
					if(imageBitmap != null){
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						iv_user_id_back.setImageBitmap(bitNewMap);
						ImageUtils.saveBitmap(bitNewMap, reverseFile.getAbsolutePath(),100);
						DataStore.getMap().put("reverseFile", reverseFile);
						DataStore.getMap().put("reverseImage", bitNewMap);
						byte [] streamPositive = ImageUtils.readStream(reverseFile); 
						reverseImageStr = new String(Base64.encode(streamPositive));
					}

				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Same pipeline for the cashier photo, stored under the "merchantIcon" keys.
			case 3:
				try{
					merchantIconFile = new File(POSITIVE_Path, "shouyintai.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(ImageUtils.readStream(merchantIconFile), 400, 400);
					if(imageBitmap != null){
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						iv_user_id_shouyintai.setImageBitmap(bitNewMap);
						ImageUtils.saveBitmap(bitNewMap, merchantIconFile.getAbsolutePath(),100);
						DataStore.getMap().put("merchantIconFile", merchantIconFile);
						DataStore.getMap().put("merchantIconImage", bitNewMap);
						byte [] streamPositive = ImageUtils.readStream(merchantIconFile); 
						shouyinImageStr = new String(Base64.encode(streamPositive));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Same pipeline for the in-shop photo, stored under the "merchantCard" keys.
			case 4:
				try{
					merchantCardFile = new File(POSITIVE_Path, "inshop.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(ImageUtils.readStream(merchantCardFile), 400, 400);
					if(imageBitmap != null){
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						iv_user_id_inshop.setImageBitmap(bitNewMap);
						ImageUtils.saveBitmap(bitNewMap, merchantCardFile.getAbsolutePath(),100);
						DataStore.getMap().put("merchantCardFile", merchantCardFile);
						DataStore.getMap().put("merchantCardImage", bitNewMap);
						byte [] streamPositive = ImageUtils.readStream(merchantCardFile); 
						inshopImageStr = new String(Base64.encode(streamPositive));
					}

				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Same pipeline for the licence photo. UpLoadShopInfo does not check "zhizhaoImage".
			case 5:
				try{
					zhizhaoFile = new File(POSITIVE_Path, "zhizhao.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(ImageUtils.readStream(zhizhaoFile), 400, 400);
					if(imageBitmap != null){
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						iv_user_zhizhao.setImageBitmap(bitNewMap);
						ImageUtils.saveBitmap(bitNewMap, zhizhaoFile.getAbsolutePath(),100);
						DataStore.getMap().put("zhizhaoFile", zhizhaoFile);
						DataStore.getMap().put("zhizhaoImage", bitNewMap);
						byte [] streamPositive = ImageUtils.readStream(zhizhaoFile); 
						zhizhaoImageStr = new String(Base64.encode(streamPositive));
					}

				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Same pipeline for the round shop icon, stored under the "shopic" keys.
			case 6:/* shopic.jpg */
				try{
					shopicFile = new File(POSITIVE_Path, "shopic.jpg");
					imageBitmap = ImageUtils.optimizeBitmap(ImageUtils.readStream(shopicFile), 400, 400);
					if(imageBitmap != null){
						Bitmap bitNewMap = rotateBitMap(imageBitmap);
						civ_shop_ic.setImageBitmap(bitNewMap);
						ImageUtils.saveBitmap(bitNewMap, shopicFile.getAbsolutePath(), 100);
						DataStore.getMap().put("shopicFile", shopicFile);
						DataStore.getMap().put("shopicImage", bitNewMap);
						byte [] streamPositive = ImageUtils.readStream(shopicFile); 
						shopicImageStr = new String(Base64.encode(streamPositive));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 将图片旋转90度
	 */
	public static Bitmap rotateBitMap(final Bitmap bp){
		// Builds a 90-degree clockwise rotation and applies it with filtering; a 300 by 400 bitmap
		// comes out 400 by 300.
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postRotate(90);
		Bitmap nowBp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(), matrix, true);
		// The source is recycled only when createBitmap returned a different object, so callers
		// must not use the bitmap they passed in after this call.
		if(nowBp != bp && !bp.isRecycled()){
			bp.recycle();
		}
		return nowBp;

	}


	/**
	 * 商户进件提交
	 */
	public void sendCreatShopInfo(){
		// Shows the loading dialog and submits on a worker thread, which posts the reply with code
		// 101.
		dialog = DialogUtils.showDialog(CreatShopActy.this);
		dialog.show();

		new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					Log.i("info", "手机号-----"+mobile);
					// Blocking call. It sends the ID number and name from userVO rather than the
					// masked field text, and passes desResStrg as the key the reply is decrypted
					// with.
					realResponseMsg = RequestApplication.addUserShop(userId, operationType, shopName, isBinding, shopId, shopAddress, mobile, userVO.getIdentityCard(), 
							openingBank, bankCard,userVO.getUserName(), clearUserType, crashT1Type,
							posImageStr, reverseImageStr, shopicImageStr, inshopImageStr, shouyinImageStr, zhizhaoImageStr,desResStrg);
					Message message = new Message();
					message.what = 101;
					message.obj = realResponseMsg;
					handler.sendMessage(message);
				}catch(Exception e){
					e.printStackTrace();
					if((dialog != null) && (dialog.isShowing())){
						dialog.dismiss();
					}
					// A dialog cannot be created on a thread without a looper, so one is prepared
					// here; loop() then keeps this worker thread running to process that looper's
					// messages.
					Looper.prepare();
					DialogUtils.showMsgDialog(CreatShopActy.this, "亲，连接超时，请稍后再试~");	
					Looper.loop();
				}
			}
		}).start();

	}

	/**
	 * 显示选银行
	 */
	public void showBankInfo(final BankResVO responseVO){
		// Closes the loading dialog opened by the bank search before showing the result.
		if(dialog != null){
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
		builder.setTitle("请选择银行");
		if(responseVO != null){
			// An empty result only shows a toast and no choice dialog.
			if(responseVO.getBankList().size() == 0){
				Toast.makeText(CreatShopActy.this, "未能找到您所查询的银行，请查证后重新检索！", Toast.LENGTH_SHORT).show();				
			}else if((responseVO.getBankList() != null) && (responseVO.getBankList().size() >= 1)){
				// The names array uses the same indexes as the bank list, so "which" in the click
				// handler maps straight back to a bank id.
				final String [] mobiles = new String [responseVO.getBankList().size()];
				for(int i=0;i<responseVO.getBankList().size();i++){
					mobiles[i] = responseVO.getBankList().get(i).getName();
				}

				// -1 means no row starts checked.
				builder.setSingleChoiceItems(mobiles, -1,new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						bankName = mobiles[which];
						bankId = responseVO.getBankList().get(which).getId();
					}
				});

				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm marks the search as done even if no row was picked. The bank
						// field changes only when bankName is non-empty, and it may still hold a
						// name picked in an earlier search.
						search = true;
						if(!TextUtils.isEmpty(bankName)){
							et_shop_userbank_belong.setText(bankName);
						}				
						bankDialog.dismiss();
					}
				});

				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						bankDialog.dismiss();
					}
				});		
				bankDialog = builder.create();
				// Neither back nor an outside touch closes the dialog; only its two buttons do.
				bankDialog.setCancelable(false);	
				bankDialog.setCanceledOnTouchOutside(false);
				bankDialog.show();
			}
		}
	}

	/**
	 * 获取银行卡信息列表
	 */
	public void getBankListInfo(){
		// Requests the full bank list on a worker thread, which posts it with code 1. The key
		// regenerated here is the one code 1 decodes with.
		dialog = DialogUtils.showDialog(CreatShopActy.this);
		dialog = DialogUtils.showDialog(CreatShopActy.this);
		desResStrg = Des3.generate32Key();
		if(NetUtils.checkNetStates(CreatShopActy.this)){
			new Thread(new Runnable(){
				@Override
				public void run() {
					try{
						// If this throws, the error is only printed and no message reaches the
						// handler.
						String bankResult = RequestApplication.bankData(desResStrg);
						Message message = new Message();
						message.what = 1;
						message.obj = bankResult;
						handler.sendMessage(message);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).start();

		}else{
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			NetUtils.setNetStates(CreatShopActy.this);
		}
	}

	/**
	 * 获取某个店铺的详细信息
	 */
	private void getUserOtherShop(final String userId,final String shopId,final String desdString){
		// The loading dialog is shown only when the network check passes.
		if(NetUtils.checkNetStates(CreatShopActy.this)){
			dialog = DialogUtils.showDialog(CreatShopActy.this);
			dialog.show();
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Blocking call; the reply goes to the handler as code 102.
					String result = RequestApplication.getUserShop(userId,shopId,desdString);
					Message message = new Message();
					message.what = 102;
					message.obj = result;
					handler.sendMessage(message);
				}

			}).start();
		}else{
			if((dialog != null) && (dialog.isShowing())){
				dialog.dismiss();
			}
			NetUtils.setNetStates(CreatShopActy.this);
		}	

	}

	/**
	 * Convert Bitmap to String
	 */
	public String Bitmap2String(Bitmap bm){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect. The bytes are then
		// Base64-encoded into a string.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return new String(Base64.encode(baos.toByteArray()));

	}

	/**
	 * 展示指导图
	 */
	private void initDialog(int drawable) {
		// Shows a guide image as the background of iv_bg. Outside touches are disabled, so only
		// the button closes it.
		mdialog = new Dialog(CreatShopActy.this,R.style.loading_dialog);
		View contentView = LayoutInflater.from(CreatShopActy.this).inflate(R.layout.dialog_realname_imag1, null);
		mdialog.setContentView(contentView);
		ImageButton iknow = (ImageButton)contentView.findViewById(R.id.ibn_iknow);
		ImageView ivBg = (ImageView)contentView.findViewById(R.id.iv_bg);
		ivBg.setBackgroundResource(drawable);
		iknow.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mdialog.dismiss();
			}
		});
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();

	}

	/**
	 * Downloads one image on a background thread and sets it into the given view on the UI thread.
	 * The URL comes from the constructor, and the execute arguments are ignored.
	 */
	private class InnerTask extends AsyncTask<String, Integer, Bitmap> {
		private String url;
		private ImageView iv;

		public InnerTask(ImageView iv,String url) {
			this.iv = iv;
			this.url = url;
			Log.i("info", "url"+url);
		}

		@Override
		protected Bitmap doInBackground(String... arg0) {
			Bitmap bitmap = null;
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = client.execute(get);
				// Any status other than 200, or any exception, leaves the result null, and
				// onPostExecute then sets a null bitmap into the view.
				if (response.getStatusLine().getStatusCode() == 200) {
					bitmap = BitmapFactory.decodeStream(response.getEntity()
							.getContent());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			super.onPostExecute(b);
			iv.setImageBitmap(b);
		}
	}


	/**
	 * Parses every worker reply on the main thread. A reply splits into three parts: flag, payload
	 * and checksum. Flag "1" means the payload is Des3-encrypted with desResStrg and the third
	 * part is Base64 of the MD5 of that encrypted payload, which must match before the JSON is
	 * parsed. Any other flag means part two is an error code and part three is a Base64 UTF-8
	 * message.
	 */
	private class InnerCallback implements Handler.Callback{
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			case 1: /* 获取到银行列表  */
				String bankStrg = ((String) message.obj);
				// split takes a regular expression, so the pipe has to be escaped.
				String [] strArray = bankStrg.split("\\|");
				if((strArray.length) == 3){
					try {
						if("1".equals(strArray[0])){
							String data = Des3.decode(strArray[1],desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(it.sauronsoftware.base64.Base64.decode(strArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strArray[1]);
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							if(resultStrg.equals(md5Strg)){	
								Gson gson = new Gson();
								BankResVO bankVO = gson.fromJson(data, BankResVO.class);
								// The list is kept only when the request code is "0000" and the
								// list is non-empty; otherwise responseVO keeps its earlier value.
								if("0000".equals(bankVO.getReqCode()) && bankVO.getBankList().size() > 0){
									responseVO = bankVO;
								}
							}
						}else{
							String code = strArray[1];
							Log.i("info", "错误代码:"+code);
							String eMsg = new String(it.sauronsoftware.base64.Base64.decode(strArray[2].getBytes("UTF-8")), "UTF-8");
							Log.i("info", "错误描述:"+eMsg);
							AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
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
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(bankStrg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();
						}
					});
					builder.create();
					builder.show();
				}
				break;

			case 204: /* 查询精确匹配银行信息 */
				String dataMsg = ((String) message.obj);
				String [] strArrayBank = dataMsg.split("\\|");
				if(strArrayBank.length == 3){
					try {
						if("1".equals(strArrayBank[0])){
							String dataBank = Des3.decode(strArrayBank[1],desResStrg);
							Log.i("info", "响应数据为:" + (dataBank == null ? 0 : dataBank.length()));
							String md5Strg = new String(it.sauronsoftware.base64.Base64.decode(strArrayBank[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(strArrayBank[1]);
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							// A checksum mismatch shows nothing; a match opens the bank choice
							// dialog with the parsed list.
							if(resultStrg.equals(md5Strg)){	
								Gson gson = new Gson();
								responseVO = gson.fromJson(dataBank, BankResVO.class);
								showBankInfo(responseVO);
							}
						}else{
							String code = strArrayBank[1];
							Log.i("info", "错误代码:"+code);
							String eMsg = new String(it.sauronsoftware.base64.Base64.decode(strArrayBank[2].getBytes("UTF-8")), "UTF-8");
							AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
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
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}

					}
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(dataMsg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();
						}
					});
					builder.create();
					builder.show();
				}
				break;

			case 101: /* 商户信息提交 */
				// The loading dialog is closed before the reply is inspected, whatever the
				// outcome.
				if (dialog!= null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String realMsg = ((String) message.obj);
				String [] BankArray = realMsg.split("\\|");
				if(BankArray.length == 3){
					try {
						if("1".equals(BankArray[0])){
							String data = Des3.decode(BankArray[1],desResStrg);
							Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
							String md5Strg = new String(Base64.decode(BankArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(BankArray[1]);
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							if(resultStrg.equals(md5Strg)){
								Gson gson = new Gson();
								BaseResVO responseVO = gson.fromJson(data, BaseResVO.class);
								// On success the server's message is shown, the shop list screen
								// opens and this screen finishes.
								if("0000".equals(responseVO.getReqCode())){
									Toast.makeText(CreatShopActy.this, responseVO.getReqMsg(), Toast.LENGTH_SHORT).show();
									startActivity(new Intent(CreatShopActy.this, MyShopActy.class));
									finish();
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
										}
									});
									builder.create();
									builder.show(); 
								}
							}
						}else{
							String code = BankArray[1];
							Log.i("info", "错误代码:"+code);
							String eMsg = new String(Base64.decode(BankArray[2].getBytes("UTF-8")), "UTF-8");
							DialogUtils.showToast(CreatShopActy.this, eMsg);
							// Codes 9990 and 9991 add a prompt after the toast whose button opens
							// the login screen and finishes this one. Other codes only show the
							// toast.
							if("9990".equals(code)){
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CreatShopActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(CreatShopActy.this,UserLoginActy.class));
										finish();
									}
								}, false, false);
							}else if("9991".equals(code)){
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CreatShopActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(CreatShopActy.this,UserLoginActy.class));
										finish();
									}
								}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(realMsg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();
						}
					});
					builder.create();
					builder.show();
				}
				break;

			// Edit mode: fills the form from the stored shop and downloads its images.
			case 102: /*获取某个具体店铺的信息  */
				if (dialog!= null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String Msg = ((String) message.obj);
				String [] sArray = Msg.split("\\|");
				if(sArray.length == 3){
					try {
						if("1".equals(sArray[0])){
							String tdata = Des3.decode(sArray[1],desResStrg);
							Log.i("info", "响应数据长度:"+tdata.length());
							String md5Strg = new String(Base64.decode(sArray[2].getBytes("UTF-8")));
							String resultStrg = MD5.mD5ofStr(sArray[1]);
							Log.i("info", "md5加密后---->"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							if(resultStrg.equals(md5Strg)){
								Gson gson = new Gson();
								CurreantShopVO responseVO = gson.fromJson(tdata, CurreantShopVO.class);
								if("0000".equals(responseVO.getReqCode())){
									et_shop_name.setText(responseVO.getShonName());
									et_shop_address.setText(responseVO.getShonAddress());
									et_shop_usermobile.setText(responseVO.getMobile());
									et_shop_userbank.setText(responseVO.getBankCard());
									et_shop_userbank_belong.setText(responseVO.getOpeningBank());
									// Same masking as initData; the ID number here comes from the
									// reply rather than from userVO.
									String userName = ""+userVO.getUserName();
									if(userName.length() == 3){
										userName = userName.charAt(0)+"*"+userName.charAt(2);
									}else if(userName.length() == 2){
										userName = userName.charAt(0)+"*";
									}else if(userName.length() == 4){
										userName = userName.charAt(0)+"*"+userName.charAt(3);
									}else{
										userName = userName.charAt(0)+"*"+userName.charAt(userName.length()-1);
									}
									et_shop_username.setText(userName);
									String idcard = ""+responseVO.getIdentityCard();
									idcard = ""+idcard.charAt(0)+idcard.charAt(1)+idcard.charAt(2)+idcard.charAt(3)+"****"+idcard.charAt(idcard.length()-4)+idcard.charAt(idcard.length()-3)
											+idcard.charAt(idcard.length()-2)+idcard.charAt(idcard.length()-1);
									et_shop_userid.setText(idcard);
									et_shop_username.setClickable(false);
									et_shop_username.setFocusable(false);
									et_shop_userid.setFocusable(false);
									et_shop_userid.setClickable(false);
									// Address and bank name are locked in edit mode; shop name,
									// mobile and bank card stay editable.
									et_shop_address.setFocusable(false);
									et_shop_address.setClickable(false);
									et_shop_userbank_belong.setFocusable(false);
									et_shop_userbank_belong.setClickable(false);
									// Type 1 checks private; any other value checks public.
									if(responseVO.getClearUserType() == 1){
										rbPrivate.setChecked(true);
									}else {
										rbPublic.setChecked(true);
									}
									// Each non-empty relative path is downloaded by its own
									// InnerTask into the matching view. The edit branch of
									// UpLoadShopInfo later re-encodes whatever these views show at
									// that moment.
									if(!TextUtils.isEmpty(responseVO.getHeaderImg())){
										new InnerTask(civ_shop_ic,httpReq+responseVO.getHeaderImg()).execute();
									}
									if(!TextUtils.isEmpty(responseVO.getIdPositive())){
										new InnerTask(iv_user_id_font,httpReq+responseVO.getIdPositive()).execute();
									}
									if(!TextUtils.isEmpty(responseVO.getIdBack())){
										new InnerTask(iv_user_id_back,httpReq+responseVO.getIdBack()).execute();
									}
									if(!TextUtils.isEmpty(responseVO.getCashierImg())){
										new InnerTask(iv_user_id_shouyintai,httpReq+responseVO.getCashierImg()).execute();
									}
									if(!TextUtils.isEmpty(responseVO.getOfficeImg())){
										new InnerTask(iv_user_id_inshop,httpReq+responseVO.getOfficeImg()).execute();
									}
									if(!TextUtils.isEmpty(responseVO.getLicenseImg())){
										new InnerTask(iv_user_zhizhao,httpReq+responseVO.getLicenseImg()).execute();
									}	
								}else{
									AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
									builder.setIcon(android.R.drawable.ic_dialog_alert);
									builder.setTitle("友情提示");
									builder.setMessage(responseVO.getReqMsg());
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											dialog.cancel();
										}
									});
									builder.create();
									builder.show();
								}

							}
						}else{
							// Error handling is the same as for code 101: toast the message, then
							// a login prompt for 9990 or 9991.
							String code = sArray[1];
							Log.i("info", "错误代码:"+code);
							String eMsg = new String(Base64.decode(sArray[2].getBytes("UTF-8")), "UTF-8");
							DialogUtils.showToast(CreatShopActy.this, eMsg);

							if("9990".equals(code)){
								CreatDialog("温馨提示", "会话失效，请重新登陆", "立即登陆", null, CreatShopActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(CreatShopActy.this,UserLoginActy.class));
										finish();
									}
								}, false, false);
							}else if("9991".equals(code)){
								CreatDialog("温馨提示", "您的账号已经被异地登陆，请重新登陆", "立即登陆", null, CreatShopActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(CreatShopActy.this,UserLoginActy.class));
										finish();
									}
								}, false, false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(CreatShopActy.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("友情提示");
					builder.setMessage(Msg);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();
						}
					});
					builder.create();
					builder.show();
				}

				break;

			default:
				break;
			}
			// Returning true marks every message as handled, known code or not.
			return true;
		}
	}
}
