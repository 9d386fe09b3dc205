package com.drarorix.cap.vo;

/**
 * 水电煤待缴费查询请求实体类
 */
public class WaterSearchReqVO extends BaseRequestVO {
	private int userId;// 用户ID
	private String item;// 缴费项目
	private String provinceId;// 省份ID
	private String cityId;// 城市ID
	private String wiliCode;// 商品代码
	private String billTypeCode;// 缴费类型
	private String userNo;// 用户编号
	private String mobileNo;// 手机号
	private String channelId;// 通道商
	private String channelKind;// 交易类型
	private String wltiId;
	private String isHaveBillDate;// 是否含有账期字段
	private String isHavePayAmount;// 是否含有应缴总金额字段
	private String isPrePay;// 是否预存
	private String billDate;// 账期
	private long amount;// 金额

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

	public String getBillTypeCode() {
		return billTypeCode;
	}

	public void setBillTypeCode(String billTypeCode) {
		this.billTypeCode = billTypeCode;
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

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelKind() {
		return channelKind;
	}

	public void setChannelKind(String channelKind) {
		this.channelKind = channelKind;
	}

	public String getWltiId() {
		return wltiId;
	}

	public void setWltiId(String wltiId) {
		this.wltiId = wltiId;
	}

	public String getIsHaveBillDate() {
		return isHaveBillDate;
	}

	public void setIsHaveBillDate(String isHaveBillDate) {
		this.isHaveBillDate = isHaveBillDate;
	}

	public String getIsHavePayAmount() {
		return isHavePayAmount;
	}

	public void setIsHavePayAmount(String isHavePayAmount) {
		this.isHavePayAmount = isHavePayAmount;
	}

	public String getIsPrePay() {
		return isPrePay;
	}

	public void setIsPrePay(String isPrePay) {
		this.isPrePay = isPrePay;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}
}
