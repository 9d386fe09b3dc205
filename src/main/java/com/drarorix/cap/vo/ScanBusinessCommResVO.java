/*
 * Describes commission transactions, and the same class serves as both the outer reply and each
 * row, because transList holds further instances of this type. Each row carries amount, time,
 * order number, phone, card, fee and commission as strings. Nothing is computed here; all values
 * arrive through setters.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanBusinessCommResVO extends BaseResVO implements Serializable{
	
	private String transMoney;//交易金额
	private String transTimeStr;//交易时间
	private String brokerage;//收益的佣金
	/**
	 * Entries in transList share this type, so each entry has its own transList, which stays null
	 * unless it is set.
	 */
	private ArrayList<ScanBusinessCommResVO> transList;
	private String orderNum;//订单号
	private String transMobile;//交易手机号
	private String produceBrokerage;//产生佣金
	private String bankCard;//交易银行卡
	private String feeMoney;// 手续费
	public String getFeeMoney() {
		return feeMoney;
	}
	public void setFeeMoney(String feeMoney) {
		this.feeMoney = feeMoney;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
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
	/**
	 * getTransList returns the stored ArrayList itself, and setTransList keeps the caller's list
	 * without copying. A later change to that list through either side is visible in this object.
	 */
	public ArrayList<ScanBusinessCommResVO> getTransList() {
		return transList;
	}
	public void setTransList(ArrayList<ScanBusinessCommResVO> transList) {
		this.transList = transList;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	
}
