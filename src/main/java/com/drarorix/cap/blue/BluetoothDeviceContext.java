package com.drarorix.cap.blue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a Bluetooth device's name and address, plus its own list of discovered devices that can be
 * searched by address.
 */
public class BluetoothDeviceContext {
	public String name = "";
	public String address = "";
	private List<BluetoothDeviceContext> discoveredDevices = new ArrayList<BluetoothDeviceContext>();

	public BluetoothDeviceContext(String name, String address) {
		super();
		this.name = name;
		this.address = address;
	}

	/**
	 * Compares addr exactly and case-sensitively with each entry's address; with any entry
	 * present, a null addr throws NullPointerException.
	 */
	public boolean ifAddressExist(String addr) {
		for (BluetoothDeviceContext devcie : discoveredDevices) {
			if (addr.equals(devcie.address)) {
				return true;				
			}
		}
		return false;
	}
}
