/*
 * Wraps native crypto calls. decrypt and encrypt Base64-decode the key and the input, pass the
 * bytes to JniHelper, and return the result. generateKey returns the native key pair directly.
 */
package com.zenrivio.mdm.crypto;

import com.zenrivio.encryption.Base64;
import com.zenrivio.utils.JniHelper;
import com.zenrivio.utils.MalKeyPair;

public class PkiCrypto {

	public static String decrypt (String data, String key) {
		String decrypted  = null;
		byte[] keyByte =  Base64.decode(key, 2);
		// A null at any step makes decrypt return null instead of throwing.
		if (keyByte != null) {
			byte[] dataByte = Base64.decode(data, 2);
			if (dataByte != null) {
				byte[] decryptedData = JniHelper.decryptData(dataByte, keyByte);
				if (decryptedData != null) {
					// new String decodes with the platform default charset.
					decrypted = new String(decryptedData);
				}				
			}
		}
		return decrypted;		
	}
	

	
	/**
	 * The input data is Base64-decoded before encryption, so callers pass Base64 text, and the
	 * ciphertext is returned Base64-encoded.
	 */
	public static String encrypt(String data, String key)  {
		String encrypted = null;
		byte[] keyByte =  Base64.decode(key, 2);
		if (keyByte != null) {
			byte[] dataByte = Base64.decode(data, 2);
			byte[] encryptedData = JniHelper.encryptData(dataByte, keyByte);
			if (encryptedData != null) {
				encrypted = Base64.encodeToString(encryptedData, 2);
			}
		}
		return encrypted;
	}
	
	 public static MalKeyPair generateKey() {
            MalKeyPair mal = null;
            mal = JniHelper.generateKey();
            
            return mal;
         
           
        }
}
