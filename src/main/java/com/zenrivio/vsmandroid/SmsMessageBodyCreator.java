/*
 * Rebuilds an SMS scan object from its string form for the scanner framework. createFromString
 * delegates to parseSmsBody, which loads the message by id and keeps it only if its stored body
 * still equals the saved text. Malformed input or a changed message gives null.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;

final class SmsMessageBodyCreator implements ScanObjectIF.Creator {
    public SmsMessageBodyCreator() {
        super();
    }

    // Parses "<id>:<field>:<body>" and returns the message only if its body still matches.
    public SmsMessageBodyScanObj parseSmsBody(Context context, String smsObj) {
        SmsMessageBodyScanObj result = null;
        Tracer.d("SmsMessageBodyScanObj", ".createFromString() " + smsObj);
        if (smsObj != null) {
            try {
                // Only the first two colons split the string. Example: "12:x:hello" gives id 12
                // and body "hello", and "12::a:b" gives body "a:b". With fewer than two colons the
                // result stays null.
                int firstColon = smsObj.indexOf(":");
                if (firstColon >= 0) {
                    String id = smsObj.substring(0, firstColon);
                    int start = firstColon + 1;
                    int secondColon = smsObj.indexOf(":", start);
                    if (secondColon >= 0) {
                        if (secondColon > start) {
                            smsObj.substring(start, secondColon);
                        }

                        String body = smsObj.substring(secondColon + 1);
                        if (id != null && body != null) {
                            // A non-numeric id throws NumberFormatException, which is caught and
                            // printed, and null is returned.
                            SmsMessageBodyScanObj candidate = new SmsMessageBodyScanObj(context, Integer.parseInt(id));
                            if (body.equals(candidate.m_strBody)) {
                                result = candidate;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public Object createFromString(Context context, String obj) {
        return parseSmsBody(context, obj);
    }
}
