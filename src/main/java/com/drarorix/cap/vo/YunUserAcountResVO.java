/*
 * Holds a user's account response, a name and account plus several totals, all kept as Strings
 * next to whatever BaseResVO carries, and implements Serializable. Each accessor only stores or
 * returns its field, with no parsing, rounding or null checks, so amount formats are whatever the
 * caller sets.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

public class YunUserAcountResVO extends BaseResVO implements Serializable {

	//总交易量
	private String totalTransAmt;
	//总结算量
	private String totalBrokAmted;
	//可结算
	private String totalBrokAmt;
	private String userName;
	private String account;
	/**
	 * No unit or format is enforced for these three amounts; each is read and written only through
	 * its own accessor pair.
	 */
	private String allTotalBrokAmt;
	private String todayBrokAmt;
	private String yesterdayBrokAmt;
	
	public String getTotalTransAmt() {
		return totalTransAmt;
	}
	public void setTotalTransAmt(String totalTransAmt) {
		this.totalTransAmt = totalTransAmt;
	}
	public String getTotalBrokAmted() {
		return totalBrokAmted;
	}
	public void setTotalBrokAmted(String totalBrokAmted) {
		this.totalBrokAmted = totalBrokAmted;
	}
	public String getTotalBrokAmt() {
		return totalBrokAmt;
	}
	public void setTotalBrokAmt(String totalBrokAmt) {
		this.totalBrokAmt = totalBrokAmt;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getAllTotalBrokAmt() {
		return allTotalBrokAmt;
	}
	public void setAllTotalBrokAmt(String allTotalBrokAmt) {
		this.allTotalBrokAmt = allTotalBrokAmt;
	}
	public String getTodayBrokAmt() {
		return todayBrokAmt;
	}
	public void setTodayBrokAmt(String todayBrokAmt) {
		this.todayBrokAmt = todayBrokAmt;
	}
	public String getYesterdayBrokAmt() {
		return yesterdayBrokAmt;
	}
	public void setYesterdayBrokAmt(String yesterdayBrokAmt) {
		this.yesterdayBrokAmt = yesterdayBrokAmt;
	}
	
}
