/*
 * Carries a fee and a cash amount as display strings on top of BaseResVO; both are stored as
 * given, with no parsing.
 */
package com.drarorix.cap.vo;

public class HandlingFeeIntfVO extends BaseResVO {
	/** 手续费回显示 */
	private String feeMoney;
	/** 提现金额 */
	private String cashMoneyFee;
	public String getFeeMoney() {
		return feeMoney;
	}
	public void setFeeMoney(String feeMoney) {
		this.feeMoney = feeMoney;
	}
	public String getCashMoneyFee() {
		return cashMoneyFee;
	}
	public void setCashMoneyFee(String cashMoneyFee) {
		this.cashMoneyFee = cashMoneyFee;
	}
	
	
}
