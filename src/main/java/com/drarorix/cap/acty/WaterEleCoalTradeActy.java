/*
 * Shows the details of a finished card payment and lets the user go back, open the home screen, or
 * pass the record on to a message screen. onCreate takes the payment result from the shared
 * application object. It then finds the views, fills them and attaches click handlers, in that
 * order, because filling and listening both use the views found first. initData reads the login
 * record from the same application object and a signature bitmap from DataStore's shared map. It
 * shrinks and rotates the bitmap before showing it.
 */
package com.drarorix.cap.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.application.ContextApplication;
import com.drarorix.cap.utils.CardNumUtil;
import com.drarorix.cap.utils.DataStore;
import com.drarorix.cap.vo.ReceiverMoneyResVO;
import com.drarorix.cap.vo.UserLoginResVO;

/**
 * 交易详情界面
 *
 */

public class WaterEleCoalTradeActy extends BaseActy implements View.OnClickListener {

	// 上一步
	private Button detailBackBtn;
	// 首页
	private Button detailHomepageBtn;
	// 签名图片
	private ImageView sigPicIv;
	// 门店号
	private TextView shopNumValueTv;
	// 终端号
	private TextView endNumValueTv;
	// 操作员
	private TextView operateValueTv;
	// 受理银行
	private TextView gainBankValueTv;
	// 发卡行
	private TextView cardBankValueTv;
	// 交易日期
	private TextView tradeDateValueTv;
	// 交易时间
	private TextView tradeTimeValueTv;
	// 卡号
	private TextView cardNoValueTv;
	// 卡的有效期
	private TextView cardLimitValueTv;
	// 交易类型
	private TextView tradeTypeValueTv;
	// 批次号
	private TextView batchNoValueTv;
	// 参考号
	private TextView referenceValueTv;
	// 金额
	private TextView sumValueTv;
	// 发送相关信息
	private Button sendEvidenceBtn;
	// 取软键盘
	private InputMethodManager inputManager;
	// 用户信息
	private UserLoginResVO userLoginInfo;
	// 刷卡返回信息
	private ReceiverMoneyResVO receiverVO;
	// 全局application
	private static ContextApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Activty一直保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_trade_detail);
		myApplication = (ContextApplication) getApplicationContext();
		// If the application holds no payment result, receiverVO stays null, initData fills
		// nothing, and the send button does nothing.
		if (myApplication.getReceiverMoneyResVO() != null) {
			receiverVO = myApplication.getReceiverMoneyResVO();
		}
		// Kept so onTouchEvent can hide the soft keyboard.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 初始化界面
		initView();
		// Must run after initView, since it writes into the TextViews and ImageView found there.
		initData();
		// 初始化监听器
		initListener();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only on the press-down part of a touch, and only when a focused view has a window
		// token. The event is still handed to the base class afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 初始化视图
	 */
	public void initView() {
		sigPicIv = (ImageView) findViewById(R.id.sig_pic);

		shopNumValueTv = (TextView) findViewById(R.id.shopnum_value_tv);
		endNumValueTv = (TextView) findViewById(R.id.endnum_value_tv);
		operateValueTv = (TextView) findViewById(R.id.operate_value_tv);
		gainBankValueTv = (TextView) findViewById(R.id.gainbank_value_tv);
		cardBankValueTv = (TextView) findViewById(R.id.cardbank_value_tv);
		detailBackBtn = (Button) findViewById(R.id.detail_back_btn);
		detailHomepageBtn = (Button) findViewById(R.id.detail_homepage_btn);
		tradeDateValueTv = (TextView) findViewById(R.id.trade_datevalue_tv);
		tradeTimeValueTv = (TextView) findViewById(R.id.trade_timevalue_tv);
		cardNoValueTv = (TextView) findViewById(R.id.cardno_value_tv);
		cardLimitValueTv = (TextView) findViewById(R.id.cardlimit_value_tv);
		tradeTypeValueTv = (TextView) findViewById(R.id.trade_type_value_tv);
		batchNoValueTv = (TextView) findViewById(R.id.batch_novalue_tv);
		referenceValueTv = (TextView) findViewById(R.id.reference_value_tv);
		sumValueTv = (TextView) findViewById(R.id.sum_value_tv);
		sendEvidenceBtn = (Button) findViewById(R.id.send_evidence_btn);

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// userLoginInfo is only set here. The terminal and operator lines below read it without a
		// null check, so a user record is required whenever a payment result exists.
		if (myApplication.getUserVO() != null) {
			userLoginInfo = myApplication.getUserVO();
		}
		if (receiverVO != null) {
			// 门店号
			if (!TextUtils.isEmpty(receiverVO.getMerchantId())) {
				// Each field is written only when its value is non-empty; otherwise the layout's
				// own text stays in place.
				shopNumValueTv.setText(receiverVO.getMerchantId());
			}
			// 终端号
			if (!TextUtils.isEmpty(userLoginInfo.getUserId())) {
				endNumValueTv.setText(userLoginInfo.getUserId());
			}
			// 操作员
			if (!TextUtils.isEmpty(userLoginInfo.getUserName())) {
				operateValueTv.setText(userLoginInfo.getUserName());
			}
			// 受理银行
			if (!TextUtils.isEmpty(receiverVO.getAcquirersName())) {
				gainBankValueTv.setText(receiverVO.getAcquirersName());
			}
			// 发卡行
			if (!TextUtils.isEmpty(receiverVO.getIssueBank())) {
				cardBankValueTv.setText(receiverVO.getIssueBank());
			}
			// 交易日期
			if (!TextUtils.isEmpty(receiverVO.getBankTransTime())) {
				tradeDateValueTv.setText(receiverVO.getBankTransTime());
			}
			// 交易时间
			if (!TextUtils.isEmpty(receiverVO.getTransTime())) {
				tradeTimeValueTv.setText(String.valueOf(receiverVO
						.getTransTime()));
			}
			// 卡号
			if (!TextUtils.isEmpty(receiverVO.getBankCard())) {
				// The card number is shown in the form returned by CardNumUtil.disposeCardNumber,
				// not the raw value.
				cardNoValueTv.setText(CardNumUtil
						.disposeCardNumber(receiverVO.getBankCard()));
			}
			// 有效期
			if (!TextUtils.isEmpty(receiverVO.getExpireDate())) {
				cardLimitValueTv.setText(receiverVO.getExpireDate());
			}
			// 交易类型
			if (!TextUtils.isEmpty(receiverVO.getCategory())) {
				tradeTypeValueTv.setText(receiverVO.getCategory());
			}
			// 批次号
			if (!TextUtils.isEmpty(receiverVO.getBatchId())) {
				batchNoValueTv.setText(receiverVO.getBatchId());
			}
			// 参考号
			if (!TextUtils.isEmpty(receiverVO.getBankRef())) {
				referenceValueTv.setText(receiverVO.getBankRef());
			}
			// 金额
			if (!TextUtils.isEmpty(receiverVO.getTransMoney())) {
				// The amount string is shown as given with a yuan sign in front, so "12.50"
				// appears as "￥12.50".
				sumValueTv.setText("￥" + receiverVO.getTransMoney());
			}
			// 签名图片：缩小后旋转显示
			if (DataStore.getMap().get("singnaturePic") != null) {
				// The value under this key is cast to Bitmap, so whatever stores it must store a
				// Bitmap.
				Bitmap bitmap = (Bitmap) DataStore.getMap().get("singnaturePic");
				Bitmap bitMapNew = smallBitmap(bitmap);
				if (bitMapNew != null) {
					// Example: an 800x300 signature becomes 240x90 after smallBitmap and 90x240
					// after the 270-degree turn.
					Bitmap bitView = rotateBitmap(bitMapNew, 270);
					sigPicIv.setImageBitmap(bitView);

				}
			}

		}
	}

	/**
	 * Builds a new bitmap through a rotation matrix with filtering on. A null input is returned
	 * unchanged as null.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degress) {
		if (bitmap != null) {
			Matrix m = new Matrix();
			m.postRotate(degress);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), m, true);
			return bitmap;
		}
		return bitmap;
	}

	/**
	 * Scales width and height to 30 percent each, so 1000x400 becomes 300x120. The input must not
	 * be null, because its size is read directly.
	 */
	public Bitmap smallBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// 宽 高
		matrix.postScale(0.3f, 0.3f);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		return resizeBmp;
	}

	/**
	 * 初始化监听器
	 */
	public void initListener() {
		sendEvidenceBtn.setOnClickListener(this);
		detailBackBtn.setOnClickListener(this);
		detailHomepageBtn.setOnClickListener(this);

	}

	/**
	 * One handler serves all three buttons and tells them apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 上一步
		case R.id.detail_back_btn:
			// Closing this screen returns to whichever screen started it.
			finish();
			break;

		// 首页
		case R.id.detail_homepage_btn:
			// Starts the home screen without finishing this one, so this screen stays on the back
			// stack.
			Intent intentHome = new Intent(this, PeanutsHomeActy.class);
			startActivity(intentHome);

			break;

		case R.id.send_evidence_btn:
			Intent intentMessage = new Intent(this, SendMessageActy.class);
			// Nothing starts when there is no payment result. The whole result object and its time
			// string are passed as separate extras.
			if (receiverVO != null) {
				intentMessage.putExtra("receiverVO", receiverVO);
				intentMessage.putExtra("transTimeStr", receiverVO.getTransTimeStr());
				startActivity(intentMessage);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Adds nothing beyond the base class behavior.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
