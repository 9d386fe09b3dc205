/*
 * Adds a public string cardCerId and an integer userId to the inherited response fields.
 */
package com.drarorix.cap.vo;

public class CarryXinxiResVO extends BaseResVO {

    /**
     * This field is public, so callers can read it directly as well as through getcardCerId.
     */
    public String cardCerId;
    /**
     * 用户id
     */
    private int userId;

    public String getcardCerId() {
        return cardCerId;
    }

    public void setcardCerId() {
        this.cardCerId = cardCerId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
