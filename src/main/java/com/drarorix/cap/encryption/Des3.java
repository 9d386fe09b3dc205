package com.drarorix.cap.encryption;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加解密 (DESede/CBC/PKCS5Padding)，密文为Base64字符串
 */
public class Des3 {
	// 固定向量
	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 生成32位秘钥
	 */
	public static String generate32Key() {
		StringBuilder sb = new StringBuilder(32);
		for (int i = 0; i < 32; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		// 取秘钥UTF-8字节的前24位
		DESedeKeySpec spec = new DESedeKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(spec), new IvParameterSpec(IV));
		return cipher;
	}

	/**
	 * 加密
	 */
	public static String encode(String json, String key) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(json.getBytes("UTF-8")));
	}

	/**
	 * 解密，失败返回null
	 */
	public static String decode(String cipherText, String key) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(cipherText)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
