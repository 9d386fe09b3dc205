/*
 * Holds the reply to a collection request with a wider field set than ReceiveMoneyResVO: it adds
 * card, fee, collection-code, summary and processing-message fields. All values are mutable
 * through plain get/set pairs and nothing here checks them. It implements Serializable on top of
 * BaseResVO without an explicit serialVersionUID, so any change to the fields changes the derived
 * serialization identity.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

/**收款
 * @ClassName: ReceiverMoneyResVO
 */
public class ReceiverMoneyResVO extends BaseResVO implements Serializable {

	private String category;//WECHAT：微信支付；ALIPAY：支付宝支付；UNIONPAY：银联支付；  ALIPAYSCAN主扫：支付宝主扫；ALIPAYSPASSIVE：支付宝被扫；  WECHATSCAN主扫：微信主扫；WECHATPASSIVE：微信被扫
	/**
	 * status is an int even though its comment lists text codes such as WAITING and SUCCESS. This
	 * class does not define which numbers stand for which state, and a status that was never set
	 * reads as 0.
	 */
	private int status;//WAITING待结算；SUCCESS已结算；FAILURE失败(未完成)；REVOKE已撤销
	private String orderNum;//订单号;
	private String transTime;//订单时间
	private String transTimeStr;//时间戳
	/**
	 * bankCard and accountNumber are two separate card-number fields. Each can be set on its own,
	 * and nothing keeps them equal.
	 */
	private String bankCard;//银行卡号
	private String certificateUrl;//凭证连接
	private String merchantName;//商户名称
	private String receivablesId;//收钱码id
	private String merchantId;//商户Id
	private String terminalId;//终端号
	private String paymentText;//摘录
	private String acquirersName;//收款人
	private String issueBank;//发卡行
	private String expireDate;//有效期
	private String batchId;//批次号
	private String authorizationCode;//授权码
	private String bankTransTime;//银行交易时间
	/**
	 * transMoney and feeMoney are strings, so a net amount needs parsing first. For example,
	 * "100.00" and "0.60" give 99.40 only after both are converted to numbers.
	 */
	private String transMoney;//交易金额
	private String bankRef;//BankRef
	private String searchId;//凭证查询索引
	private String transId;//微信支付宝收款交易编号
	private String accountNumber;//卡号
	private String feeMoney;//手续费
	/**
	 * A transReqMsg of TRANSREQSUCCESS leaves the outcome open, so a caller must not treat it as
	 * either success or failure. Only TRANSSUCCESS and TRANSFAIL are final.
	 */
	private String transReqMsg;//该消息是： TRANSREQSUCCESS正在交易处理中，本次交易有可能成功也有可能失败
					   //TRANSSUCCESS交易成功
					   //TRANSFAIL交易失败

	public String getTransReqMsg() {
		return transReqMsg;
	}

	public void setTransReqMsg(String transReqMsg) {
		this.transReqMsg = transReqMsg;
	}

	/**
	 * Each setter stores its argument as given, and each getter returns the stored value, null
	 * included. No accessor trims, formats or checks anything.
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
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

	public String getPaymentText() {
		return paymentText;
	}

	public void setPaymentText(String paymentText) {
		this.paymentText = paymentText;
	}

	public String getReceivablesId() {
		return receivablesId;
	}

	public void setReceivablesId(String receivablesId) {
		this.receivablesId = receivablesId;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * getStatus returns the raw int. Callers comparing against the text codes in the field comment
	 * need their own mapping.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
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
