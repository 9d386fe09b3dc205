package com.zenbevio.secure.ui;

/**
 * Result of the card dialog, set through BankCardDialog.setListener.
 */
public interface CardDialogListener {

	/**
	 * The card was posted; reply is the server's answer.
	 */
	void onSubmitted(String reply);

	/**
	 * The user closed the dialog without submitting.
	 */
	void onCancel();
}
