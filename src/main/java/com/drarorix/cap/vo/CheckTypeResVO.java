/*
 * Adds one integer verifiType. A new object reads 0 until set, which the field comment lists as
 * phone verification.
 */
package com.drarorix.cap.vo;

public class CheckTypeResVO extends BaseResVO {

    /**
     * 0:手机校验1:信用卡校验
     */
    private int verifiType;

    public int getVerifiType() {
        return verifiType;
    }

    public void setVerifiType(int verifiType) {
        this.verifiType = verifiType;
    }
}
