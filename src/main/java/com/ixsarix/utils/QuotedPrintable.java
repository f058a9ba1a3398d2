package com.ixsarix.utils;

import java.io.UnsupportedEncodingException;

/**
 * Quoted Printable
 */
public class QuotedPrintable {

    private static byte tab = (byte) 9;

    private static byte lineFeed = (byte) '\n';

    private static byte carriageReturn = (byte) '\r';

    private static boolean isHexDigit(byte ch) {
        // hex digit=0-9 or A-F:
        return ((ch >= (byte) '0') && (ch <= (byte) '9')) ||
            ((ch >= (byte) 'A') && (ch <= (byte) 'F'));
    }

    private static byte hexValue(byte digit) {
        // value of hex-digit
        return (byte) Character.digit((char) digit, 16);
    }

    /**
     * Decodes quoted-printable encoded data in place. Only the characters 0-9
     * and A-F are accepted as hex digits after '='.
     * 
     * @param ba The byte array to decode
     * @return the number of decoded bytes at the start of the array
     */
    public static int decode(byte[] ba) {
        int len = ba.length;
        int index = 0;
        for (int i = 0; i < len; i++) {
            if ((ba[i] == '=') && (len - i > 1)) {
                if ((len - i > 2) && (ba[i + 1] == carriageReturn) && (ba[i + 2] == lineFeed)) {
                    i += 2;
                    continue;
                }
                else if ((ba[i + 1] == lineFeed)) {
                    i += 1;
                    continue;
                }
                else if ((len - i > 2) && isHexDigit(ba[i + 1]) && isHexDigit(ba[i + 2])) {
                    ba[index++] = (byte)(hexValue(ba[i + 1]) * 16 + hexValue(ba[i + 2]));
                    i += 2;
                    continue;
                }
            }
            // keep printable characters, tab, carriage return and line feed
            if (((ba[i] >= (byte) 32) && (ba[i] <= (byte) 127)) || (ba[i] == tab)
                    || (ba[i] == carriageReturn) || (ba[i] == lineFeed)) {
                ba[index++] = ba[i];
            }
        }

        return index;
    }

    /**
     * Decode the byte array based on specified charset name.
     * 
     * @param ba the quoted-printable data, decoded in place
     * @param charset the charset of the decoded bytes
     * @return the decoded string, using the default charset if the given one is unsupported
     */
    public static String decode(byte[] ba, String charset) {
        int len = decode(ba);
        try {
            return new String(ba, 0, len, charset);
        }
        catch (UnsupportedEncodingException uee) {
            return new String(ba, 0, len);
        }
    }
}
