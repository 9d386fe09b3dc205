package com.drarorix.cap.acty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;
import com.drarorix.cap.utils.BitmapUtil;

/**
 * 扫码收款：显示金额、订单号、店铺名和 qrcodeURL 生成的收款二维码，供顾客扫码支付。
 */
public class ScanCodeScanpayActy extends BaseActy implements View.OnClickListener {
	private Button backBtn;// 返回
	private TextView moneyTv, orderTv, shopNameTv;// 金额、订单号、店铺名
	private ImageView qrCodeIv;// 收款二维码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scancode_scanpay);
		initView();
		initData();
	}

	/** 初始化界面 */
	private void initView() {
		backBtn = (Button) findViewById(R.id.back_btn);
		moneyTv = (TextView) findViewById(R.id.order_money_tv);
		orderTv = (TextView) findViewById(R.id.order_tv);
		shopNameTv = (TextView) findViewById(R.id.tv_shop_name);
		qrCodeIv = (ImageView) findViewById(R.id.imageview_iv);
		backBtn.setOnClickListener(this);
	}

	/** 显示上一页传来的订单信息并生成二维码 */
	private void initData() {
		String orderNum = getIntent().getStringExtra("orderNum");
		// 没有订单号时（扫码收款页）用下单时的流水号
		if (TextUtils.isEmpty(orderNum)) {
			orderNum = getIntent().getStringExtra("dateStrgId");
		}
		String shopName = getIntent().getStringExtra("shopNickname");
		if (TextUtils.isEmpty(shopName) && myApplication.getUserVO() != null) {
			shopName = myApplication.getUserVO().getShopNickname();
		}
		moneyTv.setText("￥" + getIntent().getStringExtra("strMoney"));
		orderTv.setText(orderNum);
		shopNameTv.setText(shopName);
		try {
			// 二维码边长取屏幕宽度的三分之二
			Bitmap bitmap = BitmapUtil.createQRCode(getIntent().getStringExtra("qrcodeURL"),
					getResources().getDisplayMetrics().widthPixels * 2 / 3);
			if (bitmap != null) {
				qrCodeIv.setImageBitmap(bitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
