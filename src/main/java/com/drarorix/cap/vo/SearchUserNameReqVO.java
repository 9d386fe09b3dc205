/*
 * Carries the card number used to look up the payee's name.
 */
package com.drarorix.cap.vo;

//查询收款人
public class SearchUserNameReqVO extends BaseRequestVO {
	private String bankCard;//卡号
	public String getBankCard() {
		return bankCard;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
}
