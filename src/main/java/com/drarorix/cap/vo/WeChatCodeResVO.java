package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * Response carrying a link URL and a QR-code image address, plus an order number and shop
 * nickname, all as plain strings with accessors added to BaseResVO.
 */
public class WeChatCodeResVO extends BaseResVO implements Serializable {
	private String recommendUrl;	//微信链接地址
	private String qrcodeURL;	//二维码地址
	private String orderNum;
	
	private String shopNickname;
	
	public String getShopNickname() {
		return shopNickname;
	}

	public void setShopNickname(String shopNickname) {
		this.shopNickname = shopNickname;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public String getQrcodeURL() {
		return qrcodeURL;
	}

	public void setQrcodeURL(String qrcodeURL) {
		this.qrcodeURL = qrcodeURL;
	}
	
}
