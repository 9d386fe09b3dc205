package com.drarorix.cap.vo;

/**
 * 绑定/修改银行卡请求实体类
 */
public class BindBankReqVO extends BaseRequestVO {
	private int userId;// 用户ID
	private String bankCard;// 银行卡号
	private String userName;// 持卡人
	private String openingBank;// 开户行
	private int bBankProvince;// 开户行省份
	private int bBankCity;// 开户行城市
	private String branchesBankId;// 支行ID
	private String oldBankCard;// 原银行卡号

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOpeningBank() {
		return openingBank;
	}

	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
	}

	public int getbBankProvince() {
		return bBankProvince;
	}

	public void setbBankProvince(int bBankProvince) {
		this.bBankProvince = bBankProvince;
	}

	public int getbBankCity() {
		return bBankCity;
	}

	public void setbBankCity(int bBankCity) {
		this.bBankCity = bBankCity;
	}

	public String getBranchesBankId() {
		return branchesBankId;
	}

	public void setBranchesBankId(String branchesBankId) {
		this.branchesBankId = branchesBankId;
	}

	public String getOldBankCard() {
		return oldBankCard;
	}

	public void setOldBankCard(String oldBankCard) {
		this.oldBankCard = oldBankCard;
	}
}
