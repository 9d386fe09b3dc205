package com.drarorix.cap.vo;

/**
 * 违章查询请求实体类
 */
public class IllegalInfoReqVO extends BaseRequestVO {
	private int userId;// 用户ID
	private String shopSign;// 车牌前缀
	private String ownerCar;// 车主
	private String voitureNo;// 车牌号
	private String engineNo;// 发动机号
	private String carType;// 车辆类型
	private String provinceName;// 省份
	private String cityName;// 城市

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getShopSign() {
		return shopSign;
	}

	public void setShopSign(String shopSign) {
		this.shopSign = shopSign;
	}

	public String getOwnerCar() {
		return ownerCar;
	}

	public void setOwnerCar(String ownerCar) {
		this.ownerCar = ownerCar;
	}

	public String getVoitureNo() {
		return voitureNo;
	}

	public void setVoitureNo(String voitureNo) {
		this.voitureNo = voitureNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
