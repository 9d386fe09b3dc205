/*
 * Converts bytes to and from text: each byte becomes two uppercase hex characters, or eight binary
 * characters with the most significant bit first. The parsing methods throw RuntimeException for
 * hex input of odd length and for binary input whose length is not 8.
 */
package com.drarorix.cap.blue;

/**
 * Byte处理类
 * 提供的功能有byte[]和16进制转换，二进制转换等
 * 
 */
public class ItronByteUtils {

	//用作获取二进制某位为1否
	protected static byte[] masks = {-128, 64, 32, 16, 8, 4, 2, 1};

	/**
	 * 把输入的一个字节换成两位的16进制字符串
	 * @param aByte
	 * @return 二位的16进制字符串
	 */
	public static String byteToHexString (byte aByte) {
		// %02x formats a byte by its unsigned value, so -1 becomes "ff" and then "FF", and 10
		// becomes "0A".
		return String.format("%02x", aByte).toUpperCase();
	}
	
	/**
	 * 把字节数组换成16进制字符串
	 * @param bytesArray
	 * @return 16进制字符串
	 */
	public static String bytesToHexString (byte[] bytesArray) {
		StringBuffer strBuff = new StringBuffer(bytesArray.length * 2);
		for (byte oneByte : bytesArray){
			strBuff.append(ItronByteUtils.byteToHexString(oneByte));
		}
		return strBuff.toString();
	}
	
	//把一个16进制的字符转换成对应的字节0-15
	private static byte toByte(char c) {
		//大写字母
		if ("ABCDEF".contains(String.valueOf(c)))
			return (byte)("0123456789ABCDEF".indexOf(c));
		else
			return (byte)("0123456789abcdef".indexOf(c));
	}
	
	/**
	 * 把一个两位的16进制字符串转换为一字节
	 * @param strOneByte 两位的16进制字符串，如"1A"
	 * @return 字节值
	 */
	public static byte hexStringToByte(String strOneByte){
		char[] aChar = strOneByte.toCharArray();
		// Each character maps to 0–15 and the first one is shifted into the high four bits, e.g.
		// "1A" gives 1<<4 | 10 = 26. Input shorter than two characters throws
		// ArrayIndexOutOfBoundsException.
		return (byte)(toByte(aChar[0]) << 4 | toByte(aChar[1]));
	}
	
	/**
	 * 把一个16进制的字符串转换为字节
	 * @param strBytes 16进制的字符串
	 * @return 字节数组
	 * @throws RuntimeException 如果字符串不是偶数个
	 */
	public static byte[] hexStringToBytes(String strBytes) throws RuntimeException{
		int lenOfHexString = strBytes.length();
		// The length is checked before the loop, so "ABC" fails outright instead of losing its
		// last character; an empty string yields an empty array.
		if (lenOfHexString % 2 != 0){
			throw new RuntimeException("The length of bytes string is wrong.");
		}
		int lenOfBytes = lenOfHexString / 2;
		byte[] result = new byte[lenOfBytes];
		for (int index = 0; index < lenOfBytes; index ++){
			result[index] = hexStringToByte(strBytes.substring(index * 2, index * 2 + 2));
		}
		return result;
	}
	
	/**
	 * 把一个字节转换为等长度的二进制字符串
	 * @param b
	 * @return
	 */
	public static String byteToBinaryString(byte b){
		StringBuilder builder = new StringBuilder();
		
		for(byte m: masks){
			// Both values widen to int with sign extension, so the -128 mask still matches a set
			// top bit; e.g. 5 gives "00000101" and -1 gives "11111111".
			if((b & m) == m){
				builder.append('1');
			}else{
				builder.append('0');
			}
		}
		return builder.toString();
	}
	
	/**
	 * 把一个字节数组转换为等长度的二进制字符串
	 * @param bytes
	 * @return
	 */
	public static String bytesToBinaryString(byte[] bytes){
		StringBuffer stringBuffer = new StringBuffer();
		for (byte oneByte : bytes){
			stringBuffer.append(byteToBinaryString(oneByte));
		}
		return stringBuffer.toString();
	}

	/**
	 * 将一个8长度的二进制字符串转换为byte
	 * @param binaryString
	 * @return byte类型的值
	 * @throws RuntimeException 如果长度不等于8
	 */
	public static byte binaryStringToByte(String binaryString) throws RuntimeException{
		if (binaryString.length() != 8){
			throw new RuntimeException("Length of binary string is not equal to 8.");
		}
		// parseInt reads the string as an unsigned number and the cast keeps its low 8 bits, so
		// "11111111" (255) returns -1. Characters other than 0 or 1 throw NumberFormatException.
		return (byte) Integer.parseInt(binaryString, 2);
	}
}
