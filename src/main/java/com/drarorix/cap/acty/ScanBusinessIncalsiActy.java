/*
 * Static information screen: it inflates its layout and wires a single back button.
 */
package com.drarorix.cap.acty;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

public class ScanBusinessIncalsiActy extends BaseActy implements OnClickListener{
	private Button account_back_btn; // 返回
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scan_business_incal);
		initView();
	}
	public void initView(){
		account_back_btn = (Button) findViewById(R.id.account_back_btn);
		account_back_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_back_btn:
			// finish() closes this activity and returns to the screen that launched it, instead of
			// starting a new one.
			finish();
			break;
		default:
			break;
		}
	}

}
