package com.drarorix.cap.swipe;

import java.util.Arrays;

/**
 * 3DES密钥，由3个8字节的DES密钥组成 (16字节密钥时C = A)
 */
public class DESKey {
	private byte[] partA;
	private byte[] partB;
	private byte[] partC;

	public DESKey(byte[] key) {
		partA = Arrays.copyOfRange(key, 0, 8);
		partB = Arrays.copyOfRange(key, 8, 16);
		partC = key.length >= 24 ? Arrays.copyOfRange(key, 16, 24) : partA;
	}

	public byte[] getPartA() {
		return partA;
	}

	public byte[] getPartB() {
		return partB;
	}

	public byte[] getPartC() {
		return partC;
	}
}
