/*
 * Holds the withdrawal limits and fees returned to a cash check: the maximum, total maximum and
 * minimum amounts, a fee rate, and the maximum and minimum fee. All are strings with plain getters
 * and setters.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

/*
 *  检测提现的提现最大最小额度及手续费响应vo
 */
public class CashTestResVO extends BaseResVO implements Serializable {

    /**
     * 随机的提现最大金额
     */
    private String maxCashMoney;
    /**
     * 总额度
     */
    private String totalMaxCashMoney;

    /**
     * 随机提现最小值
     */
    private String minCashMoney;

    /**
     * 提现费率
     */
    private String cashMoneyFeeRate;

    /**
     * 提现手续最大值
     */
    private String maxFeeMoney;

    /**
     * 提现手续费最小值
     */
    private String minFeeMoney;

    /**
     * Every value here is text, so limits must be parsed before they are compared. Compared as
     * strings, "9" sorts after "10".
     */
    public String getMaxCashMoney() {
        return maxCashMoney;
    }

    public String getTotalMaxCashMoney() {
        return totalMaxCashMoney;
    }

    public void setTotalMaxCashMoney(String totalMaxCashMoney) {
        this.totalMaxCashMoney = totalMaxCashMoney;
    }

    /**
     * The setter sits apart from its getter but assigns only maxCashMoney, leaving
     * totalMaxCashMoney unchanged.
     */
    public void setMaxCashMoney(String maxCashMoney) {
        this.maxCashMoney = maxCashMoney;
    }

    public String getMinCashMoney() {
        return minCashMoney;
    }

    public void setMinCashMoney(String minCashMoney) {
        this.minCashMoney = minCashMoney;
    }

    public String getCashMoneyFeeRate() {
        return cashMoneyFeeRate;
    }

    public void setCashMoneyFeeRate(String cashMoneyFeeRate) {
        this.cashMoneyFeeRate = cashMoneyFeeRate;
    }

    public String getMaxFeeMoney() {
        return maxFeeMoney;
    }

    public void setMaxFeeMoney(String maxFeeMoney) {
        this.maxFeeMoney = maxFeeMoney;
    }

    public String getMinFeeMoney() {
        return minFeeMoney;
    }

    public void setMinFeeMoney(String minFeeMoney) {
        this.minFeeMoney = minFeeMoney;
    }
}
