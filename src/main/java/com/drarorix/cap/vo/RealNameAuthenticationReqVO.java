package com.drarorix.cap.vo;

/**
 * 实名认证请求实体类
 */
public class RealNameAuthenticationReqVO extends BaseRequestVO {
	private int userId;// 用户ID
	private String userName;// 姓名
	private String idPositive;// 身份证正面
	private String idBack;// 身份证反面
	private String head;// 头像
	private String creditPositive;// 银行卡正面

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getCreditPositive() {
		return creditPositive;
	}

	public void setCreditPositive(String creditPositive) {
		this.creditPositive = creditPositive;
	}
}
