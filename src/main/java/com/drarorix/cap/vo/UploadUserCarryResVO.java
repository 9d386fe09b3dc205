package com.drarorix.cap.vo;

/**
 * Response for the image upload that adds an int cardCerId and an int display flag to BaseResVO;
 * both read 0 when unset.
 */
public class UploadUserCarryResVO extends BaseResVO {
	private int cardCerId;
	private int isShowPicCheck; // 0 默认 不显示 1显示

	public int getCardCerId() {
		return cardCerId;
	}

	public void setCardCerId(int cardCerId) {
		this.cardCerId = cardCerId;
	}

	public int getIsShowPicCheck() {
		return isShowPicCheck;
	}

	public void setIsShowPicCheck(int isShowPicCheck) {
		this.isShowPicCheck = isShowPicCheck;
	}

}
