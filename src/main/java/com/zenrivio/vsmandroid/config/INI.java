package com.zenrivio.vsmandroid.config;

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
 * Utility to load and retrieve data from any INI configuration files.
 *
 */
public class INI extends Hashtable<String, Hashtable<String, String>>
{
	
	/**
	 * One shared instance, returned for every missing section or empty INI.
	 */
	final static private Set<String> emptySet = new HashSet<String>();
	
	final protected INI mDefaults;
	
	public INI() {
		this(null);
	}
	
	/**
	 * Creates empty property list with the specified default values.
	 * @param defaults - default values.
	 */
	public INI(INI defaults)
	{
		mDefaults = defaults;
	}
	
	/**
	 * Deletes the key (and value) from specified section.
	 * @param section - section name.
	 * @param key - key name to delete.
	 */
	public void deleteKey(String section, String key)
	{
		Hashtable<String,String> profile = this.get(section);
		
		if (null != profile)
		{
			profile.remove(key);
		}
	}
	
	/**
	 * Returns set of keys in a specified profile/section.
	 * @param section - section name.
	 */
	public Set<String> getKeys(String section) 
	{
		Hashtable<String,String> profile = this.get(section);
		// A present section returns the Hashtable's live key view, so removing from it removes
		// keys from the section.
		return (null == profile) ? emptySet : profile.keySet();
	}
	
	/**
	 * Returns set of sections in this profile.
	 */
	public Set<String> getSections()
	{
		return isEmpty() ? emptySet : this.keySet();
	}
	
	/**
	 * Returns the value for key(name) in specified section.
	 * @param section - section name.
	 * @param key - key name.
	 */
	public String getValue(String section, String key)
	{
		Hashtable<String,String> profile = this.get(section);
		String value = (null != profile) ? profile.get(key) : null;
		// Checks the defaults only when this INI has no value. Defaults can chain, one INI to the
		// next.
		return ( null != value || null == mDefaults ) ? value : mDefaults.getValue(section, key);
	}
	
	/**
	 * Returns the value for key(name) in specified section.
	 *  If value does not exists then returns default value. 
	 * @param section - section name.
	 * @param key - key name.
	 * @param defaultValue - default value.
	 */
	public String getValue(String section, String key, String defaultValue)
	{
		String value = getValue(section, key);
		return ( null != value ) ? value : defaultValue;
	}
	
	/**
	 * Loads the INI from specified input stream (using default character encoding). 
	 * @param inStream - input stream to read INI content from.
	 * @throws IOException
	 */
	public void load(InputStream inStream) throws IOException 
	{
		// Uses the platform default charset. Closing the reader also closes inStream, even if
		// parsing fails.
		BufferedReader r = new BufferedReader(new InputStreamReader(inStream));
		try {
			this.parse(r);
		}
		finally {
			r.close();
		}
	}
	
	/**
	 * Loads the INI from specified INI file. 
	 * @param fname - path name of INI file.
	 * @throws IOException
	 */
	public void load(String fname) throws IOException 
	{
		this.load(new FileInputStream(fname));
	}
	
	/**
	 * Merges INI properties from specified INI.
	 * @param src - source INI.
	 */
	public void merge(INI src)
	{
		// Existing keys win. A section new to this INI is copied, so src and this never share a
		// section table.
		for(Map.Entry<String, Hashtable<String, String>> i : src.entrySet())
		{
			Hashtable<String, String> dstProfile = this.get(i.getKey());
			
			if( null == dstProfile)
			{
				dstProfile = new Hashtable<String, String>(i.getValue());
				this.put(i.getKey(), dstProfile);
			}
			else
			{
				for(Map.Entry<String, String> j : i.getValue().entrySet())
				{
					// Do not override already loaded properties.
					if(!dstProfile.containsKey( j.getKey() ))
					{
						dstProfile.put( j.getKey(), j.getValue());
					}
				}
			}
		}
	}

	/**
	 * Parses the content of INI.
	 * @param r - reader.
	 * @throws IOException
	 */
	protected void parse(BufferedReader r) throws IOException
	{
		String sectionName = "";
		// Loading replaces everything already held. Keys that come before any [section] header go
		// into the "" section.
		this.clear();
		
		for (String line = r.readLine(); line != null; line = r.readLine())
		{
			line = line.trim();
			
			if (line.length() > 0)
			{
				switch (line.charAt(0))
				{
					// Lines whose first non-blank character is ';' or '#' are comments.
					case ';':
					case '#':
					{
						break;
					}
					case '[':
					{
						String name = parseSectionLine(line);
						if(null != name)
						{
							// A '[' line with no ']' leaves the current section unchanged, so its
							// keys keep going into the previous section.
							sectionName = name;
						}
						break;
					}
					default:
					{
						parseKeyLine(sectionName, line);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Parses the key(name) and its value. 
	 * @param sectionName
	 * @param line
	 */
	protected void parseKeyLine(String sectionName, String line)
	{
		// split drops trailing empty strings, so "key=" yields one part and the line is skipped.
		String[] parts = line.split("=");
		if( 2 == parts.length )
		{
			this.setValue(sectionName, parts[0].trim(), line.substring(line.indexOf('=') + 1).trim());
		}
		else if( 2 < parts.length )	// Special case when value contains '='.
		{
			// Splits at the first '=': "url=a=b" gives key "url" and value "a=b". A line starting
			// with '=' is skipped here.
			int i = line.indexOf('=');
			if( i > 0 )
			{
				this.setValue(sectionName, line.substring(0, i).trim(), line.substring(i+1).trim());
			}
		}
	}
	
	/**
	 * Checks and returns the name of section.
	 * @param line
	 * @return String - returns section if succeed otherwise null.
	 */
	protected String parseSectionLine(String line)
	{
		int i = line.indexOf(']');
		// "[ Main ] x" gives "Main": text after ']' is ignored and "[]" names the "" section.
		return ( -1 != i ) ? line.substring(1, i).trim() : null;
	}
	
	/**
	 * Sets the value for key(name) in specified section.
	 * @param section - section name.
	 * @param key - key name.
	 * @param value - value.
	 * @return String - returns the previous key value.
	 */
	public String setValue(String section, String key, String value)
	{
		Hashtable<String,String> profile = this.get(section);
		
		if (null == profile)
		{
			profile = new Hashtable<String,String>();
			this.put(section, profile);
		}
		
		return profile.put(key, value);
	}
	
	/**
	 * Stores the INI data into output stream in INI format.
	 * @param outStream - output stream.
	 * @throws IOException
	 */
	public void store(OutputStream outStream) throws IOException
	{
		for( Map.Entry<String, Hashtable<String, String>> i : this.entrySet())
		{
			// Does not write an empty section. 
			if(!i.getValue().isEmpty())
			{
				// Entries come out in Hashtable order, not file order, with "\n" endings and
				// default-charset bytes. Comments are not kept, and outStream is left open.
				outStream.write(("[" + i.getKey() + "]\n").getBytes());
				for(Map.Entry<String, String> j : i.getValue().entrySet())
				{
					outStream.write((j.getKey() + "=" + j.getValue() + "\n").getBytes());
				}
			}
		}
	}
	
	/**
	 * Stores the INI data into specified INI file.
	 * @param fname - path name of INI file.
	 * @throws IOException
	 */
	public void store(String fname) throws IOException
	{
		FileOutputStream fstream = new FileOutputStream(fname);
		try{
			this.store(fstream);
		}
		finally {
			// Closes the file even when writing fails.
			fstream.close();
		}
	}
	
}
