package com.drarorix.cap.vo;

/**
 * 用户注册请求实体类
 */
public class UserRegisterReqVO extends BaseRequestVO {
	private String activationCode;// 激活码
	private String mobile;// 手机号
	private String password;// 密码
	private int businessRangedId;// 经营范围ID,发送时键名为businessRangeId
	private String businessAddress;// 经营地址

	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getBusinessRangedId() {
		return businessRangedId;
	}

	public void setBusinessRangedId(int businessRangedId) {
		this.businessRangedId = businessRangedId;
	}

	public String getBusinessAddress() {
		return businessAddress;
	}

	public void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}
}
