package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡包响应实体类,列表项也是本类
 */
public class CardPackageResVO extends BaseResVO implements Serializable {
	private ArrayList<CardPackageResVO> cardPList;// 卡包列表
	private int cardPId;// 卡包ID
	private int cardType;// 卡类型 1/2
	private String bankCard;// 银行卡号
	private String openingBank;// 开户行
	private String userName;// 持卡人
	private String idCard;// 身份证号
	private String mobile;// 手机号
	private String bBankProvince;// 开户行省份
	private String bBankCity;// 开户行城市
	private String branchesBank;// 开户支行

	public ArrayList<CardPackageResVO> getCardPList() {
		return cardPList;
	}

	public void setCardPList(ArrayList<CardPackageResVO> cardPList) {
		this.cardPList = cardPList;
	}

	public int getCardPId() {
		return cardPId;
	}

	public void setCardPId(int cardPId) {
		this.cardPId = cardPId;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getOpeningBank() {
		return openingBank;
	}

	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getbBankProvince() {
		return bBankProvince;
	}

	public void setbBankProvince(String bBankProvince) {
		this.bBankProvince = bBankProvince;
	}

	public String getbBankCity() {
		return bBankCity;
	}

	public void setbBankCity(String bBankCity) {
		this.bBankCity = bBankCity;
	}

	public String getBranchesBank() {
		return branchesBank;
	}

	public void setBranchesBank(String branchesBank) {
		this.branchesBank = branchesBank;
	}
}
