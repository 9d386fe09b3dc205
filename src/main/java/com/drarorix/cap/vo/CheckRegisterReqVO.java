/*
 * Adds an activation code and a mobile number, both strings that stay null until set, to the
 * inherited request fields.
 */
package com.drarorix.cap.vo;

public class CheckRegisterReqVO extends BaseRequestVO {
    /**
     * 激活码
     */
    private String activationCode;

    /**
     * The mobile number is plain text with no format validation in this class.
     */
    private String mobile;

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
