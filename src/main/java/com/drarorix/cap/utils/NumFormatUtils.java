package com.drarorix.cap.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public class NumFormatUtils {

	/**
	 * 保留指定位数小数 (四舍五入)
	 */
	public static String numFormat(double value, int decimals) {
		return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}
}
