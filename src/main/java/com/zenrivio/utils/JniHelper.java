package com.zenrivio.utils;

/**
 * The calls of the native jnihelper library. The library can't be had here, so each call is done by
 * its Java stand-in, JniHelperLibrary.
 */
public class JniHelper {
	public static byte[] encryptData(byte[] pins, byte[] data) { return JniHelperLibrary.encryptData(pins, data); }
	public static byte[] decryptData(byte[] privkey, byte[] cipher) { return JniHelperLibrary.decryptData(privkey, cipher); }
	public static byte[] signData(byte[] pins, byte[] data) { return JniHelperLibrary.signData(pins, data); }
	public static int verifyData(byte[] pubkey, byte[] hash,byte[] sig) { return JniHelperLibrary.verifyData(pubkey, hash, sig); }
	public static byte[] hashData(byte[] data) { return JniHelperLibrary.hashData(data); }
	public static MalKeyPair generateKey() { return JniHelperLibrary.generateKey(); }
	public static String resolveSymLink(String path) { return JniHelperLibrary.resolveSymLink(path); }
	public static int setEnv(String name, String value) { return JniHelperLibrary.setEnv(name, value); }
	public static FileStat getFileStat(String path) { return JniHelperLibrary.getFileStat(path); }
	
}
