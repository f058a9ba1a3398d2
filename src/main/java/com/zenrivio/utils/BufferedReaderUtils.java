/*
 * Reads a file line by line through its own 256-byte buffer on top of FileInputStream. getNextSym
 * refills m_bufData whenever m_iCurPos reaches m_iDataLen and hands out one byte at a time.
 * readLine gathers bytes up to a newline, and the byte-array readLine copies that line into a
 * caller's buffer. close sets the buffer to null, so no reads may follow it.
 */
package com.zenrivio.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BufferedReaderUtils extends FileInputStream {
	protected static final int INTERNAL_BUF_LEN = 256;
	protected byte[] m_bufData = new byte[INTERNAL_BUF_LEN];
	protected int m_iCurPos = 0;
	protected int m_iDataLen = 0;

	public BufferedReaderUtils(String file) throws FileNotFoundException {
		super(file);
	}

	public void close() throws IOException {
		m_bufData = null;
		m_iCurPos = 0;
		m_iDataLen = 0;
		super.close();
	}

	/**
	 * Returns the next byte as a value from 0 to 255, or -1 at end of file or on an IOException.
	 */
	protected short getNextSym() {
		short sret = -1;
		int rr = 0;
		try {
			// A refill happens only when every buffered byte has been consumed; rr stays 0 while
			// bytes remain, which lets the next check pass.
			if (m_iCurPos == m_iDataLen) {
				rr = this.read(m_bufData, 0, m_bufData.length);
				if (rr > 0) {
					m_iDataLen = rr;
					m_iCurPos = 0;
				}
			}
			// rr is -1 only when the refill reached end of file. The mask turns a byte such as
			// 0xFF into 255, so it can't be taken for the end marker.
			if (rr != -1)
				sret = (short) (m_bufData[m_iCurPos++] & 0xFF);
		} catch (IOException ioe) {
		}

		return sret;
	}

	public int readLine(byte[] buffer, int iLen) throws IOException {
		int iRet = -1;
		String sLine = readLine();
		// A null line is copied as zero bytes, using the default charset. When the encoded line is
		// longer than iLen, -1 is returned and buffer is left untouched.
		byte[] bLine = (sLine == null) ? new byte[0] : sLine.getBytes();
		if (bLine.length <= iLen) {
			System.arraycopy(bLine, 0, buffer, 0, bLine.length);
			iRet = bLine.length;
		}
		return iRet;
	}

	public String readLine() throws IOException {
		String sRet = null;
		final int allocateStep = 128;

		// Nothing buffered and no bytes available raises IOException, which is how callers see the
		// end of the file.
		if (m_iCurPos == m_iDataLen && this.available() <= 0) {
			throw new IOException();
		}

		byte[] curArr = new byte[allocateStep];
		int iCurPos = 0;
		short sCh;
		while ((sCh = getNextSym()) != -1 && sCh != '\n') {
			// The array grows by 128 bytes each time it fills, e.g. a 300-byte line ends up in a
			// 384-byte array.
			if (iCurPos >= curArr.length) {
				byte[] newArr = new byte[curArr.length + allocateStep];
				System.arraycopy(curArr, 0, newArr, 0, curArr.length);
				curArr = newArr;
			}
			curArr[iCurPos++] = (byte) sCh;
		}

		// Only a line ended by '\n' loses its trailing '\r' bytes, so "ab\r\r\n" yields "ab". A
		// last line with no newline keeps them.
		if (sCh == '\n') {
			while (iCurPos > 0) {
				if (curArr[iCurPos - 1] == '\r') {
					iCurPos--;
				} else {
					break;
				}
			}

		}

		// An empty line such as a lone "\n" returns null, the same as when no data is left.
		if (iCurPos > 0) {
			sRet = new String(curArr, 0, iCurPos);
		}
		return sRet;
	}
}
