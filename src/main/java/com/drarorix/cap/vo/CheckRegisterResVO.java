/*
 * Adds no fields and carries only the response fields inherited from BaseResVO.
 */
package com.drarorix.cap.vo;

public class CheckRegisterResVO extends BaseResVO {
}
