package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;

/**
 * Helpers of the card dialog.
 */
public class Utils {

	/**
	 * A field-by-field copy of the card; the order adds nothing to it.
	 */
	public static BankCard copyCard(BankCard card, PayOrder order) {
		BankCard copy = new BankCard();
		copy.cardNo = card.cardNo;
		copy.bankName = card.bankName;
		copy.cardType = card.cardType;
		copy.firstValue = card.firstValue;
		copy.secondValue = card.secondValue;
		copy.thirdValue = card.thirdValue;
		copy.expiryDate = card.expiryDate;
		return copy;
	}

	/**
	 * Last four digits of the card number (the whole number when shorter).
	 */
	public static String cardTail(String cardNo) {
		if (cardNo == null) {
			return "";
		}
		return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * No images ship with the dialog: a plain placeholder stands for the named image.
	 */
	public static Drawable getImage(Context context, String name) {
		return new ColorDrawable(Color.LTGRAY);
	}

	/**
	 * Placeholder for the image with the given id, as getImage.
	 */
	public static Drawable getImageById(Context context, int id) {
		return new ColorDrawable(Color.LTGRAY);
	}
}
