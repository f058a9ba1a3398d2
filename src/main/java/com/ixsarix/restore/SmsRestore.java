package com.ixsarix.restore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.backup.DataTypes;
import com.ixsarix.commands.RestoreCountCommand;
import com.ixsarix.commands.RestoreCountCommand.Keys;
import com.ixsarix.utils.DebugUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that collects the fields of one <SMS> block in fieldValues and writes the message
 * out at its end tag.
 */
public final class SmsRestore extends BaseRestore {
	private final int zeroValue = 0;
	private final int oneValue = 1;
	private final int twoValue = 2;
	private final int threeValue = 3;
	private final int fourValue = 4;
	private final int fiveValue = 5;
	Hashtable<SmsField, String> fieldValues = new Hashtable<SmsField, String>(
			fiveValue + oneValue);
	SmsField currentField;
	boolean skipElement = false;
	ContentValues values = new ContentValues();

	public SmsRestore(Context context, ProgessDisplayer progessDisplayer) {
		super(context, progessDisplayer);
		dataType = DataTypes.SMS;
	}

	/**
	 * Keeps folder types 2, 3 and 4; any other value, such as 0 or 5, becomes 1.
	 */
	private int mapFolder(int folder) {
		int mappedFolder = 1;

		switch (folder) {
		case 2:
			mappedFolder = 2;
			break;
		case threeValue:
			mappedFolder = 3;
			break;
		case fourValue:
			mappedFolder = 4;
			break;
		}
		return mappedFolder;
	}

