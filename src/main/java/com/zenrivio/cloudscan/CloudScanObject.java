/*
 * Describes one installed package queued for a cloud scan and gathers the facts sent about it: APK
 * path, label, version code, developer ids, file size and a SHA-256 hex digest. The constructor
 * only records context, package, callback and request time, so one of the init methods must run
 * before the other fields are filled. Both init variants call loadPackageInfo first and, on
 * success, fill hash and size, then set a flag so later calls return 0 without rework until reInit
 * clears it.
 */
package com.zenrivio.cloudscan;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.DeveloperId;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

public class CloudScanObject
{
    public Context  m_context       = null;
    public String   m_pkgName       = null;
    public String   m_hash          = null;
    public long     m_lFileSize     = 0;
    public String   m_filePath      = null;
    public String   m_appName       = null;
    public int      m_appVerCode    = 0;    
    public long     m_lLastUpdateTime = 0;
    public ArrayList<String>    m_devIdList = null;
    public boolean  m_isRealtimeScan = false;
    public int      m_status        = 0;
    //
    public long     m_lReqTime      = 0;
    public CloudScanResultIF    m_resultCB = null;
    public long     m_dbID          = -1 ; // db record ID
    //
    private boolean initialized = false;

    /**
     * Constructs CloudScanObject
     *
     * @param c the context
     * @param pkg the package name
     * @param resultCB the result callback
     */
    public CloudScanObject(Context c, String pkg, CloudScanResultIF resultCB)
    {
        m_context = c;
        m_pkgName = pkg;
        m_resultCB = resultCB;
        // Milliseconds taken at construction, not when init runs.
        m_lReqTime = System.currentTimeMillis();
    }
    
    /**
     * Returns 0 when the lookup succeeds, or yields no info and leaves the fields unset, and -1
     * when it throws, for example because the package is no longer installed. The APK path filled
     * here is what hash and size are computed from.
     */
    private int loadPackageInfo()
    {
        int retVal = 0;
        
        try
        {
            PackageInfo pInfo = m_context.getPackageManager().getPackageInfo(m_pkgName, 0);
            if (pInfo != null)
            {
                m_filePath = pInfo.applicationInfo.sourceDir;
                m_appName = new String(pInfo.applicationInfo.loadLabel(m_context.getPackageManager()).toString());
                m_appVerCode = pInfo.versionCode;
                m_devIdList = DeveloperId.getDeveloperId(m_context, m_pkgName);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            retVal = -1;
        }
        return retVal;
    }
    
    /**
     * Streams the file through SHA-256 in 8 KB chunks so a large APK is never held whole; any
     * failure, such as a null or unreadable path, is logged and yields null, which bytesToString
     * turns into an empty hash.
     */
    private static byte[] computeSha256(String filePath)
    {
        InputStream in = null;
        byte[] digest = null;
        try
        {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int len = 0;
            in = new FileInputStream(filePath);
            for(len = in.read(buffer); len>0; len = in.read(buffer))
            {
                sha256.update(buffer, 0, len);
            }
            digest = sha256.digest();
            Tracer.d("CloudScanObject", "HASH length " + digest.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {

                }
            }
        }
        return digest;
    }

    /**
     * Converts bytes[] into String
     *
     * @param in input bytes
     * @return hex string, empty if input is null
     */
    public static String bytesToString(byte[] in) 
    {
        String result = "";
        if (in == null)
        {
            return result;
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < in.length; ++i)
        {
            // Adding 0x100 forces three hex digits, so dropping the first keeps a leading zero:
            // byte 0x0A gives 0x10a, "10a", then "0a"; byte -1 masks to 255, giving "1ff" then
            // "ff". A 32-byte digest becomes 64 lowercase characters.
            buf.append(Integer.toHexString(0x100 + (in[i] & 0xff)).substring(1));
        }
        result = buf.toString();
        return result;
    }
    
    /**
     * Returns 0 for a missing file, since File.length reports 0 then, and for a null path, whose
     * exception is swallowed.
     */
    public static long getFileSize(String path)
    {
        long fileSize = 0;
        File f = null;

        try
        {
            f = new File(path);
            fileSize = f.length();
        }
        catch (Exception e)
        {
            // disregard
        }

        return fileSize;
    }

    public int init()
    {
        int retVal = 0;
        // Repeated calls return 0 without work; a failed call leaves the flag false so the next
        // call retries.
        if (initialized)
        {
            return retVal;
        }

        retVal = loadPackageInfo();

        if (0 == retVal)
        {
            m_lFileSize = getFileSize(m_filePath);
            m_hash = bytesToString(computeSha256(m_filePath));
            initialized = true;
        }

        return retVal;
    }

    /**
     * Lets a caller supply an already known hash and size, skipping the file read. A null or empty
     * hash and a negative size fall back to computing from the APK, while a size of 0 is accepted
     * as given.
     */
    public int init(String hash, long fileSize)
    {
        int retVal = 0;
        if (initialized)
        {
            return retVal;
        }

        retVal = loadPackageInfo();

        if (0 == retVal)
        {
            if(null != hash && hash.length() > 0)
            {
                m_hash = hash;
            }
            else
            {
                m_hash = bytesToString(computeSha256(m_filePath));
            }

            if (fileSize < 0)
            {
                m_lFileSize = getFileSize(m_filePath);
            }
            else
            {
                m_lFileSize = fileSize;
            }
            initialized = true;
        }

        return retVal;
    }

    /**
     * True only if the package is still installed at the APK path recorded by init; a failed
     * lookup or a changed path gives false.
     */
    public boolean isExisted()
    {
        boolean isExisted = false;

        PackageInfo pInfo;
        try
        {
            pInfo = m_context.getPackageManager().getPackageInfo(m_pkgName, 0);
            if (pInfo != null)
            {
                if(pInfo.applicationInfo.sourceDir.equals(m_filePath))
                {
                    isExisted = true;
                }
            }
            else
            {
                isExisted = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isExisted = false;
        }
        return isExisted;
    }

    /**
     * Forces a full reload through the no-argument init, so a hash or size passed earlier to
     * init(hash, fileSize) is recomputed from the file.
     */
    public int reInit()
    {
        initialized = false;
        return init();
    }
};
