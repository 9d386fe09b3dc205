/*
 * Lets the signed-in user see a masked name and ID number and submit a new shop nickname. On
 * create it reads the user from the application object, masks and shows those fields, and
 * pre-fills the current nickname. Pressing change sends the request on a worker thread with a key
 * made for this screen. The raw reply is posted as message 1 to a handler on the main thread. That
 * handler checks the reply and, on success, updates the stored user and closes the screen, or else
 * shows the server's message in an alert.
 */
package com.drarorix.cap.acty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.UserLoginResVO;

import org.bouncycastle.util.encoders.Base64;

public class ChangeShopNickNameActy extends BaseActy implements View.OnClickListener{
	private TextView tvUserNam,tvUserCard;
	private Button btback,btChange;
	private String userName,IdentityCard;
	private EditText etShopName;
	private String shopname,userID;
	/**
	 * Key made once per screen in initView; the same key goes out with every request and decrypts
	 * the reply, so it must not change between the two.
	 */
	private String desString;
	private ContextApplication myApplication;
	private UserLoginResVO userVO;
	private Dialog dialog;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_changeshopname);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}
	private void initView(){
		desString=Des3.generate32Key();
		tvUserNam=(TextView)findViewById(R.id.tv_name);
		tvUserCard=(TextView)findViewById(R.id.tv_card);
		btback=(Button)findViewById(R.id.bt_back);
		btChange=(Button)findViewById(R.id.bt_change);
		etShopName=(EditText)findViewById(R.id.et_shopname);
		btChange.setOnClickListener(this);;
		btback.setOnClickListener(this);
		// Built on the main thread during onCreate, so handleMessage runs there and may touch
		// views and show toasts.
		handler=new Handler(new InnerCallBack());
	}
	private void initData(){
		myApplication=(ContextApplication)getApplicationContext();
		userVO=myApplication.getUserVO();
		userID=userVO.getUserId();
		IdentityCard=userVO.getIdentityCard();
		userName=userVO.getUserName();
		shopname=userVO.getShopNickname();
		// Masks the middle of short names: "ABC" shows as "A*C" and "AB" as "A*"; any other length
		// is shown as it is.
		if (userName.length()==3) {
			userName=""+userName.charAt(0)+"*"+userName.charAt(2);
		}else if (userName.length()==2) {
			userName=""+userName.charAt(0)+"*";
		}
		tvUserNam.setText(userName);
		// Keeps the first six and last four characters around six asterisks, e.g.
		// "ABCDEFGHIJKLMNOPQR" becomes "ABCDEF******OPQR"; a value shorter than six characters
		// throws here.
		IdentityCard = ""+IdentityCard.charAt(0)+IdentityCard.charAt(1)
				+IdentityCard.charAt(2)+IdentityCard.charAt(3)
				+IdentityCard.charAt(4)+IdentityCard.charAt(5)
				+"******"+IdentityCard.charAt(IdentityCard.length()-4)
				+IdentityCard.charAt(IdentityCard.length()-3)+IdentityCard.charAt(IdentityCard.length()-2)
				+IdentityCard.charAt(IdentityCard.length()-1);
		tvUserCard.setText(IdentityCard);
		if(!TextUtils.isEmpty(shopname)){
			etShopName.setText(shopname);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_change:
			shopname=etShopName.getText().toString();
			// Empty input sends nothing and puts focus back in the field.
			if(!TextUtils.isEmpty(shopname)){
				setShopName(userID, shopname);
			}else{
				Toast.makeText(this, "请输入您的店铺昵称!!!", Toast.LENGTH_SHORT).show();
				etShopName.requestFocus();
			}
			break;
			
		default:
			break;
		}
	}
	private void setShopName(String UserId,String shopname){
		dialog = DialogUtils.showDialog(this);
		dialog.show();
		// With no network the progress dialog is closed at once and no thread starts.
		if (NetUtils.checkNetStates(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The network call stays off the main thread; only the raw reply string
						// goes back, through the handler.
						String resultMsg=RequestApplication.setUserShopName(UserId, shopname, desString);
						Message message=new Message();
						message.what=1;
						message.obj=resultMsg;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}else {
			if (null!=dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetUtils.setNetStates(this);
		}
	}
	private class InnerCallBack implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			if (null!=dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				AlertDialog.Builder builder;
				String useResponseMsg=(String)msg.obj;
				// The reply is expected as status|payload|check, split on a literal bar.
				String[] useStrArray = useResponseMsg.split("\\|");
				if (useStrArray.length==3) {
					try {
						// Status 1: the payload is ciphertext decrypted with desString, and the
						// third part is a Base64 MD5 of that ciphertext. Success needs both the
						// MD5 match and "0000" in the decrypted data; otherwise nothing is shown
						// and the screen stays open.
						if ("1".equals(useStrArray[0])) {
							String userData = Des3.decode(useStrArray[1], desString);
							Log.i("info", "响应数据为:" + (userData == null ? 0 : userData.length()));
							String md5Strg = new String(Base64.decode(useStrArray[2].getBytes("UTF-8")));
							String desStrg = useStrArray[1];
							String resultStrg = MD5.mD5ofStr(desStrg);
							Log.i("info", "md5加密后----"+">"+resultStrg);
							Log.i("info", "服务器返回的MD5-->"+md5Strg);
							if (resultStrg.equals(md5Strg)&&userData.contains("0000")) {
								// Saves the nickname back into the shared user object so other
								// screens read the new value.
								userVO.setShopNickname(etShopName.getText().toString());
								myApplication.setUserVO(userVO);
								Toast.makeText(ChangeShopNickNameActy.this, "恭喜您，修改店铺昵称成功！", Toast.LENGTH_SHORT).show();
								finish();
							}
						}else {
							// Any other status: the second part is a code and the third a Base64
							// UTF-8 message, which is shown in an alert.
							String code = useStrArray[1];
							Log.i("info", "错误代码:"+code);
							String eMsg = new String(Base64.decode(useStrArray[2].getBytes("UTF-8")),"UTF-8");
							builder = new AlertDialog.Builder(ChangeShopNickNameActy.this);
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
				}else {
						//非正常数据提示信息
						builder = new AlertDialog.Builder(ChangeShopNickNameActy.this);
						// A reply without exactly three parts is shown word for word.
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
			default:
				break;
			}
			// Returning true marks every message as handled here.
			return true;
		}
	}
}
