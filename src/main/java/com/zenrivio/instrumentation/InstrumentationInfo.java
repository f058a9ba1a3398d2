/*
 * Holds one instrumentation record: an ordered list of name/value string fields, an optional
 * server URL, a creation timestamp and a database row id. Fields are appended by the set*Field
 * methods and read out as XML attributes, an XML tag or HTTP name/value pairs. getSerializedData
 * and getInstrumentationInfo turn the timestamp, URL and fields into an object-stream byte array
 * and back, which HistroyInstrumentDB stores as a blob; the row id is not part of that array and
 * is set separately.
 */
package com.zenrivio.instrumentation;

import android.text.TextUtils;
import android.util.Pair;

import com.zenrivio.debug.Tracer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InstrumentationInfo implements Serializable {
    long rowId;
    /**
     * Fields are only appended, so setting the same name twice keeps both pairs, in insertion
     * order.
     */
    ArrayList<Pair<String, String>> fields = new ArrayList<Pair<String, String>>();
    String serverUrl = null;
    long timestamp;

    public InstrumentationInfo() {
        // Defaults to creation time; getInstrumentationInfo overwrites it with the stored value.
        timestamp = System.currentTimeMillis();
    }

    /**
     * Renders one XML attribute with the value HTML-escaped and a trailing space; a null value
     * prints as the text null, e.g. (os, a<b) gives os="a&lt;b" followed by a space.
     */
    public static String GenerlateXml_Field(String name, String value) {
        return name + "=" + '"' + (value == null ? null : TextUtils.htmlEncode(value)) + '"' + ' ';
    }

    /**
     * Builds a query-string fragment without encoding; every field but the first gets a leading &,
     * e.g. (a, 1, true) gives a=1 and (b, 2, false) gives &b=2.
     */
    public static String GenerlateParam_Field(String name, String value,
            boolean isFirst) {
        return (isFirst ? "" : "&") + name + "=" + value;
    }

    public void GenerlateVirusReportData(List<NameValuePair> params) {
        Iterator<Pair<String, String>> fields = getAllFields();
        addVirusReportFields(fields, params);
    }

    String buildXmlFields(Iterator<Pair<String, String>> fields) {
        String fieldstr = "";
        while (fields.hasNext()) {
            Pair<String, String> field = fields.next();
            fieldstr += GenerlateXml_Field(field.first, field.second);
        }
        return fieldstr;
    }

    /**
     * Produces a self-closing system-info or app-info element with every field as an attribute,
     * ended by CRLF.
     */
    String buildXmlTag(boolean isSystemInfo) {
        String fieldStr = isSystemInfo ? "<system-info " : "<app-info ";
        Iterator<Pair<String, String>> fields = getAllFields();
        fieldStr += buildXmlFields(fields);
        fieldStr += "/>\r\n";
        return fieldStr;
    }

    void addVirusReportFields(Iterator<Pair<String, String>> fields,
            List<NameValuePair> params) {
        while (fields.hasNext()) {
            Pair<String, String> field = fields.next();
            params.add(new BasicNameValuePair(field.first, field.second));
        }
    }

    public Iterator<Pair<String, String>> getAllFields() {
        return fields.iterator();
    }

    /**
     * Reads back in the order getSerializedData writes: timestamp, server URL, field count, then
     * name and value for each field. Fields are appended to any already present. A failure is
     * logged and swallowed, keeping whatever was read before it, so a corrupt array yields a
     * partly filled record instead of an exception.
     */
    public void getInstrumentationInfo(byte[] bytes) {
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            ObjectInputStream oos = new ObjectInputStream(in);
            this.timestamp = (Long) oos.readObject();
            this.serverUrl = (String) oos.readObject();

            int len = (Integer) oos.readObject();
            for (int i = 0; i < len; i++) {
                String field = (String) oos.readObject();
                String value = (String) oos.readObject();
                fields.add(new Pair<String, String>(field, value));
            }
            oos.close();
        } catch (Exception e) {
            Tracer.w("MMM", "Read Error", e);
        }
    }

    /**
     * Writes the boxed timestamp, URL and field count, then each pair's name and value; returns
     * null on any failure, in which case HistroyInstrumentDB.add stores nothing.
     */
    public byte[] getSerializedData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(timestamp);
            oos.writeObject(serverUrl);

            int len = fields.size();
            oos.writeObject(len);

            for (int i = 0; i < len; i++) {
                Pair<String, String> pair = fields.get(i);
                oos.writeObject(pair.first);
                oos.writeObject(pair.second);
            }
            oos.flush();
            oos.close();
            return out.toByteArray();
        } catch (Exception e) {
        	return null;
        }
    }

	public String getServerUrl() {
		return serverUrl;
	}

	public long getid() {
		return rowId;
	}

	/**
	 * interval is in days and 0 disables expiry. The limit is computed in long, e.g. 14 days is
	 * 1,209,600,000 ms, and a record expires once strictly more time than that has passed since
	 * its timestamp.
	 */
	public boolean isExpired(int interval) {
        if (interval == 0) {
            return false;
        }
        
        return (System.currentTimeMillis() - timestamp) > (interval * 24L * 60 * 60 * 1000);
    }
	
	/**
	 * Stores the long as decimal text, the same as setTimeField.
	 */
	public void setDateField(String field, long value) {
        final String dateString = Long.toString(value);
        fields.add(new Pair<String, String>(field, dateString));
    }

	public void setIntField(String field, int value) {
        final String text = Integer.toString(value);
        fields.add(new Pair<String, String>(field, text));
    }

    public void setServerUrl(String url) {
		serverUrl = url;
	}

	public void setStringField(String field, String value) {
        fields.add(new Pair<String, String>(field, value));
    }

	public void setTimeField(String field, long value) {
        String timeString = Long.toString(value);
        fields.add(new Pair<String, String>(field, timeString));
    }

	public void setid(long id) {
		rowId = id;
	}
}
