package com.drarorix.cap.vo;

/**
 *  绑定银行信息
 */
public class BindBankResVO extends BaseResVO {
}
