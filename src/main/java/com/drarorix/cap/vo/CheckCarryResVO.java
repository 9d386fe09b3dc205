/*
 * Holds the outcome of a withdrawal check: a bank card string, two integer flags, and a fee rate,
 * amount, fee, transferred amount and fee amount. Unlike CashTestResVO, these money values are
 * doubles rather than strings. Java serialization writes only these fields, because BaseResVO is
 * not Serializable.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

/*
 *  提现检测响应VO
 */
public class CheckCarryResVO extends BaseResVO implements Serializable {
     private String bankCard;
     private int checkType;
    /**
     * 提现手续费率
     */
     private double cashMoneyFeeRate;
    /**
     * 提现金额
     */
     private double  cashMoney;

    /**
     * 提现手续费金额
     */
     private double cashMoneyFee;
    /**
     * 提现信用卡到账金额
     */
     private double transMoney;

     /**
      * The money fields are binary doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004
      * instead of 0.3. The values need rounding for display.
      */
     private double feeMoney;

    /**
     * This accessor precedes its field declaration, which Java permits. isCardCer reads 0 until
     * set.
     */
    public int getIsCardCer() {
        return isCardCer;
    }

    public void setIsCardCer(int isCardCer) {
        this.isCardCer = isCardCer;
    }

    private int isCardCer;

    /**
     * checkType reads 0 until set, and no range check is applied to it here.
     */
    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public double getCashMoneyFeeRate() {
        return cashMoneyFeeRate;
    }

    public void setCashMoneyFeeRate(double cashMoneyFeeRate) {
        this.cashMoneyFeeRate = cashMoneyFeeRate;
    }

    public double getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }

    public double getCashMoneyFee() {
        return cashMoneyFee;
    }

    public void setCashMoneyFee(double cashMoneyFee) {
        this.cashMoneyFee = cashMoneyFee;
    }

    public double getTransMoney() {
        return transMoney;
    }

    public void setTransMoney(double transMoney) {
        this.transMoney = transMoney;
    }

    public double getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(double feeMoney) {
        this.feeMoney = feeMoney;
    }
}
