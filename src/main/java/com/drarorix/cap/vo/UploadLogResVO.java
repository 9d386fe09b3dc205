package com.drarorix.cap.vo;

/**
 * Response type for a log upload that adds no fields or methods to BaseResVO.
 */
public class UploadLogResVO extends BaseResVO {
}
