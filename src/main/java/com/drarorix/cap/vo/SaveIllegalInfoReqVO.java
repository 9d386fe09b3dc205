package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 违章订单保存请求实体类,以payvo传给签名页
 */
public class SaveIllegalInfoReqVO extends BaseRequestVO implements Serializable {
	private int userId;// 用户ID
	private String details;// 违章明细
	private String isNeedPenaltyReceipts;// 是否需要罚单
	private String isNeedMailInvoice;// 是否需要邮寄发票
	private String mailTypeId;// 邮寄方式
	private String custName;// 客户姓名
	private String gender;// 性别
	private String mobilePhone;// 手机号
	private String email;// 邮箱
	private String password;// 密码
	private String partnerCustNO;// 合作方客户号
	private String linkMan;// 联系人
	private String telePhone;// 联系电话
	private String cityName;// 城市
	private String streetAddress;// 街道地址
	private String postalCode;// 邮编
	private String invoiceTitle;// 发票抬头
	private long amount;// 金额
	private String merchantOrderId;// 商户订单号
	private String merchantOrderTime;// 商户订单时间
	private String accountNumber;// 卡号
	private String signaturePath;// 签字图片地址
	private String pin;// 密码
	private String track2Data;// 二磁道数据
	private String track3Data;// 三磁道数据
	private int encryType;// 加密方式
	private String icCardYu;// IC卡域(json文本)
	private String transTerminalId;// 转账终端号

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getIsNeedPenaltyReceipts() {
		return isNeedPenaltyReceipts;
	}

	public void setIsNeedPenaltyReceipts(String isNeedPenaltyReceipts) {
		this.isNeedPenaltyReceipts = isNeedPenaltyReceipts;
	}

	public String getIsNeedMailInvoice() {
		return isNeedMailInvoice;
	}

	public void setIsNeedMailInvoice(String isNeedMailInvoice) {
		this.isNeedMailInvoice = isNeedMailInvoice;
	}

	public String getMailTypeId() {
		return mailTypeId;
	}

	public void setMailTypeId(String mailTypeId) {
		this.mailTypeId = mailTypeId;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPartnerCustNO() {
		return partnerCustNO;
	}

	public void setPartnerCustNO(String partnerCustNO) {
		this.partnerCustNO = partnerCustNO;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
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

	public String getSignaturePath() {
		return signaturePath;
	}

	public void setSignaturePath(String signaturePath) {
		this.signaturePath = signaturePath;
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

	public String getTransTerminalId() {
		return transTerminalId;
	}

	public void setTransTerminalId(String transTerminalId) {
		this.transTerminalId = transTerminalId;
	}
}
