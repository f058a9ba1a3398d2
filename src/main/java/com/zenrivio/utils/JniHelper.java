package com.zenrivio.utils;

/**
 * The catch covers only Exceptions. A missing library raises UnsatisfiedLinkError, which is not an
 * Exception, so it escapes this initializer.
 */
public class JniHelper {
	static{

		try {
			System.loadLibrary("jnihelper");
		} catch (Exception e) {
		}
	}

	public static native byte[] encryptData(byte[] pins, byte[] data);
	public static native byte[] decryptData(byte[] privkey, byte[] cipher);
	public static native byte[] signData(byte[] pins, byte[] data);	
	public static native int verifyData(byte[] pubkey, byte[] hash,byte[] sig);
	public static native byte[] hashData(byte[] data);
	public static native MalKeyPair generateKey();
	public static native String resolveSymLink(String path);
	public static native int setEnv(String name, String value);
	public static native FileStat getFileStat(String path);
	
}
