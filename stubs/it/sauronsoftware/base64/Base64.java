// Plain stand-in for the javabase64 library (it.sauronsoftware.base64): only the members the app calls.
package it.sauronsoftware.base64;

public class Base64 {

	/**
	 * Standard Base64, no line wrapping.
	 */
	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}

	/**
	 * Standard Base64; line breaks and other non-alphabet characters are skipped.
	 */
	public static byte[] decode(byte[] bytes) {
		return java.util.Base64.getMimeDecoder().decode(bytes);
	}
}
