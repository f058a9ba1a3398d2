/*
 * Computes the MD5 digest of a byte array and returns it as 32 lowercase hex characters; encrypt
 * simply delegates to encode.
 */
package com.zenrivio.utils.algorithm;

import java.security.MessageDigest;

/**
 * MD5摘要算法
 */
public class MD5 implements Encrypt {
	/** 0～9和a～f的十六进制字符，用于MD5的转码 */
	private final static char hexDigits[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 将任意长度的数据转换为固定长度的摘要
	 */
	public static String encode(byte[] data) {
		String result = "";

	   /** MessageDigest-该类为应用程序提供了信息摘要算法的功能，如 MD5 或 SHA 算法。 */
		MessageDigest messageDigest = null;

		// Any exception inside this block leaves result as the empty string, so a failure is
		// returned as "" rather than thrown.
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			/** 返回摘要结果 */
			byte[] digest = messageDigest.digest();

			char str[] = new char[digest.length * 2];

			for (int i = 0; i < digest.length; i++) {
				byte byte0 = digest[i];
				// >> 4 sign-extends a negative byte, and & 0xf keeps only the high nibble. For
				// example, 0xA7 gives 'a' then '7'.
				str[i * 2] = hexDigits[byte0 >> 4 & 0xf];
				str[i * 2 + 1] = hexDigits[byte0 & 0xf];
			}

			result = new String(str);
		} catch (Exception ex) {
		}
		return result;
	}

	@Override
	public String encrypt(byte[] data) {
		return encode(data);
	}
}
