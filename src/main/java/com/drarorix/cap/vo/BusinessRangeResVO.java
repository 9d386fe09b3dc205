package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 经营范围响应实体类,列表项也是本类
 */
public class BusinessRangeResVO extends BaseResVO implements Serializable {
	private ArrayList<BusinessRangeResVO> businessRangeList;// 经营范围列表
	private int id;// 经营范围ID
	private String name;// 经营范围名称

	public ArrayList<BusinessRangeResVO> getBusinessRangeList() {
		return businessRangeList;
	}

	public void setBusinessRangeList(ArrayList<BusinessRangeResVO> businessRangeList) {
		this.businessRangeList = businessRangeList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
