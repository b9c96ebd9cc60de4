/*
 * Encrypts text with AES in ECB mode under a fixed key and returns unpadded URL-safe Base64, fit
 * for a URL path.
 */
package com.normetor.check.util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	public static String Encrypt(String text)
	{
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key string is 16 bytes, so this is AES-128.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("normetor-barcode".getBytes(), "AES"));
			return Base64.getUrlEncoder().withoutPadding().encodeToString(cipher.doFinal(text.getBytes()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
