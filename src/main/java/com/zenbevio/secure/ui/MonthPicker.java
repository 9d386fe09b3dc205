package com.zenbevio.secure.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zenbevio.secure.res.Strings;

import java.util.Calendar;

/**
 * Month/year picker for the card expiry, from this year to 20 years ahead.
 */
class MonthPicker {

	/**
	 * Shows the picker at the given year and month (1 to 12) and returns it.
	 */
	static Dialog show(Context context, int year, int month, final ExpiryPickListener listener) {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		final NumberPicker monthPicker = new NumberPicker(context);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(month);
		final NumberPicker yearPicker = new NumberPicker(context);
		yearPicker.setMinValue(thisYear);
		yearPicker.setMaxValue(thisYear + 20);
		yearPicker.setValue(year);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.addView(monthPicker);
		layout.addView(yearPicker);
		return new AlertDialog.Builder(context).setTitle(Strings.expiryLabel).setView(layout)
				.setPositiveButton(Strings.confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPicked(yearPicker.getValue(), monthPicker.getValue());
					}
				}).setNegativeButton(Strings.cancelText, null).show();
	}
}
