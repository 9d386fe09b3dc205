/*
 * Screen for the "more" tab of the scan-code area; onCreate only inflates its layout and binds no
 * views.
 */
package com.drarorix.cap.acty;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarorix.cap.R;
import com.drarorix.cap.acty.base.BaseActy;

public class ScanCodePaymentMoreActy extends BaseActy implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scan_code_more);
	}

	@Override
	public void onClick(View v) {

	}

}
