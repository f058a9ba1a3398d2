package com.ixsarix.backup;

import java.io.IOException;

public class Base64Coder
{

    // Mapping table from 6-bit nibbles to Base64 characters.
    private static char[] encodeTable = new char[64];


    // Mapping table form Base64 characters to 6-bit nibbles. 
    private static byte[] decodeTable = new byte[128];


    // Initialize the mapping tables.
    static
    {
		int i = 0;
        for (char c='A'; c<='Z'; c++) encodeTable[i++] = c;
        for (char c='a'; c<='z'; c++) encodeTable[i++] = c;
        for (char c='0'; c<='9'; c++) encodeTable[i++] = c;
        encodeTable[i++] = '+'; encodeTable[i++] = '/';
    
        for (i=0; i<decodeTable.length; i++) decodeTable[i] = -1;
        // Characters outside the alphabet stay -1, which decodeInPlace skips.
        for (i=0; i<64; i++) decodeTable[encodeTable[i]] = (byte)i;		
    }

    private Base64Coder()
    {
    }

	
	/**
	 * Appends the Base64 encoded form of the given input to the given appendable.
	 * The given separator is appended after every <code>in_row</code> output characters.
	 * If the number of input bytes is not a multiple of 3, trailing "=" padding characters are appended to provide a multiple of 4 output characters.
	 * @throws IOException if any exception is thrown by the appendable.
	 */
    public static void mimeEncode(Appendable wr, byte[] in, int in_row, String startOfLine) throws IOException
    {
		int shift = 0; int accum = 0; int index = 0;

        for (byte b : in)
	    {
            accum <<= 8; 
			accum |= b & 0xff;
			shift += 8;
			if (shift==24)
			{
				for (int i=0; i<4; i++)
				{
					// Reads as (accum >>> 18) & 0x3f, the top six bits of the 24-bit group.
					wr.append(encodeTable[accum >>> 12+6 & 0x3f]);
					accum <<= 6;
					index++;
					// in_row must be nonzero. A separator also follows the last character when the
					// count is a multiple of in_row.
					if (index % in_row == 0) wr.append(startOfLine);
				}
				shift = 0;
				accum = 0;
			}
        }

        // One leftover byte gives padding 2, two give 1, none gives 0.
        int padding = (3 - (shift / 8)) % 3;
        // Align the remaining bits with the top of the 24-bit group.
        accum <<= 24 - shift;
        // Eight leftover bits emit two characters, sixteen emit three.
        while (shift>0)
        {
        	wr.append(encodeTable[accum >>> 18 & 0x3f]);
			accum <<= 6;
			shift-= 6;
			index++;
			if (index % in_row == 0) wr.append(startOfLine);			
        }
        while (padding-- > 0) wr.append('=');
    }

	
		
	/**
	 * Decodes the given Base64 encoded StringBuffer, modifying the StringBuffer in-place.
	 * Tab, newline, carriage return and space characters are skipped; other characters outside the Base64 alphabet are ignored.
	 * @return the number of decoded bytes.
	 * @throws NullPointerException if <code>sb</code> is null.
	 */
	public static int decodeInPlace (StringBuffer sb)
    {
        final int eLen = sb.length();
        int dIx = 0, cache = 0, shift = 0;
		int padCount = 0;

		// Output is written over the front of sb. Four input digits give at most three bytes, so
		// writes never pass unread input.
		for (int sIx = 0; sIx<eLen; sIx++)
		{
            char c = sb.charAt(sIx);
			switch(c)
			{
			case '\t':
			case '\n':
			case '\r':
			case ' ' :
				break;
			case '=':
				// Padding is decoded as a zero digit; its bytes are dropped below.
				padCount++;
				c = 'A';
			default:
	            if (c<=127)
	            {
	                byte d = decodeTable[c];
	                if (d >= 0)
	                {
	                    cache = (cache<<6) | d;
	                    shift += 6;
	                    if (shift == 24)
	                    {
	                        // Each '=' drops one byte: "QQ==" leaves shift 8 and yields a single
	                        // byte.
	                        shift -= padCount * 8;
	                        while (shift > 0)
	                        {
	                            sb.setCharAt(dIx, (char)((cache >>> 16) & 0xff));
	                            cache <<= 8;
	                            shift -= 8;
	                            dIx++;
	                        }
	                        cache = 0;
	                        padCount = 0;
	                    }
	                }
	            }
	            break;
			}
		}

        // A final group of fewer than four digits is dropped.
        sb.setLength(dIx);
        return dIx;
	}
}
