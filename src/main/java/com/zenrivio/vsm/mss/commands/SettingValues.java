/*
 * Converts setting values between the strings carried in command fields and the numbers or
 * booleans stored in the SETTINGS config.
 */
package com.zenrivio.vsm.mss.commands;

class SettingValues {

	/**
	 * Maps "1"→2 and "2"→3, and anything else, including "0", →1. Passing null throws a
	 * NullPointerException.
	 */
	public static int parseInterval(String value) {
		
		if (value.equals("1")) {
			return 2;
		}
		else if (value.equals("2")) {
			return 3;
		}
		
		return 1;
	}
	
	/**
	 * Inverse of parseInterval: 2→"1", 3→"2". Any other value gives "0", so "0" round-trips to 1.
	 */
	public static String formatInterval(int value) {
		
		switch (value) {
		case 2:
			return "1";
		case 3:
			return "2";
		case 1:
			return "0";
		}
		
		return "0";
	}
	
	public static String formatBool(boolean value) {
		return value ? "1" : "0";
	}
	
	public static int parseFlag(String value) {
		
		if (value.equals("1")) {
			return 1;
		}
		
		return 0;
	}
	
	public static String formatFlag(int value) {
		
		switch (value) {
		case 1:
			return "1";
		}
		
		return "0";
	}
	
	public static boolean parseBool(String value) {
		return value.equals("1");
	}
}
