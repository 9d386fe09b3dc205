/*
 * Carries region and input-rule data as strings: province and city ids and names, short titles, a
 * special type and its name, length settings for engine and car numbers, a user-name flag and a
 * message. Every field is a String, including the lengths and the flag, so callers must parse them
 * before using them as numbers or booleans. The class itself only stores and returns values.
 */
package com.drarorix.cap.vo;

//进入之前的接口
public class IllegaRouteSearchResVO extends BaseResVO {
	private String cityId;
	private String pShortTitle;
	private String cShortTitle;
	private String specialType;
	private String cityName;
	private String specialTypeName;
	private String engineNoLength;
	private String carNoLength;
	private String isNeedUserName;
	private String message;
	/**  province-id */
	private String provinceId;
	/**  province-name */
	private String provinceName;
	
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/**
	 * The accessors keep a lowercase letter after get and set, as in getpShortTitle and
	 * setcShortTitle, so calling code must use that exact spelling.
	 */
	public String getpShortTitle() {
		return pShortTitle;
	}
	public void setpShortTitle(String pShortTitle) {
		this.pShortTitle = pShortTitle;
	}
	public String getcShortTitle() {
		return cShortTitle;
	}
	public void setcShortTitle(String cShortTitle) {
		this.cShortTitle = cShortTitle;
	}
	public String getSpecialType() {
		return specialType;
	}
	public void setSpecialType(String specialType) {
		this.specialType = specialType;
	}
	public String getSpecialTypeName() {
		return specialTypeName;
	}
	public void setSpecialTypeName(String specialTypeName) {
		this.specialTypeName = specialTypeName;
	}
	/**
	 * The length is held as text; an empty or non-numeric value is returned unchanged because
	 * nothing here converts it.
	 */
	public String getEngineNoLength() {
		return engineNoLength;
	}
	public void setEngineNoLength(String engineNoLength) {
		this.engineNoLength = engineNoLength;
	}
	/**
	 * Like engineNoLength, this is text and must be parsed by the caller before any length
	 * comparison.
	 */
	public String getCarNoLength() {
		return carNoLength;
	}
	public void setCarNoLength(String carNoLength) {
		this.carNoLength = carNoLength;
	}
	/**
	 * isNeedUserName is a string flag; this class defines no set of allowed values and performs no
	 * check.
	 */
	public String getIsNeedUserName() {
		return isNeedUserName;
	}
	public void setIsNeedUserName(String isNeedUserName) {
		this.isNeedUserName = isNeedUserName;
	}
	/**
	 * message is a plain string stored separately from any message field that BaseResVO may carry.
	 */
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
