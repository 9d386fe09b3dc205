package com.dralalin.bean;

import java.io.Serializable;

/**
 * 银行卡磁道信息实体类
 * */
public class BankCardMagneticInfo implements Serializable{
	
	private byte[] one;
	private byte[] two;
	private byte[] three;
	/**
	 * Holds track one, two and three as raw byte arrays; the arrays are stored as given, not
	 * copied.
	 */
	public BankCardMagneticInfo(byte[] one, byte[] two, byte[] three) {
		super();
		this.one = one;
		this.two = two;
		this.three = three;
	}
	/**
	 * Returns the stored array itself, so changes made by the caller alter this object.
	 */
	public byte[] getOne() {
		return one;
	}
	public void setOne(byte[] one) {
		this.one = one;
	}
	public byte[] getTwo() {
		return two;
	}
	public void setTwo(byte[] two) {
		this.two = two;
	}
	public byte[] getThree() {
		return three;
	}
	public void setThree(byte[] three) {
		this.three = three;
	}
	
}
