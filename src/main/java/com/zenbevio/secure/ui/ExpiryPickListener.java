package com.zenbevio.secure.ui;

import com.zenbevio.secure.res.Strings;

import java.util.Locale;

/**
 * Takes the month picked in MonthPicker into the dialog's calendar and expiry text.
 */
class ExpiryPickListener {

	private final BankCardDialog cardDialog;

	ExpiryPickListener(BankCardDialog cardDialog) {
		this.cardDialog = cardDialog;
	}

	/**
	 * @param month 1 to 12
	 */
	void onPicked(int year, int month) {
		cardDialog.calendar.set(year, month - 1, 1);
		String monthText = month < 10 ? "0" + month : "" + month;
		cardDialog.expiryText.setText(String.format(Locale.getDefault(), Strings.expiryFormat,
				new Object[] { monthText, "" + year }));
	}
}
