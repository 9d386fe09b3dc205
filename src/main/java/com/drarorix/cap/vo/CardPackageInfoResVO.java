/*
 * Holds one bank card's details: holder, bank and branch location, card number and type, two
 * stripe-track strings, bill and repay dates, mobile number and a clearing-card flag. Its
 * cardPList holds further objects of the same class, so one instance can carry either a single
 * card or a list of cards. Because the class is Serializable but BaseResVO is not, Java
 * serialization writes these fields and each nested list element. The inherited fields are rebuilt
 * through BaseResVO's no-argument constructor instead.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  信用卡包信息响应实体类
 */
public class CardPackageInfoResVO extends BaseResVO implements Serializable {
    private String branchesBank;//开户支行

    private String bBankProvince;//开户行省份

    private String bBankCity;//开户行城市
    /**
     * 第三磁道
     */
    private String track3Data;
    /**
     * 第二磁道
     */
    private String track2Data;

    /**
     * Each element is itself a CardPackageInfoResVO with its own cardPList, so the structure can
     * nest. A new object's list is null until set.
     */
    private ArrayList<CardPackageInfoResVO> cardPList;

    private int cardPId;

    /**
     * This accessor comes before the field it reads. Java allows that, since field declaration
     * order does not matter for methods.
     */
    public int getIsClearCard() {
        return isClearCard;
    }

    public void setIsClearCard(int isClearCard) {
        this.isClearCard = isClearCard;
    }

    //判断是否为清算卡
    private int isClearCard;

    private String idCard;

    private String userName;

    private String  openingBank;

    private String bankCard;

    /**
     * The int fields cardType, cardPId and isClearCard read 0 until set, while the string fields
     * read null.
     */
    private int cardType;

    /**
     * The dates are plain strings, and no date parsing or validation happens here.
     */
    private String billDate;

    private String repayDate;

    private String mobile;

    public String getBranchesBank() {
        return branchesBank;
    }

    public void setBranchesBank(String branchesBank) {
        this.branchesBank = branchesBank;
    }

    /**
     * The accessor names keep the field's lowercase b after get, matching the field name
     * bBankProvince.
     */
    public String getbBankProvince() {
        return bBankProvince;
    }

    public void setbBankProvince(String bBankProvince) {
        this.bBankProvince = bBankProvince;
    }

    public String getbBankCity() {
        return bBankCity;
    }

    public void setbBankCity(String bBankCity) {
        this.bBankCity = bBankCity;
    }

    public String getTrack3Data() {
        return track3Data;
    }

    public void setTrack3Data(String track3Data) {
        this.track3Data = track3Data;
    }

    public String getTrack2Data() {
        return track2Data;
    }

    public void setTrack2Data(String track2Data) {
        this.track2Data = track2Data;
    }

    public ArrayList<CardPackageInfoResVO> getCardPList() {
        return cardPList;
    }

    public void setCardPList(ArrayList<CardPackageInfoResVO> cardPList) {
        this.cardPList = cardPList;
    }

    public int getCardPId() {
        return cardPId;
    }

    public void setCardPId(int cardPId) {
        this.cardPId = cardPId;
    }



    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
