package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 银行信息
 */
public class BankVO implements Serializable {
	private int id;// 银行ID
	private String name;// 银行名称

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
