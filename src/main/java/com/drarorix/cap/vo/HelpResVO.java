package com.drarorix.cap.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 帮助信息响应实体类,列表项也是本类
 */
public class HelpResVO extends BaseResVO implements Serializable {
	private ArrayList<HelpResVO> helpList;// 帮助列表
	private String title;// 标题
	private String text;// 内容

	public ArrayList<HelpResVO> getHelpList() {
		return helpList;
	}

	public void setHelpList(ArrayList<HelpResVO> helpList) {
		this.helpList = helpList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
