/*
 * Response holder for bill-payment items: channel, trade kind, item code, attribute and name, bill
 * type, flags saying which fields an item has, and a list of nested items of the same class. It
 * extends BaseResVO and overrides getChannelId and setChannelId, so calls made through a BaseResVO
 * reference reach this class's own channelId field. The flags are strings, not booleans or ints.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 水电煤平台界面混合商品返回
 */
public class WaterDepartmentListResVO extends BaseResVO implements Serializable {
	private String channelId;		//通道商
	private String channelKind;		//交易类型
	private String wltiId;			
	private String wiliCode;		//商品代码
	private String wiliItem;		//商品属性项
	private String wiliName;		//商品属性项名称
	private String billTypeCode;	//缴费类型


	/**
	 * The four flags are Strings carrying "1" or "0" per their comments, and an unset flag is
	 * null, so a null-safe test such as "1".equals(flag) avoids a NullPointerException.
	 */
	private String isHavePayAmount; //是否含有应缴总金额字段   1-含有  0-不含有
	private String isHaveBillDate; //是否含有账期字段	 1-含有  0-不含有
	private String isPrePay;//是否预存   1-是    0不是
	private String  isLeePay;//邻站     1-是  0-否
	/**
	 * list has no initializer and is null until setList is called.
	 */
	private ArrayList<WaterDepartmentListResVO> list;

	public ArrayList<WaterDepartmentListResVO> getList() {
		return list;
	}

	public void setList(ArrayList<WaterDepartmentListResVO> list) {
		this.list = list;
	}

	public String getIsLeePay() {
		return isLeePay;
	}

	public void setIsLeePay(String isLeePay) {
		this.isLeePay = isLeePay;
	}

	public String getIsHaveBillDate() {
		return isHaveBillDate;
	}

	public void setIsHaveBillDate(String isHaveBillDate) {
		this.isHaveBillDate = isHaveBillDate;
	}

	public String getIsPrePay() {
		return isPrePay;
	}

	public void setIsPrePay(String isPrePay) {
		this.isPrePay = isPrePay;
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


	public String getWiliCode() {
		return wiliCode;
	}

	public void setWiliCode(String wiliCode) {
		this.wiliCode = wiliCode;
	}

	@Override
	public String getChannelId() {
		return channelId;
	}
	@Override
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getWiliItem() {
		return wiliItem;
	}

	public void setWiliItem(String wiliItem) {
		this.wiliItem = wiliItem;
	}

	public String getWiliName() {
		return wiliName;
	}

	public void setWiliName(String wiliName) {
		this.wiliName = wiliName;
	}

	public String getBillTypeCode() {
		return billTypeCode;
	}

	public void setBillTypeCode(String billTypeCode) {
		this.billTypeCode = billTypeCode;
	}

	public String getIsHavePayAmount() {
		return isHavePayAmount;
	}
	public void setIsHavePayAmount(String isHavePayAmount) {
		this.isHavePayAmount = isHavePayAmount;
	}
	
}
