package com.zenrivio.utils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns every element below the root into a KeyPair, named by its local name, with its text as the
 * value.
 */
public class KeyPairXmlParser$XmlHandler extends DefaultHandler {
	final KeyPairXmlParser parser;

	public KeyPairXmlParser$XmlHandler(KeyPairXmlParser keypairxmlparser) {
		super();
		this.parser = keypairxmlparser;
	}

	/**
	 * Text is kept only while a pair is open. It may arrive in several chunks, so each chunk is
	 * appended.
	 */
	public void characters(char ch[], int start, int length) throws SAXException {
		if (parser.currentKeyPair == null) {
			return;
		}

		if (ch != null && length > 0) {
			String str = (new String(ch)).substring(start, start + length);
			parser.currentText += str;
		}

		super.characters(ch, start, length);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	/**
	 * Any end tag adds the open pair and closes it. The root's end tag finds no pair open.
	 */
	public void endElement(String uri, String localName, String name) throws SAXException {
		if (parser.currentKeyPair != null) {
			if (parser.currentText != "") {
				parser.currentKeyPair.mValue = parser.currentText;
				parser.currentText = "";
			}
			parser.keyPairs.add(parser.currentKeyPair);
			parser.currentKeyPair = null;
		}

		super.endElement(uri, localName, name);
	}

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	/**
	 * The first element, the root, only creates the list. Each later element opens a new pair.
	 */
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		if (parser.keyPairs == null) {
			parser.keyPairs = new ArrayList<KeyPair>();
		}	
		else{			
			parser.currentKeyPair = new KeyPair(localName, "");
			super.startElement(uri, localName, name, attributes);
		}	
	}

}
