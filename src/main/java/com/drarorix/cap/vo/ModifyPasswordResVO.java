/*
 * Adds nothing to BaseResVO; a password change response carries only inherited data.
 */
package com.drarorix.cap.vo;

public class ModifyPasswordResVO extends BaseResVO {

}
