package com.zenbevio.secure.res;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import com.zenbevio.secure.util.Utils;

/**
 * Look of the dialog's confirm button.
 */
public class ButtonStyle {
	private final int height;

	public ButtonStyle(Context context) {
		height = Utils.dpToPx(context, 44.0F);
	}

	public void apply(Button button) {
		button.setTextColor(Color.WHITE);
		button.setBackgroundColor(0xFFFE5000);
		button.setTextSize(16.0F);
		button.setMinimumHeight(height);
	}
}
