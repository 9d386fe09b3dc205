// Plain stand-in for the Newland mtype SDK's Dump (vendor jar not available).
package com.newland.mtype.util;

public class Dump {

	/**
	 * Upper-case hex of each byte, separated by single spaces, e.g. "9F 26 01".
	 */
	public static String getHexDump(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}
}
