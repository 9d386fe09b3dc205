/*
 * Carries the keys for looking up one order by merchant order id and terminal, with an optional
 * user id.
 */
package com.drarorix.cap.vo;

public class SearchOrderReqVO extends BaseRequestVO {
	private String merchantOrderId;
	private String terminalId;
	/**
	 * 0 is both the logged-in value and the int default, so leaving userId unset reads as logged
	 * in.
	 */
	private int userId;//未登陆的时候需要传用户ID，登陆后传0
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getMerchantOrderId() {
		return merchantOrderId;
	}
	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	
}
