package com.drarorix.cap.vo;

/**
 * 交易测试实体 (ConsumeActy 中的列表类型)
 */
public class TradeVOTest {
}
