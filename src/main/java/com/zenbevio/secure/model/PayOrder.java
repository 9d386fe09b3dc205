package com.zenbevio.secure.model;

import java.io.Serializable;

/**
 * Order being paid: its pay info and the server URL the card details are posted to.
 */
public class PayOrder implements Serializable {
	private PayInfo payInfo;
	private String serverUrl;

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
