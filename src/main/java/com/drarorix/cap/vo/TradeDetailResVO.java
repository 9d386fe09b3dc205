/*
 * Response holder for one transaction's details: order type, category, amount, time and status,
 * then a group of objective* fields, a certificate URL, bank text, a name and a card number. It
 * extends BaseResVO and adds only getter and setter pairs with no checks or derived values.
 */
package com.drarorix.cap.vo;

public class TradeDetailResVO extends BaseResVO {
	private int orderTypeId;// 1 划拨 2 代扣 3 代付 4 提现
	private String category;
	/**
	 * transMoney is an int here, while UserTradeResVO keeps its amount as a double, so moving an
	 * amount between the two classes needs a conversion outside them.
	 */
	private int transMoney;// 金额
	/**
	 * transTime is an int, while UserTradeResVO uses a long, so any time value larger than
	 * Integer.MAX_VALUE cannot be held in this field.
	 */
	private int transTime;
	/**
	 * No status codes are listed for this class; an unset status reads 0.
	 */
	private int status;

	/**
	 * The three objective* fields form their own group, set separately from name and bankCard;
	 * nothing here links or compares them.
	 */
	private String objectiveName;
	private String objectiveCard;
	private String objectiveOpBank;
	/**
	 * certificateUrl is held as a plain string; no URL parsing or checking happens here.
	 */
	private String certificateUrl;
	private String bankMessage;// 银行信息
	private String name;// 姓名
	private String bankCard;// 卡号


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

	public int getTransMoney() {
		return transMoney;
	}

	public void setTransMoney(int transMoney) {
		this.transMoney = transMoney;
	}

	public int getTransTime() {
		return transTime;
	}

	public void setTransTime(int transTime) {
		this.transTime = transTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getObjectiveName() {
		return objectiveName;
	}

	public void setObjectiveName(String objectiveName) {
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
