package com.zenbevio.secure.ui;

import android.content.DialogInterface;

/**
 * Back key / outside touch: reports a cancel.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

	private final BankCardDialog cardDialog;

	DialogCancelListener(BankCardDialog cardDialog) {
		this.cardDialog = cardDialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (cardDialog.listener != null) {
			cardDialog.listener.onCancel();
		}
	}
}
