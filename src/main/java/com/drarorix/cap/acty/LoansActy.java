/*
 * Shows a web page inside a WebView under an optional title. The page address and title come from
 * the launching intent, and a fixed address is used when no address arrives. initView reads the
 * extras and finds the views, then hands off to initData, which configures the WebView and loads
 * the page. The back icon and the hardware back key both close the screen.
 */
package com.drarorix.cap.acty;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

public class LoansActy extends BaseActy implements OnClickListener {
	
	private ImageView ivBack;
	private WebView webLoan;
	private String webUrl;
	private TextView tvTitle;
	private String title;
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_loan);
		initView();
		
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		//接收外界数据
		title=this.getIntent().getStringExtra("title");
		// A null or empty "uri" extra makes initData load its built-in address instead.
		webUrl=this.getIntent().getStringExtra("uri");
		ivBack=(ImageView) findViewById(R.id.iv_loan_back);
		webLoan=(WebView) findViewById(R.id.web_loan);
		tvTitle=(TextView) findViewById(R.id.tv_title_msg);
		//判断标题
		if( !TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}
		
		initData();
	}

	private void initData() {
		ivBack.setOnClickListener(this);
		Uri uri=Uri.parse("https://loan.example/h5tuiguang/jff?ref=YOUR_REF_ID");
		
		WebSettings webSettings = webLoan.getSettings();
		// 设置与Js交互的权限
		webSettings.setBlockNetworkImage(false);
		webSettings.setSupportZoom(true);
		// Script execution and DOM storage are switched on so that pages depending on scripts and
		// local storage can run.
		webSettings.setJavaScriptEnabled(true);
		
		
		webSettings.setDomStorageEnabled(true);
		webLoan.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops loading any page whose certificate fails validation, rather
				// than proceeding to it.
				handler.cancel();//拒绝无效证书
			}
		});
		if(TextUtils.isEmpty(webUrl)){
			webLoan.loadUrl("https://loan.example/h5tuiguang/jff?ref=YOUR_REF_ID");
		}else{
			webLoan.loadUrl(webUrl);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_loan_back:
			LoansActy.this.finish();
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity instead of stepping back through the WebView's page history.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			 LoansActy.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
}
