package com.dralalin.bean;

import java.io.Serializable;

/**
 * Serializable holder for IC card data; all fields are strings and stay null until set.
 */
public class ICCardBean implements Serializable {
   /**
    * Holds the pin as a String; serializing the bean writes it out together with the other fields.
    */
   private String pin;
   private String expireDate;
   /**
    * data55 and data23 stay as the strings they were set with; this class does no parsing.
    */
   private String data55;
   private String data23;
   private String cardNo;
   private String trackTwo;//二磁道
   public String getData55() {
      return data55;
   }

   public void setData55(String data55) {
      this.data55 = data55;
   }

   public String getTrackTwo() {
      return trackTwo;
   }

   public void setTrackTwo(String trackTwo) {
      this.trackTwo = trackTwo;
   }

   public String getPin() {
      return pin;
   }

   public void setPin(String pin) {
      this.pin = pin;
   }


   public String getExpireDate() {
      return expireDate;
   }

   public void setExpireDate(String expireDate) {
      this.expireDate = expireDate;
   }

   public String getData23() {
      return data23;
   }

   public void setData23(String data23) {
      this.data23 = data23;
   }


   public String getCardNo() {
      return cardNo;
   }

   public void setCardNo(String cardNo) {
      this.cardNo = cardNo;
   }

}
