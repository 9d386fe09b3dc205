package com.drarorix.cap.utils;

/**
 * 卡号处理
 */
public class CardNumUtil {

	/**
	 * 隐藏卡号中间部分，保留前6位和后4位
	 */
	public static String disposeCardNumber(String cardNo) {
		if (cardNo == null || cardNo.length() <= 10) {
			return cardNo;
		}
		StringBuilder sb = new StringBuilder(cardNo.substring(0, 6));
		for (int i = 6; i < cardNo.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(cardNo.substring(cardNo.length() - 4)).toString();
	}
}
