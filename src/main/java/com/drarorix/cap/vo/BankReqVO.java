/*
 * Adds no fields and carries only the request fields inherited from BaseRequestVO.
 */
package com.drarorix.cap.vo;

public class BankReqVO extends BaseRequestVO {
}
