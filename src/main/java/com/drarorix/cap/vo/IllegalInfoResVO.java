/*
 * Holds one violation record as strings, covering location ids, regulation data, fine and charge
 * amounts, road and time, plus a nested list of further records of the same type. getList creates
 * the list on first use. One instance can therefore act as a container while its own fields still
 * describe a single entry. Every other accessor is a plain field read or write.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

//进入缴税的接口
public class IllegalInfoResVO extends BaseResVO implements Serializable {
	private String cityId;
	private String cityName;
	private String provinceId;
	private String regulationSN;
	/**
	 * fineAmount and payCharge are strings, so adding or comparing amounts requires parsing them
	 * first.
	 */
	private String fineAmount;
	private String regulationId;
	private String payCharge;
	private String porint;
	private String violationRoad;
	private String tempId;// 模板Id,
	/**
	 * violationTime is free text; no date format is defined or checked here.
	 */
	private String violationTime;
	/**
	 * dealId is stored as one string; nothing in this class splits it into separate ids.
	 */
	private String dealId;// 多个违章行为的Id
	/**
	 * Compared as text, so the flag values are the strings "0" and "1", not ints.
	 */
	private String isOnSiteSingle;// 是否当场交单0:不交单 1:当场交单,
	private String regulationName;
	private String cityAreaId;
	private String errrorMsg;// 错误提示
	/**
	 * Stays null until getList or setList assigns it.
	 */
	private ArrayList<IllegalInfoResVO> list;
	
	/**
	 * Creates and stores an empty list on the first call when none was set, so it never returns
	 * null and callers can append to the result directly.
	 */
	public ArrayList<IllegalInfoResVO> getList() {
		if(list == null) {
			list = new ArrayList<IllegalInfoResVO>();
		}
		return list;
	}
	public void setList(ArrayList<IllegalInfoResVO> list) {
		// Storing null here makes the next getList call create a fresh empty list. A non-null list
		// is kept as the same reference.
		this.list = list;
	}
	public String getTempId() {
		return tempId;
	}
	public void setTempId(String tempId) {
		this.tempId = tempId;
	}
	public String getRegulationId() {
		return regulationId;
	}
	public void setRegulationId(String regulationId) {
		this.regulationId = regulationId;
	}
	
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityAreaId() {
		return cityAreaId;
	}
	public void setCityAreaId(String cityAreaId) {
		this.cityAreaId = cityAreaId;
	}
	public String getRegulationSN() {
		return regulationSN;
	}
	public void setRegulationSN(String regulationSN) {
		this.regulationSN = regulationSN;
	}
	public String getRegulationName() {
		return regulationName;
	}
	public void setRegulationName(String regulationName) {
		this.regulationName = regulationName;
	}
	public String getFineAmount() {
		return fineAmount;
	}
	public void setFineAmount(String fineAmount) {
		this.fineAmount = fineAmount;
	}
	public String getPayCharge() {
		return payCharge;
	}
	public void setPayCharge(String payCharge) {
		this.payCharge = payCharge;
	}
	public String getPorint() {
		// porint is held as text with no numeric conversion.
		return porint;
	}
	public void setPorint(String porint) {
		this.porint = porint;
	}
	public String getViolationRoad() {
		return violationRoad;
	}
	public void setViolationRoad(String violationRoad) {
		this.violationRoad = violationRoad;
	}
	public String getViolationTime() {
		return violationTime;
	}
	public void setViolationTime(String violationTime) {
		this.violationTime = violationTime;
	}
	public String getDealId() {
		return dealId;
	}
	public void setDealId(String dealId) {
		this.dealId = dealId;
	}
	public String getIsOnSiteSingle() {
		return isOnSiteSingle;
	}
	public void setIsOnSiteSingle(String isOnSiteSingle) {
		this.isOnSiteSingle = isOnSiteSingle;
	}
	public String getErrrorMsg() {
		// errrorMsg is set independently of any error data inherited from BaseResVO.
		return errrorMsg;
	}
	public void setErrrorMsg(String errrorMsg) {
		this.errrorMsg = errrorMsg;
	}
	
	
}
