package com.drarorix.cap.vo;

/**
 * 水电煤平台缴费结果查询
 */
public class WaterPayResVO extends BaseResVO {
}
