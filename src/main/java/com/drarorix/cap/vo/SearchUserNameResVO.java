/*
 * Returns the payees found for a card as a list of UserPhone; the getter and setter pass the list
 * reference through without copying.
 */
package com.drarorix.cap.vo;

import java.util.ArrayList;

public class SearchUserNameResVO extends BaseResVO{
	private ArrayList<UserPhone> userList;
	
	public ArrayList<UserPhone> getUserList() {
		return userList;
	}
	public void setUserList(ArrayList<UserPhone> userList) {
		this.userList = userList;
	}
}
