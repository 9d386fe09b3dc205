package com.drarorix.cap.vo;

/**
 * 取消开户响应实体类
 */

public class CancelUserResVO extends BaseResVO {
}
