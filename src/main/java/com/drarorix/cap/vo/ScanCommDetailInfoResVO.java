/*
 * Carries the detail of a single commission transaction: payment method, order type, amounts,
 * fees, commission, phone, status, rates and grade. Every field is a string with a plain getter
 * and setter. All amounts and rates arrive pre-formatted, and nothing here derives one value from
 * another.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

public class ScanCommDetailInfoResVO extends BaseResVO implements Serializable{
	private String category;//支付方式  支付类型
	/**
	 * orderTypeId holds "1" or "2" as text, so callers compare with equals, and an unset value is
	 * null rather than 0.
	 */
	private String orderTypeId;//1收货，2下单
	private String orderNum;//订单号
	private String transTimeStr;//交易时间
	private String transMoney;//交易金额
	private String feeMoney;//交易手续费
	/**
	 * brokerage and produceBrokerage are two independent commission amounts. Neither is computed
	 * from the other or from transMoney.
	 */
	private String brokerage;//收益的佣金
	private String d0FeeMoney;//扣除的积分手续费
	private String produceBrokerage;//产生佣金
	private String transMobile;//交易手机号
	/**
	 * status uses the same text codes as ScanBusinessTransListResVO.statusDesc but under a
	 * different field name, so mappers must pair them by hand.
	 */
	private String status;//交易状态 WAITINGCLEAR：待结算，SUCCESS：已结算，REVOKEDFINISH：已撤销，BUSINESSCLEAR：商家清算处理
	/**
	 * feeRate and clearRate are strings of unstated format. Any calculation with transMoney needs
	 * parsing, and the class never checks that feeMoney matches the rate.
	 */
	private String feeRate;// 手续费费率
	private String clearRate;// 结算数据
	/**
	 * grade is a String here but an int in ScanGradleInfoResVO, so copying between them needs a
	 * conversion.
	 */
	private String grade; // 当前交易等级
	public String getFeeRate() {
		return feeRate;
	}
	public void setFeeRate(String feeRate) {
		this.feeRate = feeRate;
	}
	public String getClearRate() {
		return clearRate;
	}
	public void setClearRate(String clearRate) {
		this.clearRate = clearRate;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getD0FeeMoney() {
		return d0FeeMoney;
	}
	public void setD0FeeMoney(String d0FeeMoney) {
		this.d0FeeMoney = d0FeeMoney;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFeeMoney() {
		return feeMoney;
	}
	public void setFeeMoney(String feeMoney) {
		this.feeMoney = feeMoney;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getOrderTypeId() {
		return orderTypeId;
	}
	public void setOrderTypeId(String orderTypeId) {
		this.orderTypeId = orderTypeId;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getTransTimeStr() {
		return transTimeStr;
	}
	public void setTransTimeStr(String transTimeStr) {
		this.transTimeStr = transTimeStr;
	}
	public String getTransMoney() {
		return transMoney;
	}
	public void setTransMoney(String transMoney) {
		this.transMoney = transMoney;
	}
	public String getBrokerage() {
		return brokerage;
	}
	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
	public String getProduceBrokerage() {
		return produceBrokerage;
	}
	public void setProduceBrokerage(String produceBrokerage) {
		this.produceBrokerage = produceBrokerage;
	}
	public String getTransMobile() {
		return transMobile;
	}
	public void setTransMobile(String transMobile) {
		this.transMobile = transMobile;
	}
	
	
}
