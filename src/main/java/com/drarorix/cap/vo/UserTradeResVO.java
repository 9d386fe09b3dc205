/*
 * Transaction-record response that can hold one record's fields and also a list of records of the
 * same class, so one object can wrap a list whose transList entries are the individual rows.
 * Amounts are doubles and times are longs, with a separate string form of the time kept beside
 * them. Only plain accessors exist, and status codes are stored as ints without checks.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 交易记录
 */
public class UserTradeResVO extends BaseResVO implements Serializable {

	/**
	 * transTime and transTimeStr are set independently; nothing here formats one from the other.
	 */
	private long transTime; // 交易时间
	private String transTimeStr; //时间字符串
	private String orderNum;// 订单号
	private int status; // 状态 3积极处理中 2成功 4审核中 5审核失败 6.处理失败 7发送处理中
	/**
	 * transMoney is a double, so decimal amounts carry binary rounding error, which can build up
	 * when many values are summed.
	 */
	private double transMoney; // 金额
	private String category;// 类型
	private int orderTypeId; // 1 划拨 2 代扣 3 代付 4 提现
	/**
	 * An unset int reads 0, which is not a listed value for status or isOrNotCrash, while for
	 * cashStatus 0 is the listed default.
	 */
	private int isOrNotCrash; // 是否即时 1必即时 2非即时
	private int cashStatus; // 即时提现状态 0默认状态 1处理失败 2处理成功 3通道处理中

	/**
	 * transList has no initializer and stays null until setTransList is called.
	 */
	private ArrayList<UserTradeResVO> transList;

	public String getTransTimeStr() {
		return transTimeStr;
	}

	public void setTransTimeStr(String transTimeStr) {
		this.transTimeStr = transTimeStr;
	}

	public int getIsOrNotCrash() {
		return isOrNotCrash;
	}

	public void setIsOrNotCrash(int isOrNotCrash) {
		this.isOrNotCrash = isOrNotCrash;
	}

	public int getOrderTypeId() {
		return orderTypeId;
	}

	public void setOrderTypeId(int orderTypeId) {
		this.orderTypeId = orderTypeId;
	}

	public int getCashStatus() {
		return cashStatus;
	}

	public void setCashStatus(int cashStatus) {
		this.cashStatus = cashStatus;
	}

	public ArrayList<UserTradeResVO> getTransList() {
		return transList;
	}

	public void setTransList( ArrayList<UserTradeResVO> transList) {
		this.transList = transList;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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
		this.status = status;
	}

	public double getTransMoney() {
		return transMoney;
	}

	public void setTransMoney(double transMoney) {
		this.transMoney = transMoney;
	}

}
