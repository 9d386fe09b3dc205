package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 银行列表响应实体类
 */
public class BankResVO extends BaseResVO implements Serializable {
	private ArrayList<BankVO> bankList = new ArrayList<BankVO>();// 银行列表 (默认空列表,调用方先取size)

	public ArrayList<BankVO> getBankList() {
		return bankList;
	}

	public void setBankList(ArrayList<BankVO> bankList) {
		this.bankList = bankList;
	}
}
