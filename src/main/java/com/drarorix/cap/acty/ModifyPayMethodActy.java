package com.drarorix.cap.acty;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.utils.ConstantsUtil;
import com.drarorix.cap.utils.DialogUtils;
import com.drarorix.cap.utils.NetUtils;
import com.drarorix.cap.utils.RequestApplication;
import com.drarorix.cap.vo.BaseResVO;
import com.drarorix.cap.vo.UserLoginResVO;

import org.bouncycastle.util.encoders.Base64;

/**
 * 修改结算（提现）方式：选择 MethodOfPayActy 所示的三种方式之一，按它查到的校验类型
 * （0 手机验证码，其他为密码）填写校验内容后提交。成功后更新用户数据并返回，MethodOfPayActy 在 onResume 中显示新的方式。
 */
public class ModifyPayMethodActy extends BaseActy implements View.OnClickListener {
	private Button backBtn, getCodeBtn, submitBtn;
	private RadioGroup typeRg;// 结算方式
	private EditText codeEdtv;// 验证码或密码
	private UserLoginResVO userVO;
	private String desResStrg;// 客户端的32位密钥
	private int verifyType;// 校验类型 0 为手机验证码
	private int codeType = 3;// 验证码类型，与 MethodOfPayActy 相同
	private int crashT1Type;// 选中的结算方式 1 系统T+1 2 T+1 3 系统D+1
	private Dialog dialog;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {// 可以重新获取验证码
				getCodeBtn.setEnabled(true);
				return;
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			String resStrg = (String) msg.obj;
			String[] resArray = resStrg == null ? new String[0] : resStrg.split("\\|");
			if (resArray.length != 3) {
				DialogUtils.showMsgDialog(ModifyPayMethodActy.this, resStrg);
				return;
			}
			try {
				if ("1".equals(resArray[0])) {
					String data = Des3.decode(resArray[1], desResStrg);
					Log.i("info", "响应数据为:" + (data == null ? 0 : data.length()));
					String md5Strg = new String(Base64.decode(resArray[2].getBytes("UTF-8")));
					if (!MD5.mD5ofStr(resArray[1]).equals(md5Strg)) {
						return;
					}
					BaseResVO responseVO = new Gson().fromJson(data, BaseResVO.class);
					if (!"0000".equals(responseVO.getReqCode())) {
						DialogUtils.showMsgDialog(ModifyPayMethodActy.this, responseVO.getReqMsg());
					} else if (msg.what == 1) {// 修改成功
						userVO.setCrashT1Type(crashT1Type);
						myApplication.setUserVO(userVO);
						DialogUtils.showToast(ModifyPayMethodActy.this, responseVO.getReqMsg());
						finish();
					}
				} else {
					String code = resArray[1];
					Log.i("info", "错误代码:" + code);
					if ("9990".equals(code) || "9991".equals(code)) {
						CreatDialog("温馨提示", "9990".equals(code) ? "会话失效，请重新登陆"
								: "您的账号已经被异地登陆，请重新登陆", "立即登陆", null,
								ModifyPayMethodActy.this, new DialogPostiveClick() {
									@Override
									public void onClick() {
										startActivity(new Intent(ModifyPayMethodActy.this,
												UserLoginActy.class));
										finish();
									}
								}, false, false);
					} else {
						DialogUtils.showMsgDialog(ModifyPayMethodActy.this, new String(
								Base64.decode(resArray[2].getBytes("UTF-8")), "UTF-8"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_modify_method);
		userVO = myApplication.getUserVO();
		desResStrg = Des3.generate32Key();
		verifyType = getIntent().getIntExtra("verifyType", 0);
		initView();
	}

	/** 初始化界面 */
	private void initView() {
		backBtn = (Button) findViewById(R.id.back_btn);
		getCodeBtn = (Button) findViewById(R.id.get_type_btn1);
		submitBtn = (Button) findViewById(R.id.modify_submit_btn);
		typeRg = (RadioGroup) findViewById(R.id.rg_check);
		codeEdtv = (EditText) findViewById(R.id.verifi_code_edtv);
		// 默认选中当前的结算方式
		switch (userVO.getCrashT1Type()) {
		case 1:
			typeRg.check(R.id.t1_Rbtn);
			break;
		case 2:
			typeRg.check(R.id.t0_Rbtn);
			break;
		case 3:
			typeRg.check(R.id.D1Rbtn);
			break;
		}
		if (verifyType != 0) {// 不用验证码时输入密码
			getCodeBtn.setVisibility(View.GONE);
			codeEdtv.setHint("请输入登录密码");
			codeEdtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		backBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.get_type_btn1:// 获取验证码，60秒后才能重新获取
			if (NetUtils.checkNetStates(this)) {
				getCodeBtn.setEnabled(false);
				handler.sendEmptyMessageDelayed(100, 60000);
				request(21);
			} else {
				NetUtils.setNetStates(this);
			}
			break;
		case R.id.modify_submit_btn:
			int checkedId = typeRg.getCheckedRadioButtonId();
			crashT1Type = checkedId == R.id.t1_Rbtn ? 1 : checkedId == R.id.t0_Rbtn ? 2
					: checkedId == R.id.D1Rbtn ? 3 : 0;
			if (crashT1Type == 0) {
				DialogUtils.showToast(this, "请选择结算方式");
			} else if (TextUtils.isEmpty(codeEdtv.getText().toString())) {
				DialogUtils.showToast(this, codeEdtv.getHint().toString());
			} else if (NetUtils.checkNetStates(this)) {
				dialog = DialogUtils.showDialog(this);
				dialog.show();
				request(1);
			} else {
				NetUtils.setNetStates(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 在子线程中发送请求，结果交给 handler
	 *
	 * @param what
	 *            1 修改结算方式 21 发送验证码
	 */
	private void request(final int what) {
		final String code = codeEdtv.getText().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = what == 1 ? RequestApplication.modifyCarryCash(
						userVO.getUserId(), verifyType, desResStrg, code, crashT1Type)
						: RequestApplication.sendVerfiCode(userVO.getUserId(),
								ConstantsUtil.onlyUuID, desResStrg, codeType, userVO.getMobile());
				Message message = new Message();
				message.what = what;
				message.obj = result;
				handler.sendMessage(message);
			}
		}).start();
	}
}
