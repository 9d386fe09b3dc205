package com.drarorix.cap.acty;

import android.bluetooth.BluetoothSocket;

/**
 * 蓝牙刷卡器连接
 */
public class Tools {
	public static BluetoothSocket socket;

	/**
	 * 关闭蓝牙连接
	 */
	public static void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			socket = null;
		}
	}
}
