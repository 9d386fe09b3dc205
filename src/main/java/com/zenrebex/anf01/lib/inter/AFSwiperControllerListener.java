package com.zenrebex.anf01.lib.inter;

import com.zenrebex.anf01.lib.bluetooth4.AfBleDevice;

import java.util.List;
import java.util.Map;

/**
 * Callbacks the swiper controller raises toward the UI for scanning, connection, card detection
 * and results; implementations must handle every event.
 */
public interface AFSwiperControllerListener {
	/*-********************RF打开和查找过程中的代理********************-*/

	public abstract void onWaitingForCardSwipe();

	/*
	 * 等待搜索设备
	 * */
	public abstract void onWaitingForDevice();

	/*
	 * 刷卡失败后通知UI
	 * */
	public abstract void onCancleSwipe();

	/*
	 * 插入IC卡提示
	 * */
	public abstract void onNeedInsertICCard();

	public abstract void onTimeout();

	public abstract void onDetectedCard();

	/**
	 * errorState is a plain int; the shown code does not tie it to the AFConstant state codes.
	 */
	public abstract void onError(int errorState);

	public abstract void onDeviceConnected();

	public abstract void onDeviceConnectedFailed();

	public abstract void onDeviceDisconnected();

	public abstract void onDeviceScanning();

	public abstract void onDeviceScanStopped();

	/**
	 * Receives the whole current list on each refresh, not a single added device.
	 */
	public abstract void onDeviceListRefresh(List<AfBleDevice> connectedDeviceList);

	public abstract void onReturnDeviceInfo(Map<String, String> deviceInfoSet);

	public abstract void onReturnCardInfo(Map<String, String> cardInfoSet);
}
