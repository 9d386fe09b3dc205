package com.zenrebex.anf01.lib.util;

import com.drarorix.cap.blue.ItronByteUtils;

/**
 * 十六进制字符串、字节与字符之间的转换
 */
public class AFCharUtils {

	/**
	 * 十六进制字符串（无空格）转字节数组
	 */
	public static byte[] hexString2ByteArray(String hex) {
		return ItronByteUtils.hexStringToBytes(hex);
	}

	/**
	 * 每个字节按无符号值转为一个字符
	 */
	public static char[] ByteToCharArray(byte[] data) {
		char[] chars = new char[data.length];
		for (int i = 0; i < data.length; i++) {
			chars[i] = (char) (data[i] & 0xFF);
		}
		return chars;
	}
}
