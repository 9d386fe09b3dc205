package com.drarorix.cap.vo;

/**
 * 固话宽带充值查询请求实体类
 */
public class FixedMobileReqVO extends BaseRequestVO {
	private int userId;// 用户ID
	private String mobile;// 号码
	private long amount;// 金额
	private int faceValue;// 充值面额
	private String teltype;// 号码类型
	private String chargeType;// 充值类型

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public int getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}

	public String getTeltype() {
		return teltype;
	}

	public void setTeltype(String teltype) {
		this.teltype = teltype;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
}
