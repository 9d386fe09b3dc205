/*
 * Wraps a single Bluetooth socket and hands out its input and output streams; if the socket throws
 * IOException, the error is printed and null is returned, so callers must check the result.
 */
package com.dralalin.connection;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 蓝牙连接
 */
public class BluetoothConnection {

	// 蓝牙连接socket
	private BluetoothSocket bluetoothSocket;

	/**
	 * 获取bluetoothSocket
	 * 
	 * @return the bluetoothSocket
	 */
	public BluetoothSocket getBluetoothSocket() {
		return bluetoothSocket;
	}

	public void setBluetoothSocket(BluetoothSocket bluetoothSocket) {
		this.bluetoothSocket = bluetoothSocket;
	}

	public InputStream getInputStream() {
		InputStream iStream = null;
		try {
			// A NullPointerException is thrown here if setBluetoothSocket was never called,
			// because the field starts out null; the same holds for getOutputStream.
			iStream = this.bluetoothSocket.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return iStream;
	}

	public OutputStream getOutputStream() {
		OutputStream oStream = null;
		try {
			oStream = this.bluetoothSocket.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oStream;
	}
}
