/*
 * Shows the details of one card transaction. On creation it takes the transaction result and the
 * logged-in user from the application object, looks up the layout's views, fills each text view
 * only when its source value is non-empty, and shows a stored signature bitmap scaled down and
 * turned upright. initView must run before initData and initListener, because both use the views
 * it looks up. The back button closes this screen, and the home button starts the home screen.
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
 * 交易详情
 * 
 */
public class TradeDetailActy extends BaseActy implements View.OnClickListener {
	private InputMethodManager inputManager;
	private Button detailBackBtn;// 返回
	private Button detailHomepageBtn;// 首页
	private ImageView sigPicIv; //签名图片
	private TextView shopNumValueTv;// 商户编号
	private TextView endNumValueTv;// 终端编号
	private TextView operateValueTv;// 操作员编号
	private TextView gainBankValueTv;// 收单银行
	private TextView cardBankValueTv; // 发卡银行
	private TextView tradeDateValueTv;// 交易日期
	private TextView tradeTimeValueTv;// 交易时间
	private TextView cardNoValueTv;// 卡号
	private TextView cardLimitValueTv; //卡有效期
	private TextView tradeTypeValueTv;// 交易类型
	private TextView batchNoValueTv;// 批次号
	private TextView referenceValueTv;// 参考号
	private TextView sumValueTv;// 交易金额
	private ReceiverMoneyResVO receiverVO;
	private UserLoginResVO userLoginInfo;
	/**
	 * Static, so it is shared by every instance of this screen. It is assigned in onCreate before
	 * initData, which reads it for both the user and the transaction.
	 */
	private static ContextApplication myApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕常亮
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.acty_trade_detail);
		myApplication = (ContextApplication) getApplicationContext();
		// If the application holds no transaction result, receiverVO stays null and initData
		// leaves every view with its layout default.
		if (myApplication.getReceiverMoneyResVO() != null) {
			receiverVO = myApplication.getReceiverMoneyResVO();
		}
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		initView();
		initData();
		initListener();

	}

	/**
	 * Hides the soft keyboard on a touch-down that reaches the activity, meaning one that no child
	 * view has consumed. Both null checks are needed because there may be no focused view, or that
	 * view may have no window token yet.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	public void initView() {
		sigPicIv = (ImageView)findViewById(R.id.sig_pic);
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
		
	}

	public void initData() {
		if(myApplication.getUserVO()!=null){
			userLoginInfo = myApplication.getUserVO();
		}
		if (receiverVO != null) {
			// 商户编号
			if (!TextUtils.isEmpty(receiverVO.getMerchantId())) {
				shopNumValueTv.setText(receiverVO.getMerchantId());
			}
			// 终端编号
			if (!TextUtils.isEmpty(userLoginInfo.getUserId())) {
				endNumValueTv.setText(userLoginInfo.getUserId());
			}
			// 操作员编号
			if (!TextUtils.isEmpty(userLoginInfo.getUserName())) {
				operateValueTv.setText(userLoginInfo.getUserName());
			}
			// 收单银行
			if (!TextUtils.isEmpty(receiverVO.getAcquirersName())) {
				gainBankValueTv.setText(receiverVO.getAcquirersName());
			}
			// 发卡银行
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
				// The raw card number is passed through CardNumUtil.disposeCardNumber and only its
				// result is displayed.
				cardNoValueTv.setText(CardNumUtil.disposeCardNumber(receiverVO
						.getBankCard()));
			}
			// 卡有效期
			if (!TextUtils.isEmpty(receiverVO.getExpireDate())) {
				cardLimitValueTv.setText(receiverVO.getExpireDate());
			}
			// 交易类型
			if (!TextUtils.isEmpty(receiverVO.getCategory())) {
				// Only the exact category "收款" is relabelled, as "账户充值". Any other non-empty
				// category is shown unchanged.
				if("收款".equals(receiverVO.getCategory())){
					tradeTypeValueTv.setText("账户充值");
				}else{
					tradeTypeValueTv.setText(receiverVO.getCategory());
				}
			}
			// 批次号
			if (!TextUtils.isEmpty(receiverVO.getBatchId())) {
				batchNoValueTv.setText(receiverVO.getBatchId());
			}
			// 参考号
			if (!TextUtils.isEmpty(receiverVO.getBankRef())) {
				referenceValueTv.setText(receiverVO.getBankRef());
			}
			// 交易金额
			if (!TextUtils.isEmpty(receiverVO.getTransMoney())) {
				// The amount string is shown unchanged after a ￥ prefix, so "12.50" becomes
				// "￥12.50".
				sumValueTv.setText("￥" + receiverVO.getTransMoney());
			}
			//获取电子签名
			if(DataStore.getMap().get("singnaturePic")!=null){
				Bitmap bitmap = (Bitmap) DataStore.getMap().get("singnaturePic");
				Bitmap bitMapNew = smallBitmap(bitmap);
				if(bitMapNew!=null){
					Bitmap bitView = rotateBitmap(bitMapNew, 270);
					sigPicIv.setImageBitmap(bitView);					
				}
			}
		}

	}

	/**
	 * 将图片竖型展示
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
	
	//压缩图片
	public  Bitmap smallBitmap(Bitmap bitmap) {
		Matrix matrix = new Matrix();    
        matrix.postScale((float) 0.3, (float) 0.3);    
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(),matrix,true); 
        return resizeBmp;
	}
	
	public void initListener() {
		detailBackBtn.setOnClickListener(this);
		detailHomepageBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the two buttons registered in initListener reach this switch. Any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.detail_back_btn:
			finish();
			break;
		case R.id.detail_homepage_btn:
			// No intent flags are set and this screen is not finished, so it stays on the back
			// stack under the home screen.
			Intent intentHome = new Intent(this,PeanutsHomeActy.class);
			startActivity(intentHome);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
