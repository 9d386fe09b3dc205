package com.zenbevio.secure.res;

import android.view.View;

/**
 * Ids of the views built in code; generated at class load so they never clash with resource ids.
 */
public class ViewIds {
	public static final int cardInfoText = View.generateViewId();
	public static final int firstInput = View.generateViewId();
	public static final int secondInput = View.generateViewId();
	public static final int thirdInput = View.generateViewId();
	public static final int fourthInput = View.generateViewId();
	public static final int expiryText = View.generateViewId();
	public static final int firstRow = View.generateViewId();
	public static final int secondRow = View.generateViewId();
	public static final int thirdRow = View.generateViewId();
	public static final int expiryRow = View.generateViewId();
	public static final int firstRadio = View.generateViewId();
	public static final int secondRadio = View.generateViewId();
}
