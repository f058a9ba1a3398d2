/*
 * Checked exception carrying an integer code for why an SMS command failed; the code is fixed at
 * construction and read back through getExceptionType.
 */
package com.zenrivio.exceptions;

public class SMSCommandException extends Exception {
    
    public static final int TYPE_NOT_ACTIVATED = 0;
    public static final int TYPE_FORMAT_ERROR = 1;
    public static final int TYPE_WRONG_PIN = 2;
    public static final int TYPE_UNLOCK_SMS_PIN_NOT_ACCPETED = 3;
    public static final int NOT_WS_CMD = 4;
    public static final int FEATURE_UNAVAILBLE = 5;
    public static final int FEATURE_NOT_DISPLAYED = 6;
    private int exceptionType;
    
    /**
     * Any int is accepted; nothing checks it against the listed constants.
     */
    public SMSCommandException (int type) {
        exceptionType = type;
    }
    
    public int getExceptionType() {
        return exceptionType;
    }

}
