package com.drarorix.cap.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class DateUtils {

	/**
	 * 字符串转日期，格式错误返回null
	 */
	public static Date stringDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 日期转字符串
	 */
	public static String dateString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
