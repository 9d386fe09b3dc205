package com.drarorix.cap.vo;

/**
 * Request holder for uploading a user's verification images: user id, registration order number, a
 * serial number and five base64 image strings for the ID front and back, card front and back, and
 * face. It extends BaseRequestVO with plain accessors and no checks on size or encoding.
 */
public class UploadUserCarryReqVO extends BaseRequestVO {
	private int userId;
	private String orderNum; // 注册订单号
	/**
	 * This field is the String cardCerdId, while UploadUserCarryResVO returns an int cardCerId, so
	 * pairing the two values needs a conversion outside these classes.
	 */
	private String cardCerdId; // 流水号
	/**
	 * Each image is kept whole in memory as base64 text, which is about four thirds the size of
	 * the raw bytes, so a request carrying all five images can be large.
	 */
	private String idPositive; // 身份证正面 base64
	private String idBack; // 身份证反面 base64
	private String cardPositive; // 卡正面 base64
	private String cardBack; // 卡反面 base64
	private String head; // 人脸照 base64
	public String getCardCerdId() {
		return cardCerdId;
	}
	public void setCardCerdId(String cardCerdId) {
		this.cardCerdId = cardCerdId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public String getIdPositive() {
		return idPositive;
	}
	public void setIdPositive(String idPositive) {
		this.idPositive = idPositive;
	}
	public String getIdBack() {
		return idBack;
	}
	public void setIdBack(String idBack) {
		this.idBack = idBack;
	}
	public String getCardPositive() {
		return cardPositive;
	}
	public void setCardPositive(String cardPositive) {
		this.cardPositive = cardPositive;
	}
	public String getCardBack() {
		return cardBack;
	}
	public void setCardBack(String cardBack) {
		this.cardBack = cardBack;
	}
	public String getHead() {
		return head;
	}
	public void setHead(String head) {
		this.head = head;
	}
	
}
