package com.zenrivio.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Builds KeyPair objects from a raw XML resource. XmlHandler fills these fields while parsing.
 */
public class KeyPairXmlParser {
    KeyPair currentKeyPair;
    ArrayList<KeyPair> keyPairs;
    String currentText = "";

    /**
     * Parse errors are swallowed, so any pairs read before the failure are still returned. The
     * handler creates keyPairs at the first element.
     */
    private KeyPair[] loadKeyPairs(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        SAXParser parser = null;
        SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            parser = spf.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            KeyPairXmlParser$XmlHandler xmlHandler = new KeyPairXmlParser$XmlHandler(this);
            xr.setContentHandler(xmlHandler);
            xr.parse(new InputSource(inputStream));
        } catch (SAXException e) {
        } catch (ParserConfigurationException e) {
        } catch (IOException e) {
        }
        KeyPair[] pairArray = keyPairs.toArray(new KeyPair[keyPairs.size()]);
        return pairArray;
    }

    /**
     * Uses a new parser for each call because the parse state lives in instance fields.
     */
    public static KeyPair[] parse(Context context, int resourceId) {
        KeyPairXmlParser parser = new KeyPairXmlParser();
        return parser.loadKeyPairs(context, resourceId);
    }
}
