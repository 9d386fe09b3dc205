/*
 * Returns the path of a stored signature picture on top of the BaseResVO data.
 */
package com.drarorix.cap.vo;

public class PicSingatureResVO extends BaseResVO { 
	private String signaturePath;

	public String getSignaturePath() {
		return signaturePath;
	}

	public void setSignaturePath(String signaturePath) {
		this.signaturePath = signaturePath;
	}
}
