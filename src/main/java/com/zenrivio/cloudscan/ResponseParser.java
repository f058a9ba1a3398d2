/*
 * Parses the service's XML response into a ResponseData by registering android.sax listeners on a
 * tree of expected elements and feeding that tree from a pull parser. Every listener object is
 * given this parser, whose package-visible fields hold the ResponseData under construction, an app
 * entry and per-app strings. Each parse call starts a fresh ResponseData, replacing the one from
 * an earlier call.
 */
package com.zenrivio.cloudscan;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import org.xml.sax.ContentHandler;
import org.xml.sax.helpers.AttributesImpl;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class ResponseParser
{
    public static final String TAG_RESPONSE = "response";
    public static final String TAG_ERROR = "error";
    public static final String TAG_APP = "app";
    public static final String TAG_RESULT = "result";
    public static final String TAG_PROP = "prop";
    public static final String TAG_NAME = "name";
    public static final String TAG_URL = "url";
    public static final String ATT_NAME = "name";
    public static final String ATT_HASH = "hash";
    public static final String ATT_SIZE = "size";
    public static final String ATT_VER = "ver";
    public static final String VALUE_MWNAME = "mwname";
    public static final String VALUE_MWTYPE = "mwtype";
    public static final String VALUE_RATING = "rating";
    public static final String VALUE_SCORE = "score";
    public static final String VALUE_TIMESTAMP = "timestamp";
    public static final String TAG_CODE = "code";
    
    ResponseData responseData = null;
    ResponseData.AppInfo appInfo = null;
    
    String resultCode = null;
    
    String mwName = null;
    String mwType = null;
    String rating = null;
    String score = null;
    String errorMessage = null;
    
    /**
     * Returns the default for unparseable input and for null, since Integer.parseInt throws
     * NumberFormatException for both: "42" gives 42, "4x" gives defaultValue.
     */
    static int parseIntSafe(String s, int defaultValue) 
    {
        int result = defaultValue;
        try
        {
            result = Integer.parseInt(s);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    
    public ResponseData parse(String textResponse)
    {
        responseData = new ResponseData();
        // Elements are matched by path: error and app directly under response, result, prop and
        // url under app, and name and prop under url; a prop anywhere else triggers no listener.
        RootElement root = new RootElement(TAG_RESPONSE);
        
        root.setEndElementListener(new ResponseEndElementListener(this));
        
        Element errorChild = root.getChild(TAG_ERROR);
        errorChild.setTextElementListener(new ErrorResponseListener(this));
        
        Element appChild = root.getChild(TAG_APP);
        appChild.setElementListener(new AppElementListener(this));
        
        Element resultChild = appChild.getChild(TAG_RESULT);
        resultChild.setEndTextElementListener(new ResultCodeListener(this));
        
        Element propChild = appChild.getChild(TAG_PROP);
        propChild.setTextElementListener(new MalwareInfoListener(this));
        
        Element urlChild = appChild.getChild(TAG_URL);
        urlChild.setEndElementListener(new UrlInfoListener(this));
        
        Element nameChild = urlChild.getChild(TAG_NAME);
        nameChild.setEndTextElementListener(new UrlDecodeListener(this));
        
        Element propChild2 = urlChild.getChild(TAG_PROP);
        propChild2.setTextElementListener(new ScanInfoListener(this));
        
        try
        {
            parseXml(textResponse, root.getContentHandler());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Malformed XML or an exception from a listener yields null instead of partial data.
            responseData = null;
        }
        
        return responseData;
    }

    /**
     * Feeds the SAX handler from the platform's pull parser, which needs no native XML library.
     */
    private static void parseXml(String text, ContentHandler handler) throws Exception
    {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        handler.startDocument();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
        {
            if (event == XmlPullParser.START_TAG)
            {
                // Attributes are copied into a SAX list with the local name reused as qualified
                // name, an empty namespace and the CDATA type.
                AttributesImpl attrs = new AttributesImpl();
                for (int i = 0; i < parser.getAttributeCount(); i++)
                {
                    attrs.addAttribute("", parser.getAttributeName(i), parser.getAttributeName(i), "CDATA",
                            parser.getAttributeValue(i));
                }
                // With namespace processing left off, getNamespace returns an empty string,
                // matching the empty namespace the RootElement and its children were created with.
                handler.startElement(parser.getNamespace(), parser.getName(), parser.getName(), attrs);
            }
            else if (event == XmlPullParser.TEXT)
            {
                // Each TEXT event becomes one characters call; next does not report comments or
                // processing instructions, so they never reach the handler.
                char[] chars = parser.getText().toCharArray();
                handler.characters(chars, 0, chars.length);
            }
            else if (event == XmlPullParser.END_TAG)
            {
                handler.endElement(parser.getNamespace(), parser.getName(), parser.getName());
            }
        }
        handler.endDocument();
    }
}
