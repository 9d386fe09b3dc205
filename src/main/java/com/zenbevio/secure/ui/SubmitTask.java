package com.zenbevio.secure.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.drarorix.cap.utils.HttpHandlerUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder;
import com.zenbevio.secure.res.Strings;
import com.zenbevio.secure.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the completed card to the order's server URL as a form. The execute arguments are the
 * token, the code and two further values (sent as extra and type). A reply closes the dialog and
 * goes to its listener; a failure shows a toast and leaves the dialog open.
 */
class SubmitTask extends AsyncTask<String, Void, String> {

	private static final int TIME_OUT = 30;
	private final BankCardDialog cardDialog;
	private final Context context;
	private final PayOrder order;
	private final BankCard card;
	private final String message;
	private ProgressDialog progress;

	SubmitTask(BankCardDialog cardDialog, Context context, PayOrder order, BankCard card, String message) {
		this.cardDialog = cardDialog;
		this.context = context;
		this.order = order;
		this.card = card;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressDialog.show(context, null, message, true, false);
	}

	@Override
	protected String doInBackground(String... args) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("token", args[0]);
		form.put("code", args[1]);
		form.put("extra", args[2]);
		form.put("type", args[3]);
		form.put("cardNo", card.cardNo);
		form.put("firstValue", card.firstValue);
		form.put("secondValue", card.secondValue);
		form.put("thirdValue", card.thirdValue);
		form.put("expiryDate", card.expiryDate);
		try {
			return HttpHandlerUtils.getStringByPost(order.getServerUrl(), form, TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String reply) {
		Utils.dismissDialog(progress);
		if (reply == null) {
			Utils.showToast(context, Strings.submitFailed, 0);
			return;
		}
		cardDialog.dismiss();
		if (cardDialog.listener != null) {
			cardDialog.listener.onSubmitted(reply);
		}
	}
}
