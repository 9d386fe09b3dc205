package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * Request holder for a card transaction sent from a terminal: merchant order id and time, terminal
 * id, card number, amount, PIN, track data, names, ID number and flags for encryption and device
 * type. It extends BaseRequestVO and is Serializable. No serialVersionUID is declared, so the JVM
 * derives one from the class structure, and adding or removing a field changes it. Every method is
 * a plain field accessor, and the class enforces none of the value ranges its comments list.
 */
public class TransferMoneyReqVO extends BaseRequestVO implements Serializable {
	private String merchantOrderId;// 商户订单号
	private String merchantOrderTime;// 商户订单时间
	private String terminalId;// 终端号
	private String accountNumber;// 卡号
	/**
	 * transAmt is a long with no unit stated in the code; it reads 0 when unset.
	 */
	private long transAmt ; // 交易金额
	/**
	 * The PIN and track data are stored exactly as given; nothing in this class encrypts or
	 * decodes them, and encryType only holds a number beside them.
	 */
	private String pin; // 密码
	private String track2Data ;// 2磁道数据
	private String track3Data ;// 3磁道数据
	private int functionKey ; //功能键
	private String accountName ;//姓名
	private int userId;
	/**
	 * Because encryType is a primitive int, a request that never set it cannot be told apart from
	 * an explicit 0; an unset field reads 0, so this class does not itself store the default of 1
	 * named in the comment.
	 */
	private int encryType; //加密方式 1 3des 2 sm4 不传默认 1
	private String icCardYu;
	/**
	 * The accessor names spell this field with a letter O, getTrackOData and setTrackOData,
	 * matching the field name.
	 */
	private String trackOData;//0道信息
	private String purchaseName;//代付姓名
	private String idCard;//身份证号码
	/**
	 * isNeedNameId and isNew are ints that default to 0, the first value each comment lists.
	 */
	private int isNeedNameId;// 0不加密 1加密
	private int isNew;// 0是老的g60机器 1是云圈p800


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

	/**
	 * accountNumber2 is declared between methods, away from the other fields, but it is an
	 * ordinary instance field like them and is serialized the same way.
	 */
	private String accountNumber2 ;//卡号2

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

	public String getAccountNumber2() {
		return accountNumber2;
	}

	public void setAccountNumber2(String accountNumber2) {
		this.accountNumber2 = accountNumber2;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
}
