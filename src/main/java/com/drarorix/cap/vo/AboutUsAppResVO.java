package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 关于我们响应实体类
 */
public class AboutUsAppResVO extends BaseResVO implements Serializable {
	private String phone;// 客服电话
	private String website;// 网址
	private String company;// 公司名称
	private String companySN;// 公司编号

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompanySN() {
		return companySN;
	}

	public void setCompanySN(String companySN) {
		this.companySN = companySN;
	}
}
