package com.ixsarix.restore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.backup.Contact;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.commands.RestoreCountCommand;
import com.ixsarix.utils.DebugUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Helper class for the restoring of phone contacts for API levels less than or
 * equal to 4.
 * 
 */
public class ContactsRestore extends BaseRestore {
	private static final String TAG = "ContactsRestore";

	/**
	 * Reused between contacts, but rebuilt whenever restoredCount is a multiple of 30.
	 */
	Contact contact = null;

	/**
	 * containing string builder for the document
	 */
	StringBuilder contactXml = new StringBuilder(100);

	/**
	 * True from a Contact start tag until the next element event, and inside its Text element, so
	 * the vcard is collected whether it stands directly in Contact or in Text.
	 */
	private boolean inContact = false;

	/**
	 * The name of the account to which the contact should be associated when
	 * restoring
	 */
	String accountName;

	/**
	 * The type of the account to which the contact should be associated when
	 * restoring
	 */
	String accountType;

	public ContactsRestore(Context context, ProgessDisplayer displayer) {
		super(context, displayer);
		dataType = DataTypes.CONTACTS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixsarix.restore.BaseRestore#addCountParams(com.ixsarix
	 * .commands.RestoreCountCommand)
	 */
	@Override
	void addCountParams(RestoreCountCommand countCommand) {
		countCommand.addKeyValue(RestoreCountCommand.Keys.c.toString(), "1");
	}

	/**
	 * @param vcard
	 *            a string containing a vcard
	 * @throws CancelException
	 */
	void restoreContact(String vcard) throws CancelException {
		if (restoreState == BaseRestore.RestoreState.CANCELLING)
			throw new CancelException();
		BufferedReader reader = new BufferedReader(new StringReader(vcard));
		try {
			if (contact == null || restoredCount % 30 == 0) {
				contact = new Contact(reader);
			} else {
				contact.parseVCard(reader);
			}

			try {
				long id;
				try {
					id = contact.getId();
				} catch (NumberFormatException e) {
					id = 0;
				}
				long res = contact.addContact(context, id);
				// Only a positive row id gets its hash stored in the indexer, built from
				// dataType.mstrColsForHash.
				if (res > 0) {
					Cursor cur = contentResolver.query(Uri.withAppendedPath(dataType.mUri, "" + res),
							dataType.mstrColsForHash, null, null, null);
					if (cur != null) {
						if (cur.moveToFirst()) {
							indexer.addDataHash(cur.getInt(0), dataType.mnType, dataType.getHashString(context, cur));
						}
						cur.close();
					}
				}
			} catch (SQLiteException e) {
				// Offsets the increment below so a failed contact is not counted.
				restoredCount--;
			}
		} catch (IOException e1) {
			restoredCount--;
		}

		restoredCount++;
		updateUI();

		// For count 10 and restoredCount 5: 50 + 15 * 2.5 = 87.
		updateProgress(count + restoredCount, count * 2, 50, 100);
	}

