/*
 * Holds the response fields shared by the classes that extend it, each with a plain getter and
 * setter. These are a request code and message, a channel id, two payment texts, and a clearing
 * fee, fee rate and cash rate kept as strings.
 */
package com.drarorix.cap.vo;

public class BaseResVO {

    /**
     * 渠道ID
     */
    private String channelId = "10000";
    /**
     * reqCode and reqMsg have no default and stay null until a setter or filler assigns them.
     */
    private String reqCode;
    private String reqMsg;

    /**
     * T1 支付文案
     */
    private String t1PaymentText;

    /**
     * T0 支付文案
     */
    private String t0PaymentText;

    /**
     * The fee and rate fields are strings, so callers receive the values as text and must parse
     * them for arithmetic.
     */
    private String clearFee;

    private String  fdFeeRate;
    /**
     * 提现费率
     */
    private String  cashRate;

    public String getT1PaymentText() {
        return t1PaymentText;
    }

    public void setT1PaymentText(String t1PaymentText) {
        this.t1PaymentText = t1PaymentText;
    }

    public String getT0PaymentText() {
        return t0PaymentText;
    }

    public void setT0PaymentText(String t0PaymentText) {
        this.t0PaymentText = t0PaymentText;
    }

    public String getClearFee() {
        return clearFee;
    }

    public void setClearFee(String clearFee) {
        this.clearFee = clearFee;
    }

    public String getFdFeeRate() {
        return fdFeeRate;
    }

    public void setFdFeeRate(String fdFeeRate) {
        this.fdFeeRate = fdFeeRate;
    }

    public String getCashRate() {
        return cashRate;
    }

    public void setCashRate(String cashRate) {
        this.cashRate = cashRate;
    }

    /**
     * Returns "10000" unless setChannelId has replaced the default.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getReqCode() {
        return reqCode;
    }

    public void setReqCode(String reqCode) {
        this.reqCode = reqCode;
    }

    public String getReqMsg() {
        return reqMsg;
    }

    public void setReqMsg(String reqMsg) {
        this.reqMsg = reqMsg;
    }
}
