package com.dralalin.util;

import com.drarorix.cap.blue.ItronByteUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 字节与十六进制字符串转换工具
 */
public class ByteUtils {

	/**
	 * 字节数组转大写十六进制，每个字节之间用一个空格分隔，如 "A2 00 1F"
	 */
	public static String getHexStr(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(ItronByteUtils.byteToHexString(data[i]));
		}
		return sb.toString();
	}

	/**
	 * 两个字节按大端转为整数
	 */
	public static int bytesToInt2B(byte[] b) {
		return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
	}

	/**
	 * 带空格的十六进制字符串转字节数组，如 "A2 00"
	 */
	public static byte[] getByte(String hex) {
		return getByteByNoSpli(hex.replace(" ", ""));
	}

	/**
	 * 不带空格的十六进制字符串转字节数组，如 "B5"
	 */
	public static byte[] getByteByNoSpli(String hex) {
		return ItronByteUtils.hexStringToBytes(hex);
	}

	/**
	 * 整数按大端转为 len 个字节
	 */
	public static byte[] intToByte(int value, int len) {
		byte[] b = new byte[len];
		for (int i = len - 1; i >= 0; i--) {
			b[i] = (byte) value;
			value >>= 8;
		}
		return b;
	}

	/**
	 * 读取 dir 目录下 name 文件的全部内容，读取失败返回 null
	 */
	public static byte[] getStreamByFile(String dir, String name) {
		File file = new File(dir, name);
		byte[] data = new byte[(int) file.length()];
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			in.readFully(data);
			in.close();
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * long 按大端转为 8 个字节（升级首包中的文件长度）
	 */
	public static byte[] converLongToBytes(long value) {
		byte[] b = new byte[8];
		for (int i = 7; i >= 0; i--) {
			b[i] = (byte) value;
			value >>= 8;
		}
		return b;
	}

	/**
	 * CRC16（XMODEM：多项式 0x1021，初值 0），用于 'C' 方式的升级分包校验
	 */
	public static int getCRC(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}

	/**
	 * 两个等长十六进制字符串逐位异或，返回大写十六进制
	 */
	public static String yihuo(String hexA, String hexB) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < hexA.length(); i++) {
			int v = Character.digit(hexA.charAt(i), 16) ^ Character.digit(hexB.charAt(i), 16);
			sb.append(Character.toUpperCase(Character.forDigit(v, 16)));
		}
		return sb.toString();
	}
}
