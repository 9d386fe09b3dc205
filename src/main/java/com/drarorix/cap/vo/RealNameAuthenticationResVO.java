package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 实名认证响应实体类
 */
public class RealNameAuthenticationResVO extends BaseResVO implements Serializable {
	private String status;// 认证状态

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
