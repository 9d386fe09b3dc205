/*
 * Adds four fields to the inherited response fields: a T+1 type, a money amount, a payment text
 * and a machine type, each with a plain getter and setter.
 */
package com.drarorix.cap.vo;

/*
 *  跟机具账，余额信息
 */
public class AccountMoneyInfoResVO extends BaseResVO {
    private int crashT1Type;//手机机具T+1  0：非T+1机具   1：T+1机具

    /**
     * The amount is kept as text, so no numeric parsing or rounding happens in this class.
     */
    private String money;

    private String paymentText;

    private int machineType;

    public int getCrashT1Type() {
        return crashT1Type;
    }

    public void setCrashT1Type(int crashT1Type) {
        this.crashT1Type = crashT1Type;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public void setPaymentText(String paymentText) {
        this.paymentText = paymentText;
    }
}