	// Adds the parsed SMS to the device unless an identical one is already stored
	private void showFinishedNotification() throws CancelException {
		// endElement turns this into a SAXException, which aborts parsing of the current block.
		if (restoreState == RestoreState.CANCELLING) {
			throw new CancelException();
		}
		for (java.util.Map.Entry<SmsField, String> field : fieldValues.entrySet()) {
			field.setValue(field.getValue().trim());
		}
		int id = zeroValue;
		try {
			// A missing or non-numeric Id leaves 0.
			id = Integer.parseInt(fieldValues.get(SmsField.Id));
		} catch (NumberFormatException ex) {
		}

		String text = fieldValues.get(SmsField.Text);
		String number = fieldValues.get(SmsField.Number);
		String remoteHash = text + number;
		String localHash = dataType.getHashComponent(context, dataType.mUri,
				"_id=" + id, new String[] { "body", "address" });
		if (!localHash.equals(remoteHash)) {
			Long date = (long) zeroValue;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
				date = sdf.parse(fieldValues.get(SmsField.Date)).getTime();
			} catch (ParseException e) {
				// Date text that does not match the format falls back to the current time.
				date = System.currentTimeMillis();
			}
			// A non-empty local hash that differs gives -1, so no _id is written and the provider
			// assigns one; an empty result keeps the backed-up id.
			id = (localHash.length() != 0) ? -1 : id;
			// A missing or non-numeric Folder throws out of this method; endElement drops it, so
			// the message is neither added nor counted.
			addSMSToDevice(id, text, date,
					number, -1,
					mapFolder(Integer.parseInt((fieldValues.get(SmsField.Folder)))));
		}
		++restoredCount;
		updateUI();
		// Progress runs from count to count * 2; count 10 with 4 restored reports 14 of 20.
		updateProgress(count + restoredCount, count * 2, 50, 100);
	}

	private void clearFields() {
		fieldValues.clear();
	}

	@Override
	void addCountParams(RestoreCountCommand command) {
		command.addKeyValue(Keys.m.toString(), "1");
	}

	// Reads the file in chunks and parses each <SMS>...</SMS> block on its own
	@Override
	void restoreFromFile(String path, String server, String authId) {
		BufferedInputStream bs = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match on local names, which only a namespace-aware parser reports.
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			bs = new BufferedInputStream(
					context.openFileInput(path));
			// Holds a block cut by the buffer edge until the next chunk supplies its end.
			String smsCmd = "";
			while (true) {
				byte b[] = new byte[2000];
				int count = bs.read(b);
				if (count == -1) {
					break;
				}
				boolean complete = false;
				String bufData = new String(b);
				int lastStartIndex = bufData.lastIndexOf('<');
				int lastEndIndex = bufData.lastIndexOf('>');

				// extend the chunk up to the end of a tag cut off by the buffer
				if (lastStartIndex > lastEndIndex
						|| (lastStartIndex == -1 && lastEndIndex == -1)) {
					int nextByte;
					StringBuffer sbuf = new StringBuffer(10);
					nextByte = bs.read();
					if (nextByte != -1) {
						sbuf.append((char) nextByte);
						while (nextByte != -1 && nextByte != '>') {
							nextByte = bs.read();
							if (nextByte != -1) {
								sbuf.append((char) nextByte);
							}
						}
					}
					bufData = bufData + sbuf.toString();
				}

				DebugUtils.DebugLog("SmsRestore", "BufData = " + bufData);

				int startIndex = bufData.indexOf("<SMS>");
				int endIndex = bufData.indexOf("</SMS>");
				// A chunk with neither tag lies inside the carried block.
				if (startIndex == -1 && endIndex == -1) {
					smsCmd += bufData;
				}
				while (startIndex != -1 || endIndex != -1) {

					// no <SMS> before </SMS>
					if (startIndex == -1 && endIndex != -1) {
						smsCmd = smsCmd
								+ bufData.substring(
										0,
										(endIndex
												+ "</SMS>".length()));
						complete = true;
					}
					// Check for partial <SMS>..
					else if (startIndex != -1 && endIndex == -1) {
						// Replaces rather than appends: this block starts a new pending command.
						smsCmd = bufData.substring(startIndex);
						complete = false;
					} else if (startIndex < endIndex) {
						smsCmd = bufData.substring(
								startIndex,
									(endIndex
											+ "</SMS>".length()));
						complete = true;
					}
					else if (startIndex > endIndex) {
						smsCmd = smsCmd
								+ bufData.substring(
										0,
											(endIndex
													+ "</SMS>".length()));
						complete = true;
					}

					if (complete) {
						clearFields();
						try {
							ByteArrayInputStream bis = new ByteArrayInputStream(
									smsCmd.getBytes());
							parser.parse(bis, this);
						} catch (SAXException e) {
							if (e.getMessage() != null
									&& e.getMessage().contains("not well-formed")) {
								DebugUtils
										.DebugLog("SmsRestore",
												"Not well formed. Trying again after removing non - printable characters");
								StringBuffer sbuf = new StringBuffer(smsCmd
										.length());
								for (int i = 0; i < smsCmd.length(); i++) {
									char c = smsCmd.charAt(i);
									// isGraphic also rejects spaces, tabs and line breaks, so
									// those are kept separately.
									if (TextUtils.isGraphic(c) || c == ' ' || c == '\t' || c == '\n' || c == '\r') {
										sbuf.append(c);
									}
								}
								ByteArrayInputStream bis = null;
								bis = new ByteArrayInputStream(sbuf.toString()
										.getBytes());
								try {
									parser.parse(bis, this);
								} catch (SAXException se) {
									DebugUtils.ErrorLog("SmsRestore",
											"Exception while parsing "
													+ sbuf.toString(), se);
								}
							}
						}
					}

					if (endIndex != -1) {
						startIndex = bufData.indexOf("<SMS>", endIndex + 1);
						endIndex = bufData.indexOf("</SMS>", endIndex + 1);
					} else {
						startIndex = -1;
						endIndex = -1;
					}
				}
			}
		} catch (ParserConfigurationException pce) {

		} catch (SAXException se) {

		} catch (IOException ioe) {

		} catch (Exception e) {

		} finally {
			if (bs != null) {
				try {
					bs.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * Writes _id and person only when positive; returns false if any step throws.
	 */
	public boolean addSMSToDevice(int id, String body, long date,
			String address, int person, int folder) {
		boolean retVal = true;
		values.clear();
		if (id > 0)
			values.put("_id", id);
		values.put("body", body);
		values.put("date", date);
		values.put("address", address);
		if (person > 0)
			values.put("person", person);
		values.put("type", folder);
		values.put("reply_path_present", 0);
		values.put("protocol", 0);
		values.put("read", 1);

		Uri uri = null;
		try {
			uri = contentResolver.insert(dataType.mUri, values);
			Cursor cursor = contentResolver.query(uri,
					dataType.mstrColsForHash, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					this.indexer.addDataHash(cursor.getInt(0), dataType.mnType,
							dataType.getHashString(context, cursor));
				}
				cursor.close();
			}
		} catch (Exception e) {
			retVal = false;
		}
		return retVal;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may split one text node over several calls (at an entity such as &amp;), so pieces
		// are appended as they come; whitespace between elements lands in the last opened field
		// and is trimmed away when the message is stored.
		if (skipElement == false) {
			String val = fieldValues.get(currentField);
			String newVal;
			if (val != null) {
				newVal = val + new String(ch, start, length);
			} else {
				newVal = new String(ch, start, length);
			}
			fieldValues.put(currentField, newVal);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if (skipElement == false) {
			try {
				// Only </SMS> triggers the insert; valueOf throws for unknown names, which are
				// ignored.
				if (SmsField.valueOf(localName) == SmsField.SMS) {
					try {
						showFinishedNotification();
					} catch (CancelException ex) {
						throw new SAXException();
					}
					clearFields();
				}
			} catch (SAXException se) {
				throw se;
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		try {
			skipElement = false;
			currentField = SmsField.valueOf(localName);
		} catch (Exception e) {
			// Names outside SmsField leave their text unstored.
			skipElement = true;
		}

	}

}
