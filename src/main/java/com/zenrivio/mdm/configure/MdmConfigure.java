/*
 * Loads key/value configuration pairs from a raw XML resource once per process and answers lookups
 * by name, falling back to a caller-supplied default. The string constants are the names used in
 * those lookups. Callers reach the shared instance through getInstance, which parses the resource
 * on first use only.
 */
package com.zenrivio.mdm.configure;

import android.content.Context;

import com.zenrivio.resources.R;
import com.zenrivio.utils.KeyPair;
import com.zenrivio.utils.KeyPairXmlParser;

public class MdmConfigure {

    public static final String CFG_BL_SERVER_URL = "BlackListServer";
    public static final String CFG_BL_VER_NUM = "DefaultBlackListVersionNumber";
    public static final String CFG_BL_HTTP_HEADER_AUTH_KEY = "BlackListServerKey";
    public static final String CFG_AUTH_SERVER_INTERVAL = "AuthServerInterval";
    public static final String CFG_BL_QUERY_URL = "BlackListQueryUrl";
    public static final String CFG_BL_RESP_NO = "BlackListRespNo";
    
    /**
     * Kept as a string because getConfig takes and returns strings, so callers parse it
     * themselves.
     */
    public static final String DEFAULT_CFG_AUTH_SERVER_INTERVAL = "86400000"; // 60 * 60 * 1000 * 24 (1 day)
 
    private KeyPair[] keyPairs = null;
    private static MdmConfigure instance = null;
    
    protected MdmConfigure(Context context) {
        keyPairs = KeyPairXmlParser.parse(context, R.raw.mdmconfig);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; only the context passed on
     * the first call is used for parsing, and later contexts are ignored.
     */
    public static synchronized MdmConfigure getInstance(Context context) {
        if(instance == null)
            instance = new MdmConfigure(context);
        
        return instance;
    }
    
    
    public String getConfig(String configName, String defaultValue)
    {
        // When parsing produced no array, every lookup returns the default.
        if(keyPairs == null)
            return defaultValue;
        
        for(KeyPair pair : keyPairs)
        {
            // String.matches treats configName as a regular expression tested against the whole
            // key, so names containing regex metacharacters may not match literally; the first
            // matching pair in the array wins.
            if(pair.mKey.matches(configName))
            {
                 return pair.mValue;
            }
        }
        
        return defaultValue;
    }
}
