package com.drarorix.cap.vo;

/**
 * 余额查询请求实体类
 */
public class RemainSearchReqVO extends BaseRequestVO {
	private int userId;// 用户ID
	private String merchantOrderId;// 商户订单号
	private String merchantOrderTime;// 商户订单时间
	private String accountNumber;// 卡号
	private String pin;// 密码
	private String track2Data;// 二磁道数据
	private String track3Data;// 三磁道数据
	private int encryType;// 加密方式
	private String icCardYu;// IC卡域(json文本)

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getTrack2Data() {
		return track2Data;
	}

	public void setTrack2Data(String track2Data) {
		this.track2Data = track2Data;
	}

	public String getTrack3Data() {
		return track3Data;
	}

	public void setTrack3Data(String track3Data) {
		this.track3Data = track3Data;
	}

	public int getEncryType() {
		return encryType;
	}

	public void setEncryType(int encryType) {
		this.encryType = encryType;
	}

	public String getIcCardYu() {
		return icCardYu;
	}

	public void setIcCardYu(String icCardYu) {
		this.icCardYu = icCardYu;
	}
}
