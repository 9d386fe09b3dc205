package com.drarorix.cap.blue;

import com.drarorix.cap.swipe.DESKey;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对应的key有3个DES key组成，每个长度为8byte。
 * 对key的加解密使用这三部分顺序操作。加密：KEY1加密，KEY2解密，KEY3加密。 解密正好相反。
 */
public class TripleDes {
	
	/**
	 * Built when the class loads. A key string of odd length would make hexStringToBytes throw
	 * during class initialisation.
	 */
	public static DESKey workKey = new DESKey(ItronByteUtils.hexStringToBytes("REPLACE_WITH_32_HEX_CHAR_DES_KEY"));
	
	/**
	 * 根据密钥加密
	 * @param key
	 * @param data
	 * @return
	 */
	public static byte[] encrypt(DESKey key, byte[] data) {
		
		byte[] result = null;
		
		try {
			SecretKeySpec secKeyA = new SecretKeySpec(key.getPartA(), "DES");
			SecretKeySpec secKeyB = new SecretKeySpec(key.getPartB(), "DES");
			SecretKeySpec secKeyC = new SecretKeySpec(key.getPartC(), "DES");
		
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");//创建密码器

		    // encrypt with part A.
		    cipher.init(Cipher.ENCRYPT_MODE, secKeyA);//初始化
		    result = cipher.doFinal(data);
		
		    // decrypt with part B.
		    cipher.init(Cipher.DECRYPT_MODE, secKeyB);            
		    result = cipher.doFinal(result);
		    
		    // encrypt with part C.
		    cipher.init(Cipher.ENCRYPT_MODE, secKeyC);
		    
		    result = cipher.doFinal(result);
	
			
		 } catch (Exception e) {
			 e.printStackTrace();
		 
		 }
		 return result;
	}
	
	/**
	 * 根据密钥解密
	 * @param key
	 * @param data
	 * @return
	 */
	public static byte[] decrypt(DESKey key, byte[] data) {
		
		byte[] result = null;
		
		try {
			SecretKeySpec secKeyA = new SecretKeySpec(key.getPartA(), "DES");
			SecretKeySpec secKeyB = new SecretKeySpec(key.getPartB(), "DES");
			SecretKeySpec secKeyC = new SecretKeySpec(key.getPartC(), "DES");
		
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");//创建密码器

		    // decrypt with part A.
		    cipher.init(Cipher.DECRYPT_MODE, secKeyA);
		    result = cipher.doFinal(data);
		
		    // encrypt with part B.
		    cipher.init(Cipher.ENCRYPT_MODE, secKeyB);            
		    result = cipher.doFinal(result);
		    
		    // decrypt with part C.
		    cipher.init(Cipher.DECRYPT_MODE, secKeyC);
		    
		    result = cipher.doFinal(result);
	
			
		 } catch (Exception e) {
			 e.printStackTrace();
		 
		 }
		 return result;
	}
}
