/*
 * Adds no fields; a repayment response carries only what it inherits from BaseResVO.
 */
package com.drarorix.cap.vo;

public class CreditCardRepayResVO extends BaseResVO {

}
