package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支行查询响应实体类,列表项也是本类
 */
public class SearchBranchesBankResVO extends BaseResVO implements Serializable {
	private ArrayList<SearchBranchesBankResVO> bBankList;// 支行列表
	private String id;// 支行ID
	private String name;// 支行名称

	public ArrayList<SearchBranchesBankResVO> getbBankList() {
		return bBankList;
	}

	public void setbBankList(ArrayList<SearchBranchesBankResVO> bBankList) {
		this.bBankList = bBankList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
