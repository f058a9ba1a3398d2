package com.ixsarix.network;

import android.telephony.SmsMessage;

import com.ixsarix.utils.DebugUtils;

/**
 * Wraps one platform SmsMessage built from a raw PDU. The getters return "" instead of failing
 * when there is no message.
 */
final class NonGsmSmsMessageWrapper {
    SmsMessage smsMessage;

    static {
        try {
            // A missing class makes the first use of this wrapper fail with
            // ExceptionInInitializerError.
            Class.forName("android.telephony.SmsMessage");
        } catch (final Exception exception) {
            DebugUtils.DebugLog("SmsMessageWrapperNONGSM",
                    "Exception in loading android.telephony.SmsMessage");
            throw new RuntimeException(exception);
        }
    }

    public static void initialize() {
        /*
         * Does nothing; calling it loads the class, which runs the check in the static block.
         */
    }

    public NonGsmSmsMessageWrapper(final byte[] pdu) {
        // The result may be null; both getters below allow for that.
        this.smsMessage = android.telephony.SmsMessage.createFromPdu(pdu);
    }

    public static NonGsmSmsMessageWrapper fromPdu(final byte[] pdu) {
        return new NonGsmSmsMessageWrapper(pdu);
    }

    public String getMessageBody() {
        String result;
        try {
            // A null message gives "". A NullPointerException raised inside the platform getter is
            // logged and also gives "".
            result = this.smsMessage == null ? ""
                    : this.smsMessage.getMessageBody();
        } catch (final NullPointerException exception) {
            DebugUtils.ErrorLog("SmsMessageWrapperNONGSM",
                    "Exception in trying to get message body", exception);
            result = "";
        }
        return result;
    }

    public String getOriginatingAddress() {
        String result;
        try {
            // Same rule as getMessageBody: a null message or a NullPointerException gives "".
            result = this.smsMessage == null ? "" : this.smsMessage.getOriginatingAddress();
        } catch (final NullPointerException exception) {
            DebugUtils
                    .ErrorLog("SmsMessageWrapperNONGSM",
                            "Exception in trying to get originating address ", exception);
            result = "";
        }

        return result;
    }

}
