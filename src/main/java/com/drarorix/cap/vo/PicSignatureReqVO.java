/*
 * Carries a signature picture upload: the user id, the receivables record id, and the picture data
 * as a String.
 */
package com.drarorix.cap.vo;

public class PicSignatureReqVO extends BaseRequestVO {
	private int userId; // 用户主键Id
	private int receivablesId; // 收银记录对应的Id
	/**
	 * Stored as a String rather than bytes; this class applies no encoding or decoding to it.
	 */
	private String picBuffer; // 图片字节流
	
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getReceivablesId() {
		return receivablesId;
	}
	public void setReceivablesId(int receivablesId) {
		this.receivablesId = receivablesId;
	}
	public String getPicBuffer() {
		return picBuffer;
	}
	public void setPicBuffer(String picBuffer) {
		this.picBuffer = picBuffer;
	}
}
