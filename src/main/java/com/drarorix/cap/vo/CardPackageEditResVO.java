/*
 * Adds one integer card package id to the inherited response fields. Java serialization writes
 * only cardPId, because BaseResVO is not Serializable.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 *  添加、修改信用卡包后返回的信用卡包id
 */


public class CardPackageEditResVO extends BaseResVO implements Serializable {
    private int cardPId;

    public int getCardPId() {
        return cardPId;
    }

    public void setCardPId(int cardPId) {
        this.cardPId = cardPId;
    }
}
