package com.zenbevio.secure.model;

import java.io.Serializable;

/**
 * Card the dialog completes; the three values and the expiry are filled in by the user.
 */
public class BankCard implements Serializable {
	public String cardNo;
	public String bankName;
	// "0" is a debit card, anything else a credit card
	public String cardType;
	public String firstValue;
	public String secondValue;
	public String thirdValue;
	// two year digits followed by the month, e.g. "2403"
	public String expiryDate;
}
