/*
 * Builds the HTTP POST that submits a batch of scan objects to the cloud service. buildRequestXml
 * writes a request document holding six device prop elements followed by one app element per
 * object; generateRequest wraps it as a UTF-8 text/xml entity with three fixed headers and posts
 * it to a server URL read once from the attributes store. A null return means no request could be
 * built, so nothing should be sent.
 */
package com.zenrivio.cloudscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.util.Xml;

import com.zenrivio.attributes.AttributesManager;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.ixsarix.utils.CommonPhoneUtils;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlSerializer;

public class RequestGenerator
{
    public static final String HTTP_HEADER_MAC_AUTH_KEY = "X-McAfee-MAC-Key";
    public static final String HTTP_HEADER_MAC_AUTH_KEY_VALUE = "YOUR_MAC_AUTH_KEY";
    public static final String HTTP_HEADER_MAC_API_VERSION = "X-McAfee-AA-API";
    public static final String HTTP_HEADER_MAC_API_VERSION_VALUE = "1";
    public static final String HTTP_HEADER_MAC_API_NAME = "X-McAfee-AA-APINAME";
    public static final String HTTP_HEADER_MAC_API_NAME_VALUE = "APP";
    public static final String TAG_REQUEST = "request";
    public static final String TAG_PROP = "prop";
    public static final String TAG_APP = "app";
    public static final String TAG_HASH = "hash";
    public static final String TAG_FILE_SIZE = "size";
    public static final String TAG_PACKAGE_NAME = "name";
    public static final String TAG_VERSION_CODE = "ver";
    public static final String TAG_LAST_UPDATE_TIME = "time";
    public static final String TAG_DEV_ID = "devId";
    public static final String TAG_TYPE = "type";

    public static final String PROP_VAL_UUID = "uuid";
    public static final String PROP_VAL_OS = "os";
    public static final String PROP_VAL_OS_VER = "os_ver";
    public static final String PROP_VAL_MMS_VER = "mms_ver";
    public static final String PROP_VAL_AFF_ID = "aff_id";
    public static final String PROP_VAL_CCODE = "c_code";
    public static final String PROP_ATT_NAME = "name";

    /**
     * Set on the first initServerUrl call and reused by every later request in the process.
     */
    private static String serverUrl = null;

