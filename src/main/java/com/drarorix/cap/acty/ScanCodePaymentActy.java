/*
 * Tabbed container for the scan-code payment area. It hosts ScanCodePaymentScanActy,
 * ScanCodePaymentMagActy and ScanCodePaymentMoreActy as tabs tagged "scan_code", "scan_manager"
 * and "scan_more", and opens on "scan_code". Three radio buttons in its own layout switch between
 * the tabs by tag.
 */
package com.drarorix.cap.acty;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.drarorix.cap.R;

public class ScanCodePaymentActy extends TabActivity implements OnClickListener {
	private Button app_scan_sbtn;
	private Button consume_scan_sbtn;
	private Button account_gradle_sbtn;
	private Button more_more_sbtn;
	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_scan_code);
		initView();
	}

	public void initView() {
		// The fields are typed Button but hold RadioButtons, which works because RadioButton
		// extends Button.
		app_scan_sbtn = (RadioButton) findViewById(R.id.app_center_sbtn);
		consume_scan_sbtn = (RadioButton) findViewById(R.id.consume_item_sbtn);
		account_gradle_sbtn = (RadioButton) findViewById(R.id.account_manager_sbtn);

		app_scan_sbtn.setOnClickListener(this);
		consume_scan_sbtn.setOnClickListener(this);
		account_gradle_sbtn.setOnClickListener(this);

		tabHost = getTabHost();
		TabHost.TabSpec spec;
		Intent intent;

		// Each tab's content is an Intent, so TabHost runs the target activity inside this one.
		// The tag given to newTabSpec is the key that onClick later uses to select the tab.
		intent = new Intent(this, ScanCodePaymentScanActy.class);
		spec = tabHost.newTabSpec("scan_code")
				.setIndicator("scan_code")
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, ScanCodePaymentMagActy.class);
		spec = tabHost.newTabSpec("scan_manager")
				.setIndicator("scan_manager")
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent(this, ScanCodePaymentMoreActy.class);
		spec = tabHost.newTabSpec("scan_more")
				.setIndicator("scan_more")
				.setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTabByTag("scan_code");
	}

	@Override
	public void onClick(View arg0) {
		// Each radio button selects the tab registered under the matching tag in initView; any
		// other view id leaves the current tab unchanged.
		switch (arg0.getId()) {
		case R.id.app_center_sbtn:
			tabHost.setCurrentTabByTag("scan_code");
			break;
		case R.id.consume_item_sbtn:
			tabHost.setCurrentTabByTag("scan_manager");
			break;
		case R.id.account_manager_sbtn:
			tabHost.setCurrentTabByTag("scan_more");
			break;
		}
	}
}
