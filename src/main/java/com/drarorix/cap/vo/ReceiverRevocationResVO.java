package com.drarorix.cap.vo;

/** 撤销
 * @ClassName: ReceiverRevocationResVO
 */
public class ReceiverRevocationResVO extends BaseResVO {
}
