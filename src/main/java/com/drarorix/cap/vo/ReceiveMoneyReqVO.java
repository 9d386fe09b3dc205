/*
 * Carries the inputs of a card collection request as plain mutable fields, each with one getter
 * and one setter. Nothing here checks values or combinations, so any rule about which fields must
 * be filled has to be enforced by the code that fills or reads the object. It adds Serializable on
 * top of BaseRequestVO and declares no serialVersionUID, so the runtime derives one from the class
 * shape, and adding, removing or retyping a field changes that derived value.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

public class ReceiveMoneyReqVO extends BaseRequestVO implements Serializable {
	/**
	 * The card fields are plain strings with no default, so null means the caller never set them.
	 */
	private String accountNumber;//卡号
	private String pin;//pin
	private String track2Data;//二磁
	private String track3Data;//三磁
	/**
	 * transAmt is a long and reads as 0 when never set; this class does not fix its unit.
	 */
	private long transAmt;//金额
	private String terminalId;//终端号
	private String merchantOrderId;//商户订单
	private String merchantOrderTime;//商户订单的时间
	/**
	 * functionKey, userId and flag are ints, so an unset value reads as 0. A reader cannot tell an
	 * explicit 0 from a field that was never sent.
	 */
	private int functionKey;//8008传2
	/**
	 * The existing comments say userId and phoneNum are required when functionKey is 2, but
	 * nothing here enforces that. Also, 0 is both the logged-in value and the int default, so a
	 * missing userId looks like a logged-in user.
	 */
	private int userId;//未登陆的时候需要传用户ID，登陆后传0  功能键2时必传
	private String phoneNum;//手机号   功能键2时必传
	private int flag;//0 按回车键进行转账；1按取消键进行转账
	private String orgMerchantOrderId;//原始订单
	private String signaturePath;//签字图片地址
	/**
	 * isFlag is a String and is independent of the int field flag above; setting one leaves the
	 * other unchanged.
	 */
	private String isFlag;//是否是免密
	private String chargeType;//充值类型
	/**
	 * teltype holds its codes "1" and "2" as text, so comparisons must use equals rather than ==,
	 * and an int 1 will not match.
	 */
	private String teltype;// 待充值号码类型，1、普通话费充值，2、“快充”闪充(即时到账)
	private String icCardYu;// Ic 卡余额
	/**
	 * faceValue is an int while transAmt is a long, so copying transAmt into faceValue needs an
	 * explicit narrowing cast.
	 */
	private int faceValue;//充值面额
	/**
	 * encryType defaults to 0 when unset; this class defines no named constants for its values.
	 */
	private int encryType; // 	加密类型
	private String transTerminalId;//转账终端号

	/**
	 * The accessors follow JavaBean get/set naming, which reflection-based binders use to find
	 * properties. Renaming a method therefore renames the property that callers see.
	 */
	public String getTransTerminalId() {
		return transTerminalId;
	}

	public void setTransTerminalId(String transTerminalId) {
		this.transTerminalId = transTerminalId;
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

	public String getIsFlag() {
		return isFlag;
	}
	
	public void setIsFlag(String isFlag) {
		this.isFlag = isFlag;
	}
	
	public String getSignaturePath() {
		return signaturePath;
	}
	
	public void setSignaturePath(String signaturePath) {
		this.signaturePath = signaturePath;
	}
	
	public String getOrgMerchantOrderId() {
		return orgMerchantOrderId;
	}
	
	public void setOrgMerchantOrderId(String orgMerchantOrderId) {
		this.orgMerchantOrderId = orgMerchantOrderId;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public String getPhoneNum() {
		return phoneNum;
	}
	
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	
	public int getUserId() {
		return userId;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public int getFunctionKey() {
		return functionKey;
	}
	
	public void setFunctionKey(int functionKey) {
		this.functionKey = functionKey;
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
	
	public String getTerminalId() {
		return terminalId;
	}
	
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
	public long getTransAmt() {
		return transAmt;
	}
	
	public void setTransAmt(long transAmt) {
		this.transAmt = transAmt;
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
}
