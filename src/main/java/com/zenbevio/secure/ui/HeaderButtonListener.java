package com.zenbevio.secure.ui;

import android.view.View;

/**
 * Header (close) button: when the dialog is enabled for it, closes the dialog and reports a
 * cancel.
 */
class HeaderButtonListener implements View.OnClickListener {

	private final BankCardDialog cardDialog;

	HeaderButtonListener(BankCardDialog cardDialog) {
		this.cardDialog = cardDialog;
	}

	@Override
	public void onClick(View view) {
		if (cardDialog.enabled) {
			cardDialog.dismiss();
			if (cardDialog.listener != null) {
				cardDialog.listener.onCancel();
			}
		}
	}
}
