/*
 * Adds an integer function key and user id, both 0 until set, to the inherited request fields.
 */
package com.drarorix.cap.vo;

public class CashTestReqVO extends BaseRequestVO {
    private int functionKey;
    private int userId;

    public int getFunctionKey() {
        return functionKey;
    }

    public void setFunctionKey(int functionKey) {
        this.functionKey = functionKey;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
