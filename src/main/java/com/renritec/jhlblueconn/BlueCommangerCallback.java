/*
 * A listener interface with no default methods, so an implementer must supply every callback.
 * These cover device plug events, send and receive data, progress, timeouts, found-device lists,
 * command results, state, a card-data map and errors.
 */
package com.renritec.jhlblueconn;

import com.ivt.bluetooth.ibridge.BluetoothIBridgeDevice;

import java.util.ArrayList;
import java.util.Map;

public interface BlueCommangerCallback {

	public void onDevicePlugged();
	public void onDeviceUnplugged();

	public void onSendOK(int len);
	public void onReceive(byte[] datas);
	public void onProgress(byte[] progress);

	public void onTimeout();
	public void onDeviceFound(ArrayList<BluetoothIBridgeDevice> list);
	public void onResult(int cmd, int result);
	public void onDeviceState(int state);
	public void onReadCardData(Map<?, ?> tlvMap);
	public void onError(int cmd, String message);
}
