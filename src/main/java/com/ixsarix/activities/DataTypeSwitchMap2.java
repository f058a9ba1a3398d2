/*
 * Lookup table from a DataTypes ordinal to a case number: SMS maps to 1, CALL_LOGS to 2 and
 * CONTACTS to 3. Each assignment is guarded on its own, so a NoSuchFieldError for one constant
 * leaves only that slot, like any unlisted type, at 0.
 */
package com.ixsarix.activities;

import com.ixsarix.backup.DataTypes;

class DataTypeSwitchMap2 {
    static final int[] $SwitchMap$com$ixsarix$backup$DataTypes = new int[DataTypes.values().length];

    static {
        try {
            $SwitchMap$com$ixsarix$backup$DataTypes[DataTypes.SMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixsarix$backup$DataTypes[DataTypes.CALL_LOGS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ixsarix$backup$DataTypes[DataTypes.CONTACTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
