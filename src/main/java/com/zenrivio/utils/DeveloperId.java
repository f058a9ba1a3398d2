/*
 * Derives identifiers from the certificates that signed an installed package. getDeveloperId
 * parses each signature as an X.509 certificate and cuts the key text out of the public key's
 * toString form with trimStart and trimEnd. decodeHex turns that text into bytes,
 * JniHelper.hashData hashes them, and the hash goes into the result list as lowercase hex. A
 * certificate that fails to parse or decode is skipped, so the list can be shorter than the
 * signature array.
 */
package com.zenrivio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.zenrivio.debug.Tracer;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

public class DeveloperId {

    // Converts a hex string into bytes.
    private static int decodeHex(String hex, byte[] dst) {
        int ret = 0;

        StringBuffer sb = new StringBuffer(2);
        if (dst.length >= hex.length() / 2) {
            for (int i = 0; i < hex.length() - 1; i += 2) {
                // grab the next byte of data and insert it into the string
                // buffer
                sb.insert(0, hex.charAt(i));
                sb.insert(1, hex.charAt(i + 1));

                // add the string buffer data to the output array.
                dst[ret++] = (byte) Integer.parseInt(sb.toString(), 16);
                sb.delete(0, 2);
            }
        }
        return ret;
    }

    public synchronized static ArrayList<String> getDeveloperId(Context context,
            String packageName) {
        StringBuffer sbuf = new StringBuffer();
        PackageManager pm = context.getPackageManager();

        // A missing or empty name gives null, while a package that is not installed gives an empty
        // list.
        if ((context == null) || (packageName == null)
                || (packageName.length() == 0)) {
            return null;
        }
        ArrayList<String> devIdList = new ArrayList<String>();

        PackageInfo pkgInfo;
        try {
            pkgInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            Tracer.i("DeveloperId", e1.getMessage());
            return devIdList;
        }

        Signature[] signatures = pkgInfo.signatures;

        for (int i = 0; i < signatures.length; i++) {
            byte[] ss = signatures[i].toByteArray();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    ss);
            CertificateFactory certificateFactory;
            X509Certificate x509cert;
            try {
                certificateFactory = CertificateFactory.getInstance("X509");
                x509cert = (X509Certificate) certificateFactory
                        .generateCertificate(byteArrayInputStream);
            } catch (CertificateException e) {
                e.printStackTrace();
                Tracer.i("DeveloperId", e.getMessage());
                continue;
            }

            String modules = x509cert.getPublicKey().toString();
            String devId = null;
            // If the signature algorithm name contains DSA, the text after the first colon is
            // kept; otherwise the text after the word modulus is kept.
            if (x509cert.getSigAlgName().toUpperCase().contains("DSA")) {
            	devId = trimEnd(trimStart(modules.substring(modules.indexOf(":") + ":".length())));
            }
            else {
	            modules = modules.substring(modules.indexOf("modulus")
	                    + "modulus".length());
	            devId = trimEnd(trimStart(modules));
            }

            Tracer.i("DeveloperId", "Get devId for: Package: " + packageName
                    + ". SigAlg: " + x509cert.getSigAlgName());

            // msg is sized to half the text length, so decodeHex always has room to write.
            byte[] msg = new byte[devId.length() / 2];
            try {
                decodeHex(devId, msg);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Tracer.i("DeveloperId", e.getMessage());
                continue;
            }
            byte[] sh = JniHelper.hashData(msg);

            // sbuf is reused across signatures, so it is emptied before each hash is written.
            sbuf.setLength(0);
            for (int j = 0; j < sh.length; j++) {
                // Adding 0x100 and dropping the first digit gives two digits per byte, e.g. 0x0a
                // becomes "10a" and then "0a".
                String s = Integer.toHexString((sh[j] & 0xFF) + 0x100)
                        .substring(1);
                sbuf.append(s);
            }

            devIdList.add(sbuf.toString());
        }

        return devIdList;
    }

    /**
     * Keeps the leading run of letters and digits and drops everything from the first other
     * character on, e.g. "ab12,cd" gives "ab12". If the scan reaches the last index, the whole
     * string is returned.
     */
    public static String trimEnd(String str) {
        int n = str.length() - 1;
        int idx = 0;

        while (true)
            if (idx == n || !Character.isLetterOrDigit(str.charAt(idx)))
                break;
            else
                ++idx;

        return idx < n ? str.substring(0, idx) : str;
    }

    /**
     * Drops leading characters that are not letters or digits, e.g. "=  ab" gives "ab". The result
     * is empty when no letter or digit comes before the last character.
     */
    public static String trimStart(String str) {
        int idx = 0;
        int n = str.length() - 1;

        while (true)
            if (idx == n || Character.isLetterOrDigit(str.charAt(idx)))
                break;
            else
                ++idx;

        if (idx >= n)
            str = "";
        else
            str = str.substring(idx, n + 1);

        return str;
    }
}
