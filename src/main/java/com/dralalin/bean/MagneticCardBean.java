package com.dralalin.bean;

import java.io.Serializable;

/**
 * 磁条卡刷卡结果（加密后的字符串），随 what=1004 的消息发出
 */
public class MagneticCardBean implements Serializable {
	private String cardNo;//卡号
	private String expireDate;//有效期
	private String pin;//密码密文
	private String trackTwo;//二磁道
	private String trackThree;//三磁道

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getTrackTwo() {
		return trackTwo;
	}

	public void setTrackTwo(String trackTwo) {
		this.trackTwo = trackTwo;
	}

	public String getTrackThree() {
		return trackThree;
	}

	public void setTrackThree(String trackThree) {
		this.trackThree = trackThree;
	}
}
