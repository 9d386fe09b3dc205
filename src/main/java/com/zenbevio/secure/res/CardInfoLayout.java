package com.zenbevio.secure.res;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.Utils;

/**
 * Body of the card dialog, built in code: the card info line, three input rows and the expiry
 * row. Rows start hidden; the dialog shows the ones it needs. The fourth input is not shown.
 */
public class CardInfoLayout extends LinearLayout {

	public CardInfoLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		int pad = Utils.dpToPx(context, 16.0F);
		setPadding(pad, pad, pad, pad);
		// set here because the dialog reads the params before the layout is attached
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView info = new TextView(context);
		info.setId(ViewIds.cardInfoText);
		addView(info);
		addView(row(context, ViewIds.firstRow, Strings.firstLabel,
				input(context, ViewIds.firstInput, InputType.TYPE_CLASS_TEXT)));
		addView(row(context, ViewIds.secondRow, Strings.secondLabel,
				input(context, ViewIds.secondInput, InputType.TYPE_CLASS_TEXT)));
		EditText third = input(context, ViewIds.thirdInput, InputType.TYPE_CLASS_NUMBER);
		third.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		addView(row(context, ViewIds.thirdRow, Strings.thirdLabel, third));
		TextView expiry = new TextView(context);
		expiry.setId(ViewIds.expiryText);
		expiry.setFocusable(true);
		expiry.setFocusableInTouchMode(true);
		addView(row(context, ViewIds.expiryRow, Strings.expiryLabel, expiry));
		EditText fourth = input(context, ViewIds.fourthInput, InputType.TYPE_CLASS_TEXT);
		fourth.setVisibility(View.GONE);
		addView(fourth);
	}

	private static EditText input(Context context, int id, int type) {
		EditText input = new EditText(context);
		input.setId(id);
		input.setInputType(type);
		input.setSingleLine(true);
		return input;
	}

	private static LinearLayout row(Context context, int id, String label, View field) {
		LinearLayout row = new LinearLayout(context);
		row.setId(id);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setVisibility(View.GONE);
		TextView text = new TextView(context);
		text.setText(label);
		row.addView(text, new LayoutParams(Utils.dpToPx(context, 80.0F), LayoutParams.WRAP_CONTENT));
		row.addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		return row;
	}
}
