/*
 * Decodes a reply written as space-separated hex byte text into a map from field names to the hex
 * text of each value. infoMap maps two-digit tags to names, parseReturnMessage walks the
 * tag-length-value entries after a two-token prefix, and substringByIndex turns token positions
 * into character positions.
 */
package com.dralalin.util;

import java.util.HashMap;
import java.util.Map;

public class TLVUtils {

	public static Map<String, String> infoMap = new HashMap<String, String>();

	static {
		infoMap.put("01", "transresult");
		infoMap.put("02", "caerdnum");
		infoMap.put("03", "amount");
		infoMap.put("04", "batchnum");
		infoMap.put("05", "serialnum");
		infoMap.put("06", "pinkey");
		infoMap.put("07", "mackey");
		infoMap.put("08", "tdbkey");
		infoMap.put("09", "authdata");
		infoMap.put("10", "authcode");
		infoMap.put("11", "respcode");
		infoMap.put("12", "issuerscript");
		infoMap.put("13", "errmsg");
		infoMap.put("14", "time");
		infoMap.put("15", "date");
		infoMap.put("16", "refercode");
		infoMap.put("17", "merchantid");
		infoMap.put("18", "termid");
		infoMap.put("19", "merchantname");
		infoMap.put("20", "transexitflag");
		infoMap.put("21", "encodekey");
		infoMap.put("22", "emvresult");
		infoMap.put("23", "reverflag");
		infoMap.put("24", "settledata");
		infoMap.put("25", "unionpaymercid");
		infoMap.put("26", "unionpaymercname");
	}

	public static Map<String, String> parseReturnMessage(String message) {

		System.out.println("总长度--->>" + substringByIndex(message, 0, 1));
		String key = "";
		int length = 0;
		String value = "";
		Map<String, String> returnMap = new HashMap<String, String>();
		String[] messageArr = message.trim().split(" ");

		// Each entry is a tag, a hex length, then that many value tokens, so the next tag is
		// length + 2 tokens on; in the main sample, tag 02 with length 09 takes tokens 4 to 12,
		// and the next tag is at 13. A tag missing from infoMap becomes a null key, and a repeated
		// tag overwrites the earlier value.
		for (int index = 2; index < messageArr.length; index = index + length
				+ 2) {
			key = infoMap.get(messageArr[index]);
			length = Integer.parseInt(messageArr[index + 1], 16);
			if (length != 0) {
				value = substringByIndex(message, index + 2, index + 2
						+ length - 1);
			} else {
				value = null;
			}

			returnMap.put(key, value);
		}

		return returnMap;
	}

	/**
	 * 截取字符串
	 * 
	 * @param message
	 *            被截取的字符串
	 * @param begin
	 *            截取开始位置
	 * @param end
	 *            截取结束位置
	 * @return string 截取后的字符串
	 */
	public static String substringByIndex(String message, int begin, int end) {

		// Each token takes three characters with its separator, so begin 4 and end 12 cover
		// characters 12 up to 38 exclusive: both end tokens are included and the trailing space is
		// not.
		return message.substring(begin * 3, end * 3 + 2);
	}

	public static String getStringFromHex(String hex) {
		return new String(ByteUtils.getByte(hex));
	}

	public static void main(String[] args) {

		String mesage = "00 17 02 09 31 32 33 34 35 36 37 38 39 11 02 30 30 04 06 30 30 30 30 30 35";
		Map<String, String> map = parseReturnMessage(mesage);
		System.out.println("--------------------------");
		for (Map.Entry<String, String> enrty : map.entrySet()) {
			System.out.println(enrty.getKey() + " = " + enrty.getValue());
		}
	}
}