    /**
     * Formats milliseconds as a UTC timestamp: under UTC the Z pattern letter prints +0000, and
     * replacing those last five characters with Z yields the Z-suffixed ISO 8601 form.
     */
    private static String formatTimestamp(long ms)
    {
        Date dt = new Date(ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String ts = sdf.format(dt);

        StringBuffer tsBuf = new StringBuffer(ts);
        int offset = tsBuf.length();

        // Relies on the offset being exactly five characters, which holds because the zone is
        // fixed to UTC.
        tsBuf.replace(offset-5, offset, "Z");

        return tsBuf.toString();
    }

    /**
     * Any exception during serialization, including one from a package lookup, discards the whole
     * document and returns null, so one bad object stops the entire batch.
     */
    private static String buildRequestXml(Context context, List<CloudScanObject> pendingRequests)
    {
        String requestXml = null;
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try
        {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", TAG_REQUEST);

            //uuid
            serializer.startTag("", TAG_PROP);
            serializer.attribute("", PROP_ATT_NAME, PROP_VAL_UUID);
            serializer.text(ClientUtils.getClientIdentifier(context));
            serializer.endTag("", TAG_PROP);

            //os
            serializer.startTag("", TAG_PROP);
            serializer.attribute("", PROP_ATT_NAME, PROP_VAL_OS);
            serializer.text(ClientUtils.getOSName());
            serializer.endTag("", TAG_PROP);

            // os_ver
            serializer.startTag("", TAG_PROP);
            serializer.attribute("", PROP_ATT_NAME, PROP_VAL_OS_VER);
            serializer.text(ClientUtils.getUserVisibleOSVersion());
            serializer.endTag("", TAG_PROP);

            // mms_ver
            serializer.startTag("", TAG_PROP);
            serializer.attribute("", PROP_ATT_NAME, PROP_VAL_MMS_VER);
            serializer.text(ClientUtils.getMMSVersionNumber(context));
            serializer.endTag("", TAG_PROP);

            // aff_id
            serializer.startTag("", TAG_PROP);
            serializer.attribute("", PROP_ATT_NAME, PROP_VAL_AFF_ID);
            serializer.text(LicenseManager.getInstance(context).getAffiliateId());
            serializer.endTag("", TAG_PROP);

            // c_code
            serializer.startTag("", TAG_PROP);
            serializer.attribute("", PROP_ATT_NAME, PROP_VAL_CCODE);
            String countryCode = CommonPhoneUtils.getCountryCode(context);
            // Drops a leading plus sign, so "+44" is sent as "44"; a value without one passes
            // through unchanged.
            serializer.text(countryCode != null && countryCode.startsWith("+") ? countryCode.substring(1) : countryCode);

            serializer.endTag("", TAG_PROP);

            for (CloudScanObject obj : pendingRequests)
            {
                serializer.startTag("", TAG_APP);

                serializer.startTag("", TAG_HASH);
                serializer.text(obj.m_hash);
                serializer.endTag("", TAG_HASH);

                serializer.startTag("", TAG_FILE_SIZE);
                serializer.text(obj.m_lFileSize + "");
                serializer.endTag("", TAG_FILE_SIZE);

                serializer.startTag("", TAG_PACKAGE_NAME);
                serializer.text(obj.m_pkgName);
                serializer.endTag("", TAG_PACKAGE_NAME);

                serializer.startTag("", TAG_VERSION_CODE);
                serializer.text(obj.m_appVerCode + "");
                serializer.endTag("", TAG_VERSION_CODE);

                serializer.startTag("", TAG_LAST_UPDATE_TIME);
                // The field is used as it stands, so a value of 0 sends the epoch instant.
                serializer.text(formatTimestamp(obj.m_lLastUpdateTime));
                serializer.endTag("", TAG_LAST_UPDATE_TIME);
                
                serializer.startTag("", TAG_TYPE);
                // getApplicationInfo throws for a package uninstalled since queuing, which reaches
                // the outer catch and voids the request.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(obj.m_pkgName, 0);
                // Type 1 marks an app with FLAG_SYSTEM set, type 2 any other app.
                if(appInfo != null  &&  ( (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) )
                {
                    serializer.text("1");
                }
                else
                {
                    serializer.text("2");                    
                }
                serializer.endTag("", TAG_TYPE);
                
                // One devId element per developer id, possibly none; a null list throws here and
                // also voids the request.
                for (String devId : obj.m_devIdList)
                {
                    serializer.startTag("", TAG_DEV_ID);
                    serializer.text(devId);
                    serializer.endTag("", TAG_DEV_ID);
                }
                serializer.endTag("", TAG_APP);
            }
            serializer.endTag("", TAG_REQUEST);
            serializer.endDocument();

            requestXml = writer.toString();
        }
        catch (Exception ex)
        {
            Tracer.d("RequestGenerator", "Exception creating request XML: " + Log.getStackTraceString(ex));
            requestXml = null;
        }
        return requestXml;
    }

    /**
     * Synchronized on the class so concurrent first requests read the attribute once; a later
     * change to the setting is not seen while the process keeps running.
     */
    private static final synchronized void initServerUrl(Context context) 
    {
        if (serverUrl == null)
        {
            serverUrl = AttributesManager.getInstance(context).getAttributes("com.zenrivio.cloudscan")
                    .getString("serverUrl", "https://appcloud.example/aa");
            Tracer.d("RequestGenerator", "CloudScan Request Url: " + serverUrl);
        }
    }
    
    public static HttpUriRequest generateRequest(Context context, List<CloudScanObject> pendingRequests)
    {
        HttpUriRequest request = null;
        // The XML is built before the URL and headers, so a failed build skips those steps
        // entirely.
        String requestXml = buildRequestXml(context, pendingRequests);
        
        if(requestXml != null)
        {
            initServerUrl(context);
            HttpPost postRequest = new HttpPost(serverUrl);
            postRequest.addHeader(HTTP_HEADER_MAC_API_VERSION, HTTP_HEADER_MAC_API_VERSION_VALUE);
            postRequest.addHeader(HTTP_HEADER_MAC_API_NAME, HTTP_HEADER_MAC_API_NAME_VALUE);
            postRequest.addHeader(HTTP_HEADER_MAC_AUTH_KEY, HTTP_HEADER_MAC_AUTH_KEY_VALUE);
    
            try
            {
                // UTF-8 here matches the encoding declared in the document header.
                StringEntity entity = new StringEntity(requestXml, "UTF-8");
                entity.setContentType("text/xml");
                postRequest.setEntity(entity);
                request = postRequest;
    
                Tracer.d("RequestGenerator", "CloudScan Request: \n" + requestXml);
            }
            catch (Exception e)
            {
                // An encoding failure yields null, the same as a failed XML build.
                request = null;
                e.printStackTrace();
            }
        }
        return request;
    }
}
