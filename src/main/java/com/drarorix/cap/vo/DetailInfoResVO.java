/*
 * Holds one transaction detail record for display: amount and time, status codes and status texts,
 * the counterparty's card data, the fee, and a request result code and message. It does not extend
 * BaseResVO, so it declares its own reqCode and reqMsg. Every accessor is a plain field read or
 * write with no formatting or checks.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

public class DetailInfoResVO implements Serializable {
    /**
     * transMoney is a double, so decimal amounts such as 0.1 are not held exactly. feeMoney, by
     * contrast, is a String and keeps whatever text is set.
     */
    private double transMoney;//交易金额
    /**
     * transTime and transTimeStr are set independently; nothing here formats the long into the
     * string.
     */
    private long transTime;//交易时间
    private String transTimeStr; // 交易时间的显示
    private String category;//账目类别
    /**
     * The field takes any int. setStatus does not limit it to the three listed codes.
     */
    private int status;//交易状态，0-成功，1-失败，2-处理中
    private int orderTypeId;
    private String name;
    private String mobile;
    private String bankCard;
    private String reqCode;
    private String certificateUrl;
    private String reqMsg;
    private String bankMessage; 
    private String objectiveName;//交易对象（流向提现时该字段为空） 
    private String objectiveCard;//卡号
    private String objectiveOpBank;//开户行
    /**
     * cashStatusDesc, statusDesc and crashStatus are free strings set apart from status; nothing
     * in this class derives them from it or keeps them consistent with it.
     */
    private String cashStatusDesc;
    private String statusDesc;
    private String feeMoney;
    private String paymentText;
    private String crashStatus;
    
    
    public String getCashStatusDesc() {
		return cashStatusDesc;
	}

	public void setCashStatusDesc(String cashStatusDesc) {
		this.cashStatusDesc = cashStatusDesc;
	}

	public String getCrashStatus() {
		return crashStatus;
	}

	public void setCrashStatus(String crashStatus) {
		this.crashStatus = crashStatus;
	}

	public String getPaymentText() {
		return paymentText;
	}

	public void setPaymentText(String paymentText) {
		this.paymentText = paymentText;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getFeeMoney() {
		return feeMoney;
	}

	public void setFeeMoney(String feeMoney) {
		this.feeMoney = feeMoney;
	}

	public String getTransTimeStr() {
		return transTimeStr;
	}

	public void setTransTimeStr(String transTimeStr) {
		this.transTimeStr = transTimeStr;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getReqCode() {
		return reqCode;
	}

	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}

	public String getReqMsg() {
		return reqMsg;
	}

	public void setReqMsg(String reqMsg) {
		this.reqMsg = reqMsg;
	}

	public int getOrderTypeId() {
		return orderTypeId;
	}

	public void setOrderTypeId(int orderTypeId) {
		this.orderTypeId = orderTypeId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public double getTransMoney() {
		return transMoney;
	}

	public void setTransMoney(double transMoney) {
		// Stores the double unchanged, with no rounding to a fixed number of decimal places.
		this.transMoney = transMoney;
	}

	public long getTransTime() {
		return transTime;
	}

	public void setTransTime(long transTime) {
		this.transTime = transTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		// Accepts any int, including values outside 0 to 2.
		this.status = status;
	}

	public String getObjectiveName() {
		return objectiveName;
	}

	public void setObjectiveName(String objectiveName) {
		// May be null or empty, as the field comment notes for one kind of flow; callers should
		// not assume a value is present.
		this.objectiveName = objectiveName;
	}

	public String getObjectiveCard() {
		return objectiveCard;
	}

	public void setObjectiveCard(String objectiveCard) {
		this.objectiveCard = objectiveCard;
	}

	public String getObjectiveOpBank() {
		return objectiveOpBank;
	}

	public void setObjectiveOpBank(String objectiveOpBank) {
		this.objectiveOpBank = objectiveOpBank;
	}

	public String getCertificateUrl() {
		return certificateUrl;
	}

	public void setCertificateUrl(String certificateUrl) {
		this.certificateUrl = certificateUrl;
	}

	public String getBankMessage() {
		return bankMessage;
	}

	public void setBankMessage(String bankMessage) {
		this.bankMessage = bankMessage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
    
    
}
