/*
 * Delegates AES-CBC string encryption and decryption to AESEncryption, and generates random hex
 * key strings for a 128, 192 or 256 bit key.
 */
package com.zenrivio.mdm.crypto;

import com.zenrivio.encryption.AESEncryption;

import java.security.SecureRandom;

public class SymmetricCrypto {
	private static long counter = 8;

	public static String decrypt(String data, String key) throws Exception {
		return AESEncryption.CBCBase64DecodeAndDecryptString(data, key);
	}

	public static String encrypt(String data, String key) throws Exception {
		return AESEncryption.CBCEncryptAndBase64EncodeString(data, key);
	}

	public synchronized static String generateKey(int keySize) throws Exception {
		if (keySize != 128 && keySize != 192 && keySize != 256)
			throw new Exception("Incorrect length");
		
		// one hex character per 4 bits of key
		int strLen = keySize / 4;
		String keyStr = "";
		
		SecureRandom rand = new SecureRandom();
		
		String validChars = "abc0123456789def";

		// Each pass appends one random character from the sixteen hex digits. For keySize 256,
		// strLen is 64, so the key is 64 characters long.
		while (strLen-- != 0) {
			keyStr += validChars.charAt(rand.nextInt(validChars.length()));
		}
		
		// counter steps by 2 from 8 and wraps back to 8 once it reaches 65535; the returned key
		// does not depend on it.
		counter += 2;
		if (counter >= 65535) {
			counter = 8;			
		}
		return keyStr;
	}

}
