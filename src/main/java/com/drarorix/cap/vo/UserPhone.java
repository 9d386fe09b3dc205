package com.drarorix.cap.vo;

import java.io.Serializable;

/**
 * 收款人查询结果中的用户项 (SearchUserNameResVO.userList)
 */
public class UserPhone implements Serializable {
}
