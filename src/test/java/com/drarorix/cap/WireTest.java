package com.drarorix.cap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.drarorix.cap.encryption.Des3;
import com.drarorix.cap.encryption.MD5;
import com.drarorix.cap.encryption.RSAObjectC;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

/** 报文的加解密: 3DES 往返, MD5, RSA 包裹的秘钥。 */
public class WireTest {

	@Test
	public void des3RoundTripsWithoutSeparators() throws Exception {
		String key = Des3.generate32Key();
		assertEquals(32, key.length());
		String json = "{\"userName\":\"张三\",\"reqCode\":\"0000\"}";
		String c = Des3.encode(json, key);
		assertFalse(c.contains("|") || c.contains("\n"));
		assertEquals(json, Des3.decode(c, key));
		assertFalse(json.equals(Des3.decode(c, Des3.generate32Key())));
		assertNull(Des3.decode("not base64!", key));
	}

	@Test
	public void md5IsHexOfUtf8() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.mD5ofStr("abc"));
	}

	@Test
	public void rsaWrappedKeyOpensWithServersPrivateKey() throws Exception {
		RSAObjectC rsa = RSAObjectC.getInstance();
		byte[] wrapped = rsa.encrypt(rsa.getPublicKey(), "0123456789abcdefghijABCDEFGHIJxy".getBytes("UTF-8"));
		byte[] pk = Base64.getDecoder().decode(new String(Files.readAllBytes(Paths.get("stubs/server/rsa_private_key.txt"))).trim());
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pk)));
		assertEquals("0123456789abcdefghijABCDEFGHIJxy", new String(c.doFinal(wrapped), "UTF-8"));
	}
}
