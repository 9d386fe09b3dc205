/*
 * Summarises a user's commission and transaction totals together with account and name. All
 * amounts are strings set from outside, and no arithmetic is done here.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

public class ScanUserAmountInfoResVO extends BaseResVO implements Serializable{
	
	/**
	 * totalBrokAmt and totalBrokAmted are independent strings. Nothing enforces that the
	 * withdrawable amount stays at or below the total.
	 */
	private String totalBrokAmt;//总的获得佣金金额
	private String totalBrokAmted;//当前可提现佣金金额
	private String totalTransAmt;
	private String account;
	private String userName;
	
	
	public String getTotalBrokAmt() {
		return totalBrokAmt;
	}
	public void setTotalBrokAmt(String totalBrokAmt) {
		this.totalBrokAmt = totalBrokAmt;
	}
	public String getTotalBrokAmted() {
		return totalBrokAmted;
	}
	public void setTotalBrokAmted(String totalBrokAmted) {
		this.totalBrokAmted = totalBrokAmted;
	}
	public String getTotalTransAmt() {
		return totalTransAmt;
	}
	public void setTotalTransAmt(String totalTransAmt) {
		this.totalTransAmt = totalTransAmt;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

}
