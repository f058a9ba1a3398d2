/*
 * Fills two static int tables at class initialisation, one indexed by Constants.ToastID ordinal
 * and one by Constants.DialogID ordinal. Only the DialogID table gets entries: eleven listed
 * constants are numbered 1 to 11, and every other slot keeps 0.
 */
package com.zenrivio.utils;

import com.ixsarix.utils.Constants;

/**
 * 枚举switch所用的序号映射表
 */
class DialogIdSwitchMap {
	/**
	 * This table is sized to the ToastID value count but nothing writes to it here, so every slot
	 * reads 0.
	 */
	static final int[] $SwitchMap$com$ixsarix$utils$Constants$ToastID = new int[Constants.ToastID.values().length];
	static final int[] $SwitchMap$com$ixsarix$utils$Constants$DialogID = new int[Constants.DialogID.values().length];

	static {
		// Each assignment has its own try. If a constant does not exist in the loaded enum, the
		// NoSuchFieldError is swallowed, that slot stays 0, and the remaining assignments still
		// run.
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.ERROR_NO_INTERNET.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_FORMAT_ERROR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_INCORRECT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_OLD_INCORRECT.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_CHANGE_MISMATCH.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.CHANGE_PIN_MISMATCH.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.CHANGE_PIN_FORMAT_ERROR.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_TEMP_EXPIRED.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_TEMP_INVALID_SIM.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_TEMP_SENT.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			// Gets the highest number, 11. Any DialogID constant not named in this block maps to
			// 0.
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.FORGOT_WS_PIN.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
	}
}
