package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的 BLE 刷卡器
 */
public class AfBleDevice {

	private BluetoothDevice device;

	public AfBleDevice(BluetoothDevice device) {
		this.device = device;
	}

	public BluetoothDevice getDevice() {
		return device;
	}
}
