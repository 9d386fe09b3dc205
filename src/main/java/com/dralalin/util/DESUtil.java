package com.dralalin.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单 DES 加解密（DES/ECB/NoPadding），数据须已补齐为 8 的倍数
 */
public class DESUtil {

	/**
	 * 解密，失败时返回 null
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
		try {
			return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 加密
	 */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
	}

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, 0, 8, "DES"));
		return cipher;
	}
}
