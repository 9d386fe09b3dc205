/*
 * Reports a user's current and next grade, the counts tied to each, a rate and a child count. The
 * ints default to 0 when unset. The class derives nothing; for example, the shortfall to the next
 * grade is left to the caller.
 */
package com.drarorix.cap.vo;

import java.io.Serializable;

public class ScanGradleInfoResVO extends BaseResVO implements Serializable{
	/**
	 * grade and gradeName are set separately, and nothing ties a number to its name, so they can
	 * disagree.
	 */
	private int grade;//当前等级
	private String gradeName;//当前等级名
	private int nextGrade;//下一等级
	private String nextGradeName;//下一等级名
	/**
	 * A caller wanting the remaining count computes nextEffectiveNums minus effectiveNums itself,
	 * for example 30 - 12 = 18.
	 */
	private int effectiveNums;//上月应用数量
	private int nextEffectiveNums;//下一等级应用数量
	private String smFeeRate;//费率
	/**
	 * sonNums is an int, so a value that was never set reads as 0, the same as an explicit zero.
	 */
	private int sonNums;
	public String getSmFeeRate() {
		return smFeeRate;
	}
	public void setSmFeeRate(String smFeeRate) {
		this.smFeeRate = smFeeRate;
	}
	public int getSonNums() {
		return sonNums;
	}
	public void setSonNums(int sonNums) {
		this.sonNums = sonNums;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public int getNextGrade() {
		return nextGrade;
	}
	public void setNextGrade(int nextGrade) {
		this.nextGrade = nextGrade;
	}
	public String getNextGradeName() {
		return nextGradeName;
	}
	public void setNextGradeName(String nextGradeName) {
		this.nextGradeName = nextGradeName;
	}
	public int getEffectiveNums() {
		return effectiveNums;
	}
	public void setEffectiveNums(int effectiveNums) {
		this.effectiveNums = effectiveNums;
	}
	public int getNextEffectiveNums() {
		return nextEffectiveNums;
	}
	public void setNextEffectiveNums(int nextEffectiveNums) {
		this.nextEffectiveNums = nextEffectiveNums;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
}