	@Override
	void restoreFromFile(String fileName, String newType, String newVersion) {
		// The two restore arguments are used as account name and account type.
		accountName = newType;
		accountType = newVersion;
		prepareForRestore();
		SAXParser sp;
		BufferedInputStream bis = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handler matches on local names, which only a namespace-aware parser reports.
			factory.setNamespaceAware(true);
			sp = factory.newSAXParser();
			FileInputStream fis = context.openFileInput(fileName);
			bis = new BufferedInputStream(fis);
			String sContacts = "";

			while (true) {
				byte[] bytes = new byte[2000];
				int nread = bis.read(bytes);
				if (nread == -1)
					break;

				String s = new String(bytes);
				int ci1 = s.lastIndexOf('<');
				int ci2 = s.lastIndexOf('>');
				// Read on up to the end of a tag cut off by the chunk boundary
				if (ci1 > ci2 || (ci1 == -1 && ci2 == -1)) {
					// Reads one byte at a time up to '>' or end of stream; each byte is appended
					// as one char.
					StringBuffer sb = new StringBuffer(10);
					int b = bis.read();
					if (b != -1) {
						sb.append((char) b);
						while (b != -1 && b != '>') {
							b = bis.read();
							if (b != -1)
								sb.append((char) b);
						}
					}
					s += sb.toString();
				}
				int i1 = s.indexOf("<Contact>");
				int i2 = s.indexOf("</Contact>");
				// A chunk with neither tag lies inside the carried block.
				if (i1 == -1 && i2 == -1) {
					sContacts += s;
				}

				// Only "<Contact>": the partial contact is carried in sContacts to the next chunk.
				// Only "</Contact>": it closes the carried contact. Start before end: a whole
				// contact. End before start: the carried contact closes, and the start is found
				// again on the next pass.
				while (i1 != -1 || i2 != -1) {
					boolean resetGlobalString = false;
					if (i1 == -1 && i2 != -1) {
						sContacts += s.substring(0, i2 + "</Contact>".length());
						resetGlobalString = true;
					} else if (i1 != -1 && i2 == -1) {
						sContacts = s.substring(i1);
					} else if (i1 < i2) {
						sContacts = s.substring(i1, i2 + "</Contact>".length());
						resetGlobalString = true;
					} else if (i1 > i2) {
						sContacts += s.substring(0, i2 + "</Contact>".length());
						resetGlobalString = true;
					}

					if (resetGlobalString) {
						try {
							DebugUtils.DebugLog(TAG, "Restoring contact - " + sContacts);
							XMLReader xr = sp.getXMLReader();
							// endElement on each Contact restores it through restoreContact.
							xr.setContentHandler(this);
							xr.parse(new InputSource(new StringReader(sContacts)));
						} catch (SAXException se) {
							// A cancel arrives here as a SAXException with no message, so it skips
							// the retry and the loop moves on. Only "not well-formed" errors are
							// retried, keeping characters TextUtils.isGraphic accepts along with
							// spaces, tabs and line breaks.
							if (se.getMessage() != null && se.getMessage().contains("not well-formed")) {
								DebugUtils.DebugLog(TAG,
										"Not well formed. Trying again after removing non - printable characters");
								StringBuffer sb = new StringBuffer(sContacts.length());
								for (int i = 0; i < sContacts.length(); i++) {
									char c = sContacts.charAt(i);
									if (TextUtils.isGraphic(c) || c == ' ' || c == '\t' || c == '\n' || c == '\r') {
										sb.append(c);
									}
								}
								try {
									XMLReader xr = sp.getXMLReader();
									xr.setContentHandler(this);
									xr.parse(new InputSource(new StringReader(sb.toString())));
								} catch (SAXException e) {
									DebugUtils.ErrorLog(TAG, "Exception while parsing " + sb.toString(), e);
								}
							}
						}
					}

					// With no closing tag left, scanning of this chunk ends; otherwise the search
					// resumes past it.
					if (i2 == -1) {
						i1 = -1;
						i2 = -1;
					} else {
						i1 = s.indexOf("<Contact>", i2 + 1);
						i2 = s.indexOf("</Contact>", i2 + 1);
					}
				}
			}

		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {

		} catch (IOException e) {
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		if (inContact)
			contactXml.append(ch, start, length);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {
		super.endElement(uri, name, qName);
		// SAX callbacks can only throw SAXException, so a cancel is wrapped in one to stop the
		// parse.
		if (name.equals("Contact")) {
			try {
				restoreContact(contactXml.toString());
			} catch (CancelException e) {
				throw new SAXException();
			}
		}
		// Any end tag clears the flag, including the one for Contact.
		inContact = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#ignorableWhitespace(char[], int,
	 * int)
	 */
	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		super.ignorableWhitespace(ch, start, length);
	}

	/**
	 * This method is overridden by the {@link Contacts2Restore} class to do
	 * some setup specific to API levels greater than 4 - like finding the
	 * group id to be associated with the restored phone contact
	 */
	protected void prepareForRestore() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String name, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, name, qName, attributes);
		if (name.equals("Contact")) {
			inContact = true;
			// The buffer is cleared at each Contact start, so vcards never run together.
			contactXml.delete(0, contactXml.length());
		} else {
			inContact = name.equals("Text");
		}
	}
}
