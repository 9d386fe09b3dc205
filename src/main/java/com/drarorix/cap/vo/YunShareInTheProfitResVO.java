/*
 * Profit-sharing summary response: counts of direct and indirect subordinates, total transaction
 * and commission amounts, a grade, and shareList, which holds more objects of the same class as
 * rows. Counts and amounts are all Strings, so any arithmetic on them needs parsing outside this
 * class.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分润用户
 */
public class YunShareInTheProfitResVO extends BaseResVO implements Serializable {
	// 直属下级,一级代理商 商户数量,商户交易总额,交易总分润
	private String sonCnt;
	/**
	 * The totals are stored as given strings; nothing here sums the rows in shareList into them.
	 */
	private String totalTransAmt;
	private String totalBrokAmt;
	private String smaGrade; // 级别
	private String indirectSonCnt; // 非直接下级人数
	/**
	 * shareList is null until set, unlike ShareUserVO's child list, which starts empty.
	 */
	private ArrayList<YunShareInTheProfitResVO> shareList;

	public ArrayList<YunShareInTheProfitResVO> getShareList() {
		return shareList;
	}

	public void setShareList(ArrayList<YunShareInTheProfitResVO> shareList) {
		this.shareList = shareList;
	}

	public String getSmaGrade() {
		return smaGrade;
	}

	public void setSmaGrade(String smaGrade) {
		this.smaGrade = smaGrade;
	}

	public String getTotalTransAmt() {
		return totalTransAmt;
	}

	public void setTotalTransAmt(String totalTransAmt) {
		this.totalTransAmt = totalTransAmt;
	}

	public String getTotalBrokAmt() {
		return totalBrokAmt;
	}

	public void setTotalBrokAmt(String totalBrokAmt) {
		this.totalBrokAmt = totalBrokAmt;
	}

	public String getSonCnt() {
		return sonCnt;
	}

	public void setSonCnt(String sonCnt) {
		this.sonCnt = sonCnt;
	}

	public String getIndirectSonCnt() {
		return indirectSonCnt;
	}

	public void setIndirectSonCnt(String indirectSonCnt) {
		this.indirectSonCnt = indirectSonCnt;
	}

}
