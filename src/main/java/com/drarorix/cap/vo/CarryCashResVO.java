/*
 * Holds the result of a cash withdrawal: order number, account number, status, amount, time, fee
 * and transferred amount. All of these are strings with plain getters and setters. Java
 * serialization writes these fields only, because BaseResVO is not Serializable.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

/*
 *  提现响应Vo
 */
public class CarryCashResVO extends BaseResVO implements Serializable {
    private String crashOrderNum;

    private String crashAccountNum;

    private String crashStatus;

    /**
     * The amounts and fee are text, so arithmetic on them needs parsing first. Otherwise "100" +
     * "5" would join to "1005".
     */
    private String crashMoney;

    /**
     * The time is kept as a preformatted string, with no date object behind it.
     */
    private String crashTimeStr;

    private String crashFee;

    private String transMoney;

    public String getTransMoney() {
        return transMoney;
    }

    public void setTransMoney(String transMoney) {
        this.transMoney = transMoney;
    }

    public String getCrashOrderNum() {
        return crashOrderNum;
    }

    public void setCrashOrderNum(String crashOrderNum) {
        this.crashOrderNum = crashOrderNum;
    }

    public String getCrashAccountNum() {
        return crashAccountNum;
    }

    public void setCrashAccountNum(String crashAccountNum) {
        this.crashAccountNum = crashAccountNum;
    }

    public String getCrashStatus() {
        return crashStatus;
    }

    public void setCrashStatus(String crashStatus) {
        this.crashStatus = crashStatus;
    }

    public String getCrashTimeStr() {
        return crashTimeStr;
    }

    public void setCrashTimeStr(String crashTimeStr) {
        this.crashTimeStr = crashTimeStr;
    }

    public String getCrashMoney() {
        return crashMoney;
    }

    public void setCrashMoney(String crashMoney) {
        this.crashMoney = crashMoney;
    }

    public String getCrashFee() {
        return crashFee;
    }

    public void setCrashFee(String crashFee) {
        this.crashFee = crashFee;
    }
}
