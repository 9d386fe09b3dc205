/*
 * Implements CommunicationListener with every callback left empty, so all events are accepted and
 * ignored; a subclass can override just the ones it needs.
 */
package com.drarorix.cap.blue;

import com.itron.protol.android.CommunicationListener;

public class ITCommunicationCallBack implements CommunicationListener {

	@Override
	public void onTimeout() {
	}
	
	@Override
	public void onWaitingcard() {
	}

	@Override
	public void onError(int errorCode, String msg) {
	}

	@Override
	public void onWaitingPin() {
	}

	@Override
	public void onWaitingOper() {
	}

	@Override
	public void onICWaitingOper() {
	}

	@Override
	public void onShowMessage(String msg) {
	}
}
