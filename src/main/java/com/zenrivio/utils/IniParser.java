/*
 * Holds INI data as a table from section name to a table of key and value strings. load fills it,
 * setValue, merge and deleteKey change it, and store writes it. Lookups fall back to an optional
 * defaults parser when a key is missing here. parse clears all content first, so each load
 * replaces rather than adds. Keys that come before any section header go into the section whose
 * name is the empty string.
 */
package com.zenrivio.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Parses and saves INI files as a Hashtable of Hashtables. Rude support for
 * comments. Does _not_ support the semicolon as an inline delim.
 */

public class IniParser
	extends Hashtable<String, Hashtable<String, String>>
{
	//  DATA MEMBERS
	////////////////

	protected final IniParser mDefaults;

	/**
	 * Returned by getKeys and getSections when there is nothing, so callers get a set rather than
	 * null.
	 */
	private static final Set<String> emptySet = new HashSet<String>();

	//  CONSTRUCTION
	////////////////

	public IniParser()
	{
		mDefaults = null;
	}

	public IniParser(IniParser defaults)
	{
		// The defaults are read only by getValue; store, merge and getSections see only this
		// parser's own entries.
		mDefaults = defaults;
	}

	//  OPERATIONS
	//////////////

	public void deleteKey(String sectionKey, String keyKey)
	{
		Hashtable<String, String> section = get(sectionKey);
		if(section != null)
			section.remove(keyKey);
	}

	public Set<String> getKeys(String sectionKey)
	{
		Hashtable<String, String> section = get(sectionKey);
		// The section's key set is live, so removing a key from it removes the entry.
		return (section != null)?section.keySet():emptySet;
	}

	public Set<String> getSections()
	{
		return (isEmpty())?emptySet:keySet();
	}

	public String getValue(String sectionKey, String keyKey)
	{
		Hashtable<String, String> section = get(sectionKey);
		String v = (section != null)?section.get(keyKey):null;
		// The fallback is chained: a defaults parser may have defaults of its own, and if none of
		// them holds the key the result is null.
		if((v == null) && (mDefaults != null))
			v = mDefaults.getValue(sectionKey, keyKey);
		return v;
	}

	public String getValue(String sectionKey, String keyKey, String defval)
	{
		String val = getValue(sectionKey, keyKey);
		return (val != null)?val:defval;
	}

	public void load(InputStream is)
		throws IOException
	{
		// The reader decodes with the platform default charset and is closed even when parsing
		// fails, which also closes the stream.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try
		{
			parse(br);
		}
		finally
		{
			br.close();
		}
	}

	public void load(String filename)
		throws IOException
	{
		load(new FileInputStream(filename));
	}

	public void merge(IniParser src)
	{
		// Fills in only what is missing. An absent section is copied whole; otherwise existing
		// keys keep their values, e.g. merging a=2 into a section holding a=1 leaves a=1.
		for(Map.Entry<String, Hashtable<String, String>> se: src.entrySet())
		{
			Hashtable<String, String> ht = get(se.getKey());
			if(ht == null)
				put(se.getKey(), new Hashtable<String, String>(se.getValue()));
			else
			{
				for(Map.Entry<String, String> ke: se.getValue().entrySet())
				{
					if(!ht.containsKey(ke.getKey()))
						ht.put(ke.getKey(), ke.getValue());
				}
			}
		}
	}

	protected void parse(BufferedReader br)
		throws IOException
	{
		clear();

		String cursec = "";
		for(String ln = br.readLine(); ln != null; ln = br.readLine())
		{
			// Lines are trimmed before their first character is tested, so indented headers and
			// comments are still recognised.
			ln = ln.trim();
			if(ln.length() <= 0)
				continue;
			switch(ln.charAt(0))
			{
			case '[':	// must be section header
				{
					String tsec = parseSectionLine(ln);
					// A header with no ']' leaves the current section unchanged.
					if(tsec != null)
						cursec = tsec;
				}
				break;

			// ignore possible comment lines
			case '#':
			case ';':
				break;

			// assume everything else is a key/value line
			default:
				parseKeyLine(cursec, ln);
				break;
			}
		}
	}

	// splits a key=value line; key and value are trimmed.
	protected void parseKeyLine(String sectionKey, String ln)
	{
		// Splitting on every '=' means "url=a=b" (three parts) and "k=" (one part) are dropped,
		// while "=v" stores value v under an empty key.
		String[] kv = ln.split("=");
		if(2 == kv.length)
		{
			setValue(sectionKey, kv[0].trim(), kv[1].trim());
		}
	}

	protected String parseSectionLine(String ln)
	{
		String sectionKey = null;

		int endix = ln.indexOf(']');
		if(-1 != endix)
			sectionKey = ln.substring(1, endix).trim();
		return sectionKey;
	}

	public String setValue(String sectionKey, String keyKey, String value)
	{
		String orv = null;
		Hashtable<String, String> section = get(sectionKey);
		if(section == null)
		{
			section = new Hashtable<String, String>();
			put(sectionKey, section);
		}
		// Returns the value that was replaced, or null for a new key.
		orv = section.put(keyKey, value);
		return orv;
	}

	public void store(OutputStream os)
		throws IOException
	{
		for(Map.Entry<String, Hashtable<String, String>> se: entrySet())
		{
			// Empty sections are left out. Sections and keys come out in Hashtable order rather
			// than file order, and comments are not kept.
			if(!se.getValue().isEmpty())
			{
				String s = "[" + se.getKey() + "]\n";
				os.write(s.getBytes());
				for(Map.Entry<String, String> ke: se.getValue().entrySet())
				{
					s = ke.getKey() + "=" + ke.getValue() + "\n";
					os.write(s.getBytes());
				}
			}
		}
	}

	public void store(String filename)
		throws IOException
	{
		// The file is truncated, and it is closed even when writing fails.
		FileOutputStream fos = new FileOutputStream(filename);
		try
		{
			store(fos);
		}
		finally
		{
			fos.close();
		}
	}
}
