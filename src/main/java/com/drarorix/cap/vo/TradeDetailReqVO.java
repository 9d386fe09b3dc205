/*
 * Request holder for a detail query: orderNum picks the order, clientType picks which kind of
 * detail is wanted, and roleId and terminalTypeId describe the caller. Unlike the other request
 * classes shown, it has no base class.
 */
package com.drarorix.cap.vo;

public class TradeDetailReqVO {
	private String action; // 接口名称
	/**
	 * Int fields default to 0, so an unset roleId reads as the ordinary-user code; an unset
	 * clientType reads 0, which matches neither listed value.
	 */
	private int roleId; // 角色id 0.普通用户
	private int terminalTypeId;
	private String orderNum; // 主键
	private int clientType; // 1代付详情 2交易详情

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getTerminalTypeId() {
		return terminalTypeId;
	}

	public void setTerminalTypeId(int terminalTypeId) {
		this.terminalTypeId = terminalTypeId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

}
