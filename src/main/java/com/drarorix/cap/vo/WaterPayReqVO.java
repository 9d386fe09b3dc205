package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 水电煤缴费请求实体类,以payvo传给签名页
 */
public class WaterPayReqVO extends BaseRequestVO implements Serializable {
	private int userId;// 用户ID
	private String item;// 缴费项目
	private String provinceId;// 省份ID
	private String cityId;// 城市ID
	private String wiliCode;// 商品代码
	private String extTypeCode;// 扩展类型
	private String billTypeCode;// 缴费类型
	private String wltiId;
	private String userNo;// 用户编号
	private String mobileNo;// 手机号
	private String isPrePay;// 是否预存
	private long amount;// 金额
	private long payAmount;// 应缴金额
	private long leePayAmount;// 滞纳金
	private long balanceAmount;// 余额
	private String twqtcId;
	private String billDate;// 账期
	private String contractNo;// 合同号
	private String merchantOrderId;// 商户订单号
	private String merchantOrderTime;// 商户订单时间
	private String accountNumber;// 卡号
	private String pin;// 密码
	private String track2Data;// 二磁道数据
	private String track3Data;// 三磁道数据
	private String signaturePathString;// 签字图片地址,发送时键名为signaturePath
	private String customerName;// 户名
	private String wiliName;// 商品属性项名称
	private String transTerminalId;// 转账终端号
	private int encryType;// 加密方式
	private String icCardYu;// IC卡域(json文本)

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getWiliCode() {
		return wiliCode;
	}

	public void setWiliCode(String wiliCode) {
		this.wiliCode = wiliCode;
	}

	public String getExtTypeCode() {
		return extTypeCode;
	}

	public void setExtTypeCode(String extTypeCode) {
		this.extTypeCode = extTypeCode;
	}

	public String getBillTypeCode() {
		return billTypeCode;
	}

	public void setBillTypeCode(String billTypeCode) {
		this.billTypeCode = billTypeCode;
	}

	public String getWltiId() {
		return wltiId;
	}

	public void setWltiId(String wltiId) {
		this.wltiId = wltiId;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getIsPrePay() {
		return isPrePay;
	}

	public void setIsPrePay(String isPrePay) {
		this.isPrePay = isPrePay;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public long getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(long payAmount) {
		this.payAmount = payAmount;
	}

	public long getLeePayAmount() {
		return leePayAmount;
	}

	public void setLeePayAmount(long leePayAmount) {
		this.leePayAmount = leePayAmount;
	}

	public long getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(long balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getTwqtcId() {
		return twqtcId;
	}

	public void setTwqtcId(String twqtcId) {
		this.twqtcId = twqtcId;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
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

	public String getSignaturePathString() {
		return signaturePathString;
	}

	public void setSignaturePathString(String signaturePathString) {
		this.signaturePathString = signaturePathString;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getWiliName() {
		return wiliName;
	}

	public void setWiliName(String wiliName) {
		this.wiliName = wiliName;
	}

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
}
