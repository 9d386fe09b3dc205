// Plain stand-in for the IVT iBridge SDK's BluetoothIBridgeDevice (vendor jar not available).
package com.ivt.bluetooth.ibridge;

public class BluetoothIBridgeDevice {
}
