/*
 * Carries one user in a profit-sharing tree for a response: verification status and its text,
 * grade and its text, mobile, registration date and a list of child users. Each child is another
 * ShareUserVO, so the structure can nest to any depth. It extends BaseResVO and so inherits that
 * class's response fields. Values are set and read through plain accessors; nothing here validates
 * or converts them.
 */
package com.drarorix.cap.vo;

import java.util.ArrayList;

/**
 * 分润用户
 */
public class ShareUserVO extends BaseResVO {

	/**
	 * isEffective is a primitive int, so an object whose setter was never called reports 0.
	 */
	private int isEffective;
	private String dPIStatus;
	private String dPIErrorMsg;
	/**
	 * dPIStatusStr and dPIStatus are stored independently, and nothing in this class keeps them in
	 * step; the same holds for sonGrade and sonGradeStr.
	 */
	private String dPIStatusStr;
	private String sonUserName;
	private String sonUserId;
	private String sonPUserId;
	private String sonGrade;
	private String sonMobile;
	private String regDateStr;
	private String sonGradeStr;
	/**
	 * The child list starts as an empty ArrayList, so a new object's getShareUserVoList returns an
	 * empty list rather than null, until a setter call replaces it.
	 */
	private ArrayList<ShareUserVO> sonUserList = new ArrayList<ShareUserVO>();


	public int getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
	}

	public String getdPIStatus() {
		return dPIStatus;
	}

	public void setdPIStatus(String dPIStatus) {
		this.dPIStatus = dPIStatus;
	}

	public String getdPIStatusStr() {
		return dPIStatusStr;
	}

	public void setdPIStatusStr(String dPIStatusStr) {
		this.dPIStatusStr = dPIStatusStr;
	}

	public String getdPIErrorMsg() {
		return dPIErrorMsg;
	}

	public void setdPIErrorMsg(String dPIErrorMsg) {
		this.dPIErrorMsg = dPIErrorMsg;
	}

	public String getSonUserId() {
		return sonUserId;
	}

	public void setSonUserId(String sonUserId) {
		this.sonUserId = sonUserId;
	}

	public String getSonPUserId() {
		return sonPUserId;
	}

	public void setSonPUserId(String sonPUserId) {
		this.sonPUserId = sonPUserId;
	}

	public String getSonMobile() {
		return sonMobile;
	}

	public void setSonMobile(String sonMobile) {
		this.sonMobile = sonMobile;
	}

	public String getSonUserName() {
		return sonUserName;
	}

	public void setSonUserName(String sonUserName) {
		this.sonUserName = sonUserName;
	}

	public String getSonGrade() {
		return sonGrade;
	}

	public void setSonGrade(String sonGrade) {
		this.sonGrade = sonGrade;
	}

	public String getSonGradeStr() {
		return sonGradeStr;
	}

	public void setSonGradeStr(String sonGradeStr) {
		this.sonGradeStr = sonGradeStr;
	}

	public String getRegDateStr() {
		return regDateStr;
	}

	public void setRegDateStr(String regDateStr) {
		this.regDateStr = regDateStr;
	}

	/**
	 * The getter returns the live field, so adding to the returned list changes this object's
	 * children.
	 */
	public ArrayList<ShareUserVO> getShareUserVoList() {
		return sonUserList;
	}

	/**
	 * The given reference is stored as is, without copying, and null is accepted.
	 */
	public void setShareUserVoList(ArrayList<ShareUserVO> shareUserVoList) {
		this.sonUserList = shareUserVoList;
	}
}
