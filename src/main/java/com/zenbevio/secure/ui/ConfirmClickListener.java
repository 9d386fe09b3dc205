package com.zenbevio.secure.ui;

import android.view.View;

/**
 * Confirm button: submits once the visible inputs are valid.
 */
class ConfirmClickListener implements View.OnClickListener {

	private final BankCardDialog cardDialog;

	ConfirmClickListener(BankCardDialog cardDialog) {
		this.cardDialog = cardDialog;
	}

	@Override
	public void onClick(View view) {
		if (cardDialog.validateInputs()) {
			cardDialog.submit();
		}
	}
}
