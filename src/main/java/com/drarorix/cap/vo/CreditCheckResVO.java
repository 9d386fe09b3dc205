/*
 * Returns a credit check result: the inherited BaseResVO data plus a fee and an isNeedNameId flag,
 * both ints that read 0 until set.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

public class CreditCheckResVO extends BaseResVO implements Serializable{
	private int isNeedNameId;
	private int fee;
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public int getIsNeedNameId() {
		return isNeedNameId;
	}
	public void setIsNeedNameId(int isNeedNameId) {
		this.isNeedNameId = isNeedNameId;
	}
	
	
}
