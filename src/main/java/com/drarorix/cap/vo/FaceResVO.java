/*
 * Holds a faceValue and amount pair as text, plus a nested list of further FaceResVO entries.
 */
package com.drarorix.cap.vo;

import java.util.ArrayList;

public class FaceResVO extends BaseResVO {
	private String faceValue;
	private String amount;
	private ArrayList<FaceResVO> list;
	
	/**
	 * Creates and stores an empty list on the first call when none was set, so it never returns
	 * null and callers can add to the returned list directly. After setList(null), the next call
	 * creates a fresh empty list.
	 */
	public ArrayList<FaceResVO> getList() {
		if(list == null) {
			list = new ArrayList<FaceResVO>();
		}
		return list;
	}
	public void setList(ArrayList<FaceResVO> list) {
		this.list = list;
	}
	public String getFaceValue() {
		return faceValue;
	}
	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
}
