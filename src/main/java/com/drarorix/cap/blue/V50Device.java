/*
 * Wraps the default Bluetooth adapter to ask the user to turn Bluetooth on and to list paired
 * devices.
 */
package com.drarorix.cap.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.drarorix.cap.acty.base.BaseActy;

import java.util.Set;

// 蓝牙设备
public class V50Device {

	private BluetoothAdapter adapter = null;
	/**
	 * Must be assigned before openBlue, which starts the enable request from this activity; the
	 * reply arrives in that activity's onActivityResult with REQUEST_ENABLE as the request code.
	 */
	public   BaseActy        baseActy;
	public static final int REQUEST_ENABLE = 10000;
	public V50Device() {

		this.adapter = BluetoothAdapter.getDefaultAdapter();

	}

	/**
	 * 
	 * @Title: openBlue
	 * @Description: 打开蓝牙设配
	 * @return void    返回类型 
	 */
	public void openBlue() {
		
		Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		baseActy.startActivityForResult(enableBtIntent, REQUEST_ENABLE);
	}

	/**
	 * 
	 * @Title: getBondedDevices
	 * @Description: 蓝牙配对的设备集合
	 * @return Set<BluetoothDevice>    返回类型 
	 */
	public Set<BluetoothDevice> getBondedDevices() {

		// getDefaultAdapter returns null on hardware without Bluetooth, and in that case this call
		// throws NullPointerException.
		return this.adapter.getBondedDevices();
	}
}
