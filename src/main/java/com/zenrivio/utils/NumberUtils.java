/*
 * Converts non-negative numbers to and from positional strings over a character alphabet, which
 * each call picks from the USE_BASE_100 configuration flag: either a longer custom alphabet or the
 * standard Base64 character set. Encoding divides repeatedly by the alphabet length and left-pads
 * with the alphabet's first character, and parsing sums each character's index times a power of
 * the alphabet length.
 */
package com.zenrivio.utils;

import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.exceptions.OverflowException;

public class NumberUtils {
	/**
	 * The int is widened to long, so a negative input throws the same exception as in the long
	 * version.
	 */
	public static String GetBaseNumberStringfromInt(int base, int minChars) throws Exception {
		return GetBaseNumberStringfromLong((long) base, minChars);
	}

	/**
	 * Parses with the alphabet currently selected, so a string must be read back under the same
	 * flag setting it was written with.
	 */
	public static int GetIntFromBaseNumberString(String s) throws OverflowException {
    	long result = parseBaseNumber(s, ConfigManager.getInstance(null).getBooleanConfig(Configuration.USE_BASE_100) ? alphabetBase100 : alphabetBase64);
    	// Values above Integer.MAX_VALUE are rejected instead of being truncated by the int cast.
    	if (result > Integer.MAX_VALUE){
    		throw new OverflowException("Number too large for a 32 bit int.");
    	}
    	return (int)result;
	}

	public static String GetBaseNumberStringfromLong(long base, int minChars) throws Exception {
		String alphabet = ConfigManager.getInstance(null).getBooleanConfig(Configuration.USE_BASE_100) ? alphabetBase100 : alphabetBase64;
		// Rejected before encoding because num % alphaLength would be negative for a negative
		// value.
		if (base < 0){
			throw new Exception(String.format("Base %d number must be positive", alphabet.length()));
		}
		
		String result = encodeBaseNumber(base, alphabet);
    	// Left-padding with the zero digit keeps the value; with Base64, 100 encodes to "Bk" and
    	// minChars 4 gives "AABk".
    	while (result.length() < minChars){
    		result = alphabet.charAt(0) + result;
    	}
    	return result;
	}

	// ------------------ Private Static Members ---------------------
	
	private static long parseBaseNumber (String number, String alphabet) {
    	int alphaLength = alphabet.length();
    	long intVal = 0;

    	for (int i = 0; i < number.length (); i++) {
    		// Each character's index is its digit value; for "Bk" in Base64 this gives 1 * 64 + 36
    		// = 100.
    		intVal += alphabet.indexOf (number.charAt (i)) * (long)Math.pow(alphaLength, (number.length() - i - 1));
    	}
    	return intVal;
	}

	private static String encodeBaseNumber (long num, String alphabet) {
    	int alphaLength = alphabet.length();
		int rem = 0;
    	String result = "";
    	// Produces digits least significant first and prepends each one; 100 in Base64 gives
    	// remainder 36 ('k') and quotient 1.
    	while (num >= alphaLength) {
    		rem = (int)(num % alphaLength);
			result = alphabet.charAt(rem) + result;
			num = num / alphaLength;
    	}
    	// Writes the final, most significant digit, which is also the only digit for values below
    	// the alphabet length, so 0 encodes to the alphabet's first character.
    	result = alphabet.charAt((int)(num % alphaLength)) + result;
    	return result;
	}

	/*
	 * Generate and return alphabets
	 */
	private static String alphabetBase100 = getRealAlphabetBase100();
	private static String alphabetBase64 = getRealAlphabetBase64();

	// Build the base-100 alphabet
	private static String getRealAlphabetBase100() {
		// A character's position in this string is its digit value, so reordering or inserting
		// characters changes every stored encoding.
		String realAlphabet = "";
		realAlphabet += (char) 33; // ASCII char
		realAlphabet += (char) 59; // ASCII char
		realAlphabet += (char) 35; // ASCII char
		realAlphabet += (char) 36; // ASCII char
		realAlphabet += (char) 38; // ASCII char
		realAlphabet += (char) 43; // ASCII char

		for (int i = 0; i < 10; i++) {
			realAlphabet += (char) (((int) '0') + i);  // 0..9
		}

		realAlphabet += (char) 61; // ASCII char
		realAlphabet += (char) 63; // ASCII char
		realAlphabet += (char) 64; // ASCII char
		for (int i = 0; i < 26; i++) {
			realAlphabet += (char) (((int) 'A') + i);  // A..Z
		}
		realAlphabet += (char) 95; // ASCII char
		for (int i = 0; i < 26; i++) {
			realAlphabet += (char) (((int) 'a') + i);  // a..z
		}

		realAlphabet += "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";

    	return realAlphabet;
	}

	/**
	 * The standard Base64 order: A to Z are 0 to 25, a to z are 26 to 51, 0 to 9 are 52 to 61,
	 * then + and /.
	 */
	private static String getRealAlphabetBase64() {
		String realAlphabet = "";
		for (int i = 0; i < 26; i++) {
			realAlphabet += (char) (((int) 'A') + i);  // A..Z
		}
		for (int i = 0; i < 26; i++) {
			realAlphabet += (char) (((int) 'a') + i);  // a..z
		}
		for (int i = 0; i < 10; i++) {
			realAlphabet += (char) (((int) '0') + i);  // 0..9
		}

		realAlphabet += (char) 43;  // +
		realAlphabet += (char) 47;  // /
		return realAlphabet;
	}


}
