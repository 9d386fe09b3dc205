/*
 * Carries the lookup keys for a branch-bank search: a bank id plus province and city codes. The
 * int codes read as 0 when unset.
 */
package com.drarorix.cap.vo;

public class SearchBranchesBankReqVO extends BaseRequestVO {
	private String bankId;
	private int bBankProvince;
	private int bBankCity;
	
	public String getBankId() {
		return bankId;
	}
	
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	
	/**
	 * With a lowercase second letter, JavaBeans introspection reads getbBankProvince as property
	 * bBankProvince. Renaming it getBBankProvince would expose BBankProvince instead.
	 */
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
	
}
