package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 登陆后的消息
 */
public class UserLoginResultMsg implements Serializable {
	private String msg;// 消息内容

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
