/*
 * Lists scan-payment transactions with their settled amount, fees, channel and status. The same
 * class acts as the outer reply and as each row through transList. Every value is a string set
 * from outside; the class computes none of them.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class ScanBusinessTransListResVO extends BaseResVO implements Serializable{
	/**
	 * clearMoney is supplied by the writer; it is not derived here from transMoney, feeMoney or
	 * d0FeeMoney.
	 */
	private String clearMoney;//对应的到账金额
	private ArrayList<ScanBusinessTransListResVO> transList;
	private String orderNum;//订单号
	private String transTimeStr;//交易时间
	private String transMoney;//交易金额
	private String feeMoney;//交易手续费
	private String d0FeeMoney;//积分手续费
	/**
	 * payChannelType uses the text codes "1", "2" and "3", whereas the receive replies use
	 * category words such as WECHAT. Code mapping between the two needs its own table.
	 */
	private String payChannelType;// 支付渠道  1、微信支付  2、支付宝支付  3、银联支付
	/**
	 * statusDesc uses WAITINGCLEAR and REVOKEDFINISH, a different code set from the WAITING and
	 * REVOKE values in ReceiveMoneyResVO.status.
	 */
	private String statusDesc;//交易状态 WAITINGCLEAR：待结算，SUCCESS：已结算，REVOKEDFINISH：已撤销，BUSINESSCLEAR：商家清算处理
	public String getPayChannelType() {
		return payChannelType;
	}
	public void setPayChannelType(String payChannelType) {
		this.payChannelType = payChannelType;
	}
	public String getD0FeeMoney() {
		return d0FeeMoney;
	}
	public void setD0FeeMoney(String d0FeeMoney) {
		this.d0FeeMoney = d0FeeMoney;
	}
	public String getClearMoney() {
		return clearMoney;
	}
	public void setClearMoney(String clearMoney) {
		this.clearMoney = clearMoney;
	}
	/**
	 * The getter returns the stored list reference, and the setter keeps the argument as given,
	 * without copying.
	 */
	public ArrayList<ScanBusinessTransListResVO> getTransList() {
		return transList;
	}
	public void setTransList(ArrayList<ScanBusinessTransListResVO> transList) {
		this.transList = transList;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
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
	public String getFeeMoney() {
		return feeMoney;
	}
	public void setFeeMoney(String feeMoney) {
		this.feeMoney = feeMoney;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
