/*
 * Shows a credit-card application web page in a WebView on the loan layout, with the title set in
 * code. The back image and the hardware back key both close the screen.
 */
package com.drarorix.cap.acty;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

/**
 * 信用卡办理 界面
 * 
 * @className CreditsActy
 */
public class CreditsActy extends BaseActy implements View.OnClickListener {
	private ImageView ivback;
	private WebView web;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_loan);
		initView();
	}

	private void initView() {
		ivback = (ImageView) findViewById(R.id.iv_loan_back);
		web = (WebView) findViewById(R.id.web_loan);
		tvTitle = (TextView) findViewById(R.id.tv_title_msg);
		// The layout used is acty_loan, so this screen's title is set here in code rather than
		// taken from the layout.
		tvTitle.setText("信用卡办理");
		initData();
	}

	private void initData() {
		ivback.setOnClickListener(this);
		web.loadUrl("http://8.yun.haodai.com/Mobile/creditcard/?ref=hd_11014122");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_loan_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back-key press finishes the activity, and the event is then still passed on to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
