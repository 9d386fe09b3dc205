package com.zenbevio.secure.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.res.ButtonStyle;
import com.zenbevio.secure.util.Utils;

/**
 * Dialog frame: an optional title bar (logo, title, header button), a body and one button.
 */
public class PayDialog extends Dialog {

	private final LinearLayout titleBar;
	private final ImageView logoView;
	private final TextView titleView;
	private final ImageView headerButton;
	private final FrameLayout body;
	private final Button button;

	public PayDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int icon = Utils.dpToPx(context, 24.0F);
		int pad = Utils.dpToPx(context, 8.0F);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setPadding(pad, pad, pad, pad);
		titleBar.setVisibility(View.GONE);
		logoView = new ImageView(context);
		titleBar.addView(logoView, new LinearLayout.LayoutParams(icon, icon));
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18.0F);
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
		headerButton = new ImageView(context);
		titleBar.addView(headerButton, new LinearLayout.LayoutParams(icon, icon));
		root.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		body = new FrameLayout(context);
		root.addView(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		button = new Button(context);
		root.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(root);
	}

	public void setButton(View.OnClickListener listener, String text, ButtonStyle style) {
		button.setText(text);
		style.apply(button);
		button.setOnClickListener(listener);
	}

	public void showTitleBar() {
		titleBar.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setLogo(Drawable logo) {
		logoView.setImageDrawable(logo);
	}

	public void setHeaderButton(Drawable image, View.OnClickListener listener) {
		headerButton.setImageDrawable(image);
		headerButton.setOnClickListener(listener);
	}

	/**
	 * The body keeps its own layout params (the card dialog may have fixed its height).
	 */
	public void setBody(View view) {
		body.removeAllViews();
		body.addView(view);
	}
}
