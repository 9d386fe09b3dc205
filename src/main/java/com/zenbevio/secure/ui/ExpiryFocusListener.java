package com.zenbevio.secure.ui;

import android.view.View;

/**
 * The expiry text taking focus opens the month picker.
 */
class ExpiryFocusListener implements View.OnFocusChangeListener {

	private final BankCardDialog cardDialog;

	ExpiryFocusListener(BankCardDialog cardDialog) {
		this.cardDialog = cardDialog;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			cardDialog.showExpiryPicker();
		}
	}
}
