package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 用户注册响应实体类
 */
public class UserRegisterResVO extends BaseResVO implements Serializable {
	private String userId;// 用户ID

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
