/*
 * Hashes a string's bytes through the native helper and returns the digest Base64-encoded, or null
 * if the native call returns null.
 */
package com.zenrivio.mdm.crypto;

import com.zenrivio.encryption.Base64;
import com.zenrivio.utils.JniHelper;

public class Hash {
	public static String getHash(String data) {     
		byte[] hash = JniHelper.hashData(data.getBytes());
		if(hash != null){
			return Base64.encodeToString(hash, 2);
		}
		else{
			return null;
		}
		
	
	}
}
