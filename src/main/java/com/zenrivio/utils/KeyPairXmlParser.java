/*
 * Reads a raw XML resource into an array of KeyPair objects, one for each element inside the root.
 * The SAX handler works on this instance's fields. startElement opens a KeyPair named after the
 * element, characters appends text to currentText, and endElement stores that text as the value
 * and adds the pair to keyPairs. Parse, configuration and I/O errors are caught and not reported.
 */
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

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
public class KeyPairXmlParser {
    KeyPair currentKeyPair;
    ArrayList<KeyPair> keyPairs;
    /**
     * Text gathered for the open pair; endElement resets it to empty once the pair has taken it.
     */
    String currentText = "";

    private KeyPair[] loadKeyPairs(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        SAXParser parser = null;
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // The handler names each pair by its element's local name, which only a namespace-aware
        // parser reports.
        spf.setNamespaceAware(true);
        try {
            parser = spf.newSAXParser();
            XMLReader xr = parser.getXMLReader();
            KeyPairXmlParser.XmlHandler xmlHandler = new KeyPairXmlParser.XmlHandler(this);
            xr.setContentHandler(xmlHandler);
            xr.parse(new InputSource(inputStream));
        } catch (SAXException e) {
        } catch (ParserConfigurationException e) {
        } catch (IOException e) {
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
        KeyPair[] pairArray = keyPairs.toArray(new KeyPair[keyPairs.size()]);
        return pairArray;
    }

    /**
     * A fresh instance is used for each call, so state from one parse never carries into another.
     */
    public static KeyPair[] parse(Context context, int resourceId) {
        KeyPairXmlParser parser = new KeyPairXmlParser();
        return parser.loadKeyPairs(context, resourceId);
    }

    public static class XmlHandler extends DefaultHandler {
    	final KeyPairXmlParser parser;

    	public XmlHandler(KeyPairXmlParser keypairxmlparser) {
    		super();
    		this.parser = keypairxmlparser;
    	}

    	public void characters(char ch[], int start, int length) throws SAXException {
    		// Text outside a pair element, such as whitespace directly inside the root, is
    		// ignored.
    		if (parser.currentKeyPair == null) {
    			return;
    		}

    		if (ch != null && length > 0) {
    			// Cutting the range out of a string of the whole array gives the same characters
    			// as new String(ch, start, length).
    			String str = (new String(ch)).substring(start, start + length);
    			parser.currentText += str;
    		}

    		super.characters(ch, start, length);
    	}

    	public void endDocument() throws SAXException {
    		super.endDocument();
    	}

    	public void endElement(String uri, String localName, String name) throws SAXException {
    		if (parser.currentKeyPair != null) {
    			// currentText stays the shared empty literal until characters appends to it, so
    			// the value is set only when text arrived. An element with no text keeps the empty
    			// value it was created with.
    			if (parser.currentText != "") {
    				parser.currentKeyPair.mValue = parser.currentText;
    				parser.currentText = "";
    			}
    			// When the root closes, currentKeyPair is null, so only inner elements become
    			// pairs.
    			parser.keyPairs.add(parser.currentKeyPair);
    			parser.currentKeyPair = null;
    		}

    		super.endElement(uri, localName, name);
    	}

    	public void startDocument() throws SAXException {
    		super.startDocument();
    	}

    	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
    		// The first element, the root, only creates the list; each later element starts a new
    		// pair.
    		if (parser.keyPairs == null) {
    			parser.keyPairs = new ArrayList<KeyPair>();
    		}	
    		else{			
    			parser.currentKeyPair = new KeyPair(localName, "");
    			super.startElement(uri, localName, name, attributes);
    		}	
    	}

    }
}
