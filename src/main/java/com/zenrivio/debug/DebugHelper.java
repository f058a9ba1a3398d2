/*
 * Masks a string for logging by replacing all but its first and last characters with the mask
 * letter.
 */
package com.zenrivio.debug;

public class DebugHelper {
	public static String maskString(String string)
	{
		String ret = null;
		if (string != null)
		{
			int length = string.length();
			// A single character becomes the mask and two characters keep the first; "12345"
			// becomes "1XXX5", and null stays null.
			if (length == 1)
			{
				ret = MASK;
			}else if (length == 2)
			{
				char[] bytes = string.toCharArray();
				bytes[1] = MASK.charAt(0);
				ret = new String(bytes);
			}else {
				char[] bytes = string.toCharArray();
				for (int i = 1; i < length - 1; i++)
				{
					bytes[i] = MASK.charAt(0);
				}
				ret = new String(bytes);
			}
		}
		return ret;
	}
	private static String MASK = "X";

}
