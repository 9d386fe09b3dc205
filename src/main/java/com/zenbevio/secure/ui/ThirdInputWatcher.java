package com.zenbevio.secure.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the three digits of the third input are in, moves on to the expiry (if shown), which
 * opens the month picker.
 */
class ThirdInputWatcher implements TextWatcher {

	private final BankCardDialog cardDialog;

	ThirdInputWatcher(BankCardDialog cardDialog) {
		this.cardDialog = cardDialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 3 && cardDialog.expiryText.isShown()) {
			cardDialog.expiryText.requestFocus();
		}
	}
}
