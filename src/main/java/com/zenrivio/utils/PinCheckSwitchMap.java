/*
 * Holds a static table that maps each PINUtils.PIN_CHECK ordinal to a fixed number from 1 to 7. It
 * is filled once, when the class is initialised.
 */
package com.zenrivio.utils;

/**
 * 枚举switch所用的序号映射表
 */
class PinCheckSwitchMap {
	/**
	 * The table is sized to the enum's value count, and any slot left unassigned stays 0.
	 */
	static final int[] $SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK = new int[PINUtils.PIN_CHECK.values().length];

	static {
		// Each assignment sits in its own try, so a constant missing at run time
		// (NoSuchFieldError) leaves only its own slot at 0.
		try {
			$SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK[PINUtils.PIN_CHECK.CORRECT_PIN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK[PINUtils.PIN_CHECK.WRONG_PIN.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK[PINUtils.PIN_CHECK.FORMAT_ERROR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK[PINUtils.PIN_CHECK.FORMAT_OK.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK[PINUtils.PIN_CHECK.TEMP_PIN_EXPIRED.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK[PINUtils.PIN_CHECK.TEMP_PIN_CORRECT.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$mcafee$utils$PINUtils$PIN_CHECK[PINUtils.PIN_CHECK.CORRECT_SMS_PIN.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
	}
}
