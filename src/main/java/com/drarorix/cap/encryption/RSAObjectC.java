package com.drarorix.cap.encryption;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA加密 (RSA/ECB/PKCS1Padding)，公钥内置，私钥在服务端
 */
public class RSAObjectC {
	// 1024位公钥 (X.509, Base64)
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkJqlG4OHN7CxHrktn2oC4XVxbXK0qudsUnJXgwiRTxDX1muPsefyjeKe69u+pcDXuJGY7Nqqd7Rtwws2lUL478kca3tvhvc0bplYoPjH7BVi7qOX5BscgGaaxHTURzt02Pf9gUxFm7xHcxGhgfDZkyc7ZBmRIt5y19lcLQCXE3wIDAQAB";
	private static RSAObjectC instance;

	private RSAObjectC() {
	}

	public static synchronized RSAObjectC getInstance() {
		if (instance == null) {
			instance = new RSAObjectC();
		}
		return instance;
	}

	public PublicKey getPublicKey() throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
	}

	public byte[] encrypt(PublicKey publicKey, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
}
