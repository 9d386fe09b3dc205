/*
 * Carries fee settings and payment texts, together with its own reqCode and reqMsg. It neither
 * extends BaseResVO nor implements Serializable. The fee fields are plain ints that read 0 until
 * set.
 */
package com.drarorix.cap.vo;

public class FunctionCanUsedResVO {
	/** 反欺诈费用百分比 */
	private int fdFeeRate;
	/** 反欺诈最小 */
	private int fdMinFee;
	/** 反欺诈最大费用 */
	private int fdMaxFee;
	/** 清算费用 */
	private int clearFee;
	/** 提现费用百分比 */
	private int crashRate;
	/** T1提现 */
	private String t1PaymentText;
	/** T0提现 */
	private String t0PaymentText;
	private String reqCode;
	private String reqMsg;
	/**
	 * Every new instance starts with "10000", and the value stays that way unless setChannelId
	 * replaces it. Passing null stores null.
	 */
	private String channelId = "10000";//通道Id
	
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	/**
	 * clearFee is only stored here; nothing in this class applies it to an amount.
	 */
	public int getClearFee() {
		return clearFee;
	}
	public void setClearFee(int clearFee) {
		this.clearFee = clearFee;
	}
	/**
	 * The rate, minimum and maximum are only stored here. Nothing in this class computes a fee
	 * from them or checks that the minimum does not exceed the maximum.
	 */
	public int getFdFeeRate() {
		return fdFeeRate;
	}
	public void setFdFeeRate(int fdFeeRate) {
		this.fdFeeRate = fdFeeRate;
	}
	public int getFdMinFee() {
		return fdMinFee;
	}
	public void setFdMinFee(int fdMinFee) {
		this.fdMinFee = fdMinFee;
	}
	public int getFdMaxFee() {
		return fdMaxFee;
	}
	public void setFdMaxFee(int fdMaxFee) {
		this.fdMaxFee = fdMaxFee;
	}
	public int getCrashRate() {
		return crashRate;
	}
	/**
	 * Stored as an int with no scaling or range check.
	 */
	public void setCrashRate(int crashRate) {
		this.crashRate = crashRate;
	}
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
