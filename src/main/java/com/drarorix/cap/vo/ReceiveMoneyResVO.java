/*
 * Holds the reply to a collection request: order, merchant, card and bank-side details, each as a
 * String with a getter and setter. It extends BaseResVO and does not itself declare Serializable.
 * Codes such as category and status are free-form text that only the code reading them checks, and
 * amounts and times are stored as already-formatted strings.
 */
package com.drarorix.cap.vo;

public class ReceiveMoneyResVO extends BaseResVO {
	/**
	 * category is meant to hold one of the code strings listed in its comment, but no enum
	 * restricts it, so any other text passes through unchanged.
	 */
	private String category;//WECHAT：微信支付；ALIPAY：支付宝支付；UNIONPAY：银联支付；ALIPAYSCAN主扫：支付宝主扫；ALIPAYSPASSIVE：支付宝被扫；WECHATSCAN:微信主扫；WECHATPASSIVE：微信被扫
	/**
	 * status is a String here, while ReceiverMoneyResVO in this package keeps status as an int.
	 * Moving data between the two classes therefore needs an explicit conversion.
	 */
	private String status;//WAITING待结算；SUCCESS已结算；FAILURE失败(未完成)；REVOKE已撤销
	private String orderNum;//订单号;
	/**
	 * transTime and transTimeStr are separate fields. Setting one leaves the other as it was, so a
	 * writer that needs both must fill both.
	 */
	private String transTime;//订单时间
	private String transTimeStr;//时间戳
	private String certificateUrl;//凭证连接
	private String merchantName;//商户名称
	private String merchantId;//商户号
	private String terminalId;//终端号
	private String acquirersName;//收款人
	private String issueBank;//发卡行
	private String expireDate;//有效期
	private String batchId;//批次号
	private String authorizationCode;//授权码
	private String bankTransTime;//银行交易时间
	/**
	 * transMoney is text, not a number. Any arithmetic first needs parsing, and the decimal format
	 * is whatever the writer put in.
	 */
	private String transMoney;//交易金额
	private String bankRef;//BankRef
	private String searchId;//凭证查询索引
	/**
	 * transId stays null unless setTransId is called, so readers of card replies should expect
	 * null here.
	 */
	private String transId;//微信支付宝收款交易编号

	/**
	 * Accessors use JavaBean names, so binders expose each field under its own name; renaming a
	 * getter or setter changes the visible property.
	 */
	public String getTransTimeStr() {
		return transTimeStr;
	}

	public void setTransTimeStr(String transTimeStr) {
		this.transTimeStr = transTimeStr;
	}

	public String getCategory() {
		return category;
	}
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getOrderNum() {
		return orderNum;
	}
	
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	
	public String getTransTime() {
		return transTime;
	}
	
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}
	
	public String getCertificateUrl() {
		return certificateUrl;
	}
	
	public void setCertificateUrl(String certificateUrl) {
		this.certificateUrl = certificateUrl;
	}
	
	public String getMerchantName() {
		return merchantName;
	}
	
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	
	public String getMerchantId() {
		return merchantId;
	}
	
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	
	public String getTerminalId() {
		return terminalId;
	}
	
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
	public String getAcquirersName() {
		return acquirersName;
	}
	
	public void setAcquirersName(String acquirersName) {
		this.acquirersName = acquirersName;
	}
	
	public String getIssueBank() {
		return issueBank;
	}
	
	public void setIssueBank(String issueBank) {
		this.issueBank = issueBank;
	}
	
	public String getExpireDate() {
		return expireDate;
	}
	
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	public String getBatchId() {
		return batchId;
	}
	
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	
	public String getAuthorizationCode() {
		return authorizationCode;
	}
	
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	
	public String getBankTransTime() {
		return bankTransTime;
	}
	
	public void setBankTransTime(String bankTransTime) {
		this.bankTransTime = bankTransTime;
	}
	
	public String getTransMoney() {
		return transMoney;
	}
	
	public void setTransMoney(String transMoney) {
		this.transMoney = transMoney;
	}
	
	public String getBankRef() {
		return bankRef;
	}
	
	public void setBankRef(String bankRef) {
		this.bankRef = bankRef;
	}
	
	public String getSearchId() {
		return searchId;
	}
	
	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}
	
	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

}
