package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 余额查询响应实体类
 */
public class RemainSearchResVO extends BaseResVO implements Serializable {
	private String bankName;// 银行名称
	private String accountNumber;// 账户号
	private String accountBalance;// 账户余额(分)
	private String balanceCurrency;// 余额币种
	private String cardType;// 账户类型

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getBalanceCurrency() {
		return balanceCurrency;
	}

	public void setBalanceCurrency(String balanceCurrency) {
		this.balanceCurrency = balanceCurrency;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
