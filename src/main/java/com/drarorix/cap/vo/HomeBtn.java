package com.drarorix.cap.vo;

/**
 * 首页按钮,由assets/appConfig.xml读取
 */
public class HomeBtn {
	private String name;// 按钮名称
	private int type;// 类型
	private int index;// 位置
	private String activity;// 跳转的Activity类名
	private String icon;// 图标名

	public HomeBtn() {
	}

	public HomeBtn(String name, int type, int index, String activity, String icon) {
		this.name = name;
		this.type = type;
		this.index = index;
		this.activity = activity;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
