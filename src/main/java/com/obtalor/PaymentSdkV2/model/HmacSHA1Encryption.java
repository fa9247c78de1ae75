/*
 * Computes an HMAC-SHA1 over the UTF-8 bytes and writes each of the 20 digest bytes as two hex
 * digits, giving 40 characters.
 */
package com.obtalor.PaymentSdkV2.model;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1Encryption {
	/** HMAC-SHA1 of data with key, as lower-case hex */
	public static String HmacSHA1Encrypt(String data, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal(data.getBytes("UTF-8"))) {
			// %02x keeps leading zeros, so 0x0a prints as 0a, and a negative byte prints as its
			// low eight bits, so -1 gives ff.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
