/*
 * Carries the input of one credit card repayment request as a mutable bean: card data, amount,
 * terminal and order details, and holder identity. Each field is read and written through a plain
 * getter and setter with no checks or conversions. It extends BaseRequestVO and implements
 * Serializable, so its non-transient fields are written whenever an instance is serialized.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * Unset fields keep Java defaults: ints and the long start at 0 and strings at null until a setter
 * runs. That is why encryType reads as 0 before setEncryType is called.
 */
public class CreditCardRepayReqVO extends BaseRequestVO implements Serializable {
	private String  accountNumber;//银行卡号
	private String creditNumber;//卡序列号
	/**
	 * Held as a whole-number long; setTransAmt stores any long, including zero or a negative
	 * value, because nothing in this class validates it.
	 */
	private long transAmt; 
	/**
	 * The pin and both track fields are stored exactly as passed in; this class performs no
	 * encryption, decryption or masking of them.
	 */
	private String pin;//加密密码
	private String track2Data;//磁道2数据(加密)
	private String track3Data;//磁道3数据（加密）
	private String terminalId;
	private int encryType;//是否加密0=未加密（默认） 1=加密
	private String icCardYu;
	/**
	 * userId and functionKey are plain ints that read 0 when never set, so 0 cannot be told apart
	 * from a missing value here.
	 */
	private int userId;//代理商id
	private int functionKey;//渠道key
	private String merchantOrderId;//商户订单
	private String merchantOrderTime;//订单时间
	/**
	 * trackOData is a separate field from track2Data and track3Data; nothing in this class copies
	 * or derives one from the others.
	 */
	private String trackOData;//磁道信息,统一下一个接口获取的存储起来
	private String idCard;//身份证号
	private String purchaseName;//持卡人名字
	private int isNew;//是否是新版本本机格式
	/**
	 * CreditCheckResVO has an int field with the same name, isNeedNameId, but nothing here copies
	 * the value between the two classes.
	 */
	private int isNeedNameId;//银行卡是否需要身份证和姓名
	public int getIsNew() {
		return isNew;
	}
	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}
	public int getIsNeedNameId() {
		return isNeedNameId;
	}
	public void setIsNeedNameId(int isNeedNameId) {
		this.isNeedNameId = isNeedNameId;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getPurchaseName() {
		return purchaseName;
	}
	public void setPurchaseName(String purchaseName) {
		this.purchaseName = purchaseName;
	}
	public String getTrackOData() {
		return trackOData;
	}
	public void setTrackOData(String trackOData) {
		this.trackOData = trackOData;
	}
	public int getEncryType() {
		return encryType;
	}
	/**
	 * Accepts any int, not only 0 or 1; the class does not restrict the value.
	 */
	public void setEncryType(int encryType) {
		this.encryType = encryType;
	}
	public String getIcCardYu() {
		return icCardYu;
	}
	public void setIcCardYu(String icCardYu) {
		this.icCardYu = icCardYu;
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
	/**
	 * Stores the amount unchanged, with no rounding, scaling or range check.
	 */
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
	public String getCreditNumber() {
		return creditNumber;
	}
	public void setCreditNumber(String creditNumber) {
		this.creditNumber = creditNumber;
	}

}
