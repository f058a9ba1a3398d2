package com.ixsarix.network;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.zenrivio.debug.Tracer;

import java.util.ArrayList;

/**
 * Thin wrapper around the platform SmsManager, which is captured when the wrapper is constructed.
 */
final class NonGsmSmsManagerWrapper {
    SmsManager smsManager;

    static {
        try {
            // If the class is missing, the RuntimeException escapes the static initializer. The
            // first use of this class then fails with ExceptionInInitializerError.
            Class.forName("android.telephony.SmsManager");
        } catch (final Exception exception) {
            Tracer.d("SmsManagerWrapperNONGSM", "Exception in loading android.telephony.SmsManager");
            throw new RuntimeException(exception);
        }
    }

    public static void initialize() {
        /* Does nothing; calling it loads the class, which runs the check in the static block. */
    }

    public NonGsmSmsManagerWrapper() {
        this.smsManager = SmsManager.getDefault();
    }

    /**
     * Splits text into parts that each fit one SMS, ready for sendMultipartTextMessage.
     */
    public ArrayList<String> divideMessage(final String text) {
        return this.smsManager.divideMessage(text);
    }

    public void sendTextMessage(final String destinationAddress,
            final String scAddress,
            final String text,
            final PendingIntent sentIntent,
            final PendingIntent sentCallback) {
        // The fifth argument goes into SmsManager's delivery-report slot.
        this.smsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, sentCallback);
    }

    public void sendMultipartTextMessage(final String destinationAddress,
            final String scAddress,
            final ArrayList<String> arr,
            final ArrayList<PendingIntent> sentIntent,
            final ArrayList<PendingIntent> callback) {
        this.smsManager.sendMultipartTextMessage(destinationAddress, scAddress, arr, sentIntent, callback);
    }
}
