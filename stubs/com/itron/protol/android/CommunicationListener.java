// Plain stand-in for the iTron SDK's CommunicationListener (vendor jar not available).
package com.itron.protol.android;

public interface CommunicationListener {
	void onTimeout();

	void onWaitingcard();

	void onError(int code, String msg);

	void onWaitingPin();

	void onWaitingOper();

	void onICWaitingOper();

	void onShowMessage(String msg);
}
