package com.drarorix.cap.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern IDCARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean checkMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 身份证号：15位数字或18位 (最后一位可为X)
	 */
	public static boolean checkIdcard(String idcard) {
		return idcard != null && IDCARD.matcher(idcard).matches();
	}

	/**
	 * 密码：6-20位字母或数字
	 */
	public static boolean checkPwd(String pwd) {
		return pwd != null && PWD.matcher(pwd).matches();
	}

	/**
	 * 是否包含中文
	 */
	public static boolean checkChinese(String text) {
		return text != null && CHINESE.matcher(text).find();
	}
}
