/*
 * Holds a table from each Constants.DialogID ordinal to a case number, so a switch can pick among
 * five PIN-related dialog ids by integer.
 */
package com.ixsarix.activities;

import com.ixsarix.utils.Constants;

class DialogIdSwitchMap {
	/* synthetic field */
	static final int[] $SwitchMap$com$ixsarix$utils$Constants$DialogID;

	static {
		// Sized to the enum's constant count. Ids not assigned below stay 0, which matches no
		// case; for example, PIN_INCORRECT's slot holds 2.
		$SwitchMap$com$ixsarix$utils$Constants$DialogID = new int[Constants.DialogID.values().length];
		try {
			// Each entry sits in its own try block, so a constant missing at runtime raises a
			// NoSuchFieldError that is caught and leaves only that slot at 0.
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_OLD_INCORRECT
					.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {		// ignore
		}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_INCORRECT
					.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {		// ignore
		}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.PIN_CHANGE_MISMATCH
					.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {		// ignore
		}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.CHANGE_PIN_MISMATCH
					.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {		// ignore
		}
		try {
			$SwitchMap$com$ixsarix$utils$Constants$DialogID[Constants.DialogID.CHANGE_PIN_FORMAT_ERROR
					.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {		// ignore
		}
	}
}
