/*
 * Describes a shop profile for responses: bank settlement details, contact and identity data,
 * status, and references to QR codes and photos. Every field is read and set through plain
 * accessors with no validation or conversion. shopList lets one instance also hold further
 * CurreantShopVO entries, so a response can carry a single shop in its own fields, a list of
 * shops, or both. Because it implements Serializable, shopList and its elements are written along
 * with the other fields when an instance is serialized.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.List;

public class CurreantShopVO extends BaseResVO implements Serializable {

	/**
	 * shopId is a String, so ids are compared as text rather than as numbers.
	 */
	private String shopId;
	/** 是否是直属T0商户  0-非直属,1-直属*/
	private int crashT1Type;
	/** 开户行 */
	private String openingBank;
	/** 银行卡号 */
	private String bankCard;
	/** 持卡人 */
	private String cardholder;
	/** 商户名称 */
	private String shonName;
	/** 商户类型 */
	private String description;
	/** 营业地址 */
	private String shonAddress;
	/** 商户手机号 */
	private String mobile;
	/** 身份证 */
	private String identityCard;
	/** 商户状态  1-待审核 2-审核未通过 3-未认证 4-已认证 */
	private String status;
	/** 商户状态 描述 */
	private String statusStr;
	/** 商户主图  */
	private String headerImg;
	/** 二维码地址 */
	private String shopQrcodeURL;
	/** 二维码生成的下载地址 */
	private String downShopQURL;
	/** 个人二维码地址 */
	private String qrcodeURL;
	/** 头像Url */
	private String headerUrl;
	/** 营业执照照片 */ 
	private String licenseImg;
	/** 清算账户类型  0-个人, 1-企业 */
	private int clearUserType;
	/** 店中图 */
	private String cashierImg;
	/** 店内图 */
	private String officeImg;
	/** 银行卡正面照片 */
	private String cardPositive;
	/** 法人身份证正面*/
	private String idPositive;
	/** 法人身份证反面*/
	private String idBack;
	/** 银行卡反面照片 */
	private String cardBack;
	/**
	 * Each element is itself a CurreantShopVO and so can carry its own shopList. The field stays
	 * null until setShopList is called.
	 */
	private List<CurreantShopVO> shopList;
	
	public String getQrcodeURL() {
		return qrcodeURL;
	}
	public void setQrcodeURL(String qrcodeURL) {
		this.qrcodeURL = qrcodeURL;
	}
	public String getHeaderUrl() {
		return headerUrl;
	}
	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
	public String getCardBack() {
		return cardBack;
	}
	public void setCardBack(String cardBack) {
		this.cardBack = cardBack;
	}
	public String getIdPositive() {
		return idPositive;
	}
	public void setIdPositive(String idPositive) {
		this.idPositive = idPositive;
	}
	public String getIdBack() {
		return idBack;
	}
	public void setIdBack(String idBack) {
		this.idBack = idBack;
	}
	public String getCardPositive() {
		return cardPositive;
	}
	public void setCardPositive(String cardPositive) {
		this.cardPositive = cardPositive;
	}
	public int getClearUserType() {
		return clearUserType;
	}
	public void setClearUserType(int clearUserType) {
		// Accepts any int; the class does not limit clearUserType to the two values listed above.
		this.clearUserType = clearUserType;
	}
	public String getLicenseImg() {
		return licenseImg;
	}
	public void setLicenseImg(String licenseImg) {
		this.licenseImg = licenseImg;
	}
	/**
	 * This setter stands apart from its getter, getCrashT1Type, which is at the end of the class;
	 * both read and write the same crashT1Type field.
	 */
	public void setCrashT1Type(int crashT1Type) {
		this.crashT1Type = crashT1Type;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * status is a String, so checks against the listed codes must compare text such as "4", not
	 * the int 4.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusStr() {
		return statusStr;
	}
	/**
	 * statusStr is set on its own; nothing here derives it from status or keeps the two in step.
	 */
	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}
	public List<CurreantShopVO> getShopList() {
		// Returns the stored list itself, or null when setShopList was never called. Unlike
		// FaceResVO, no empty list is created on demand.
		return shopList;
	}
	public void setShopList(List<CurreantShopVO> shopList) {
		// Stores the list reference it is given, so later changes made through the caller's
		// reference are visible through getShopList too.
		this.shopList = shopList;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getHeaderImg() {
		return headerImg;
	}
	public void setHeaderImg(String headerImg) {
		this.headerImg = headerImg;
	}
	public String getCashierImg() {
		return cashierImg;
	}
	public void setCashierImg(String cashierImg) {
		this.cashierImg = cashierImg;
	}
	public String getOfficeImg() {
		return officeImg;
	}
	public void setOfficeImg(String officeImg) {
		this.officeImg = officeImg;
	}
	public String getShonName() {
		return shonName;
	}
	public void setShonName(String shonName) {
		this.shonName = shonName;
	}
	public String getShonAddress() {
		return shonAddress;
	}
	public void setShonAddress(String shonAddress) {
		this.shonAddress = shonAddress;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIdentityCard() {
		return identityCard;
	}
	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}
	public String getOpeningBank() {
		return openingBank;
	}
	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
	}
	public String getCardholder() {
		return cardholder;
	}
	public void setCardholder(String cardholder) {
		this.cardholder = cardholder;
	}
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public String getShopQrcodeURL() {
		return shopQrcodeURL;
	}
	public void setShopQrcodeURL(String shopQrcodeURL) {
		this.shopQrcodeURL = shopQrcodeURL;
	}
	public String getDownShopQURL() {
		return downShopQURL;
	}
	public void setDownShopQURL(String downShopQURL) {
		this.downShopQURL = downShopQURL;
	}
	public int getCrashT1Type() {
		// Returns 0 when setCrashT1Type was never called, the int default.
		return crashT1Type;
	}
	
	
}
