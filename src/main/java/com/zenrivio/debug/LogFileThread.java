package com.zenrivio.debug;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Package protected class used to write data to the log file.
 */
class LogFileThread extends Thread {
	// The time to wait for data to accumulate before writing to the card. The
	// thread will wait until this time has expired
	private final long flushDelayMs = 5000;

	// The maximum number of bytes the log file can be before being rotated
	private final long maxLogFileSize = 1048576; // 1MB

	// The maximum number of log file to retain
	private final int maxLogFiles = 10;

	// Writer to handle writing to the card
	private PrintWriter writer = null;

	// Buffer size above which unwritten data is discarded
	private final long maxBufferSize = 10240; // 10KB

	// Buffer to hold data until we are ready to commit it to the file
	private StringWriter buffer = new StringWriter(5120);

	// Our synchronization object
	public Object lock = new Object();

	LogFileThread() {
		// Its loop never ends, so it must not keep the process alive.
		setDaemon(true);
	}

	/**
	 * Verify if the log file size did not exceed the maximum allowed. If it
	 * has, then it should be rotated and a new log started.
	 * 
	 * @param mmsFolder
	 *            The File that points to the folder used to store the log
	 *            files.
	 */
	private void rotateLogIfNeeded(File mmsFolder) {
		File log = new File(mmsFolder, "MMS.log");
		if (log.exists() && log.length() > maxLogFileSize) {
			shiftLogFiles(mmsFolder);
			log.renameTo(new File(mmsFolder, "MMS1.log"));
		}
	}

	/**
	 * Shift all the log files to make room for a new log file. If the number of
	 * logs exceed the maximum allowed, all oldest log files must be deleted. So
	 * if we only allow 5 log files, only 4 are allowed to be shifted and the
	 * 5th file must be deleted.
	 * 
	 * @param mmsFolder
	 *            The File that points to the folder used to store the log
	 *            files.
	 */
	private void shiftLogFiles(File mmsFolder) {
		// Files are shifted from the highest index down, so each rename goes to a name that has
		// already been vacated. For example, MMS9 goes to MMS10, then MMS8 to MMS9.
		for (int index = maxLogFiles - 1; index >= 1; --index) {
			File logFile = new File(mmsFolder, "MMS" + index + ".log");
			if (logFile.exists() == true) {
				logFile.renameTo(new File(mmsFolder, "MMS" + (index + 1)
						+ ".log"));
			}
		}

		new File(mmsFolder, "MMS" + maxLogFiles + ".log").delete();
	}

	/**
	 * Append the given string to the thread's internal buffer.
	 * 
	 * @param s
	 *            The character sequence to be appended.
	 */
	public void append(CharSequence s) {
		buffer.append(s);
	}

	/**
	 * Append the stack trace contained within the given {@link Exception} to
	 * this thread to the end of the buffer. This should always be called after
	 * the first line of the log record has been appended to the buffer.
	 * 
	 * @param e
	 *            The {@link Exception} containing the stack trace to be
	 *            appended.
	 */
	public void appendStackTrace(Exception e) {
		e.printStackTrace(new PrintWriter(buffer));
	}

	/**
	 * Exceute the thread's job.
	 */
	@Override()
	public void run() {
		// Starting at 0 makes the first delta very large, so the first batch is written without
		// waiting.
		long time = 0;

		while (true) {
			// Wait until the buffer contains data to write to the log file

			synchronized (lock) {
				if (buffer.getBuffer().length() == 0) {
					try {
						// Wait until a thread signals us that it has
						// placed a record inside the buffer.
						lock.wait();
					} catch (InterruptedException ignore) {
					}
				}

				// The wait can end by interrupt or spurious wakeup with nothing buffered. The
				// check is repeated so an empty buffer is never written.
				if (buffer.getBuffer().length() == 0) {
					continue;
				}
			}

			long delta = System.currentTimeMillis() - time;

			// Wait until the flush delay has passed since the last write
			if (delta < flushDelayMs) {
				// If the clock went backwards (negative delta), the full 5000 ms delay is used.
				// Otherwise the thread sleeps only the rest of the 5 s since the last write.
				long sleepTime = (delta < 0 ? flushDelayMs
						: flushDelayMs - delta);

				try {
					sleep(sleepTime);
				} catch (InterruptedException ignore) {
					/*
					 * Ignore this.
					 */
				}
			}

			try {
				// If storage is not writable, the buffer is kept and grows until the cap in the
				// finally block discards it.
				File sdcard = Environment.getExternalStorageDirectory();
				if (sdcard.canWrite()) {
					File mmsFolder = new File(sdcard, "MMS");
					if (!mmsFolder.exists()) {
						mmsFolder.mkdir();
					}

					// Check to see if we must rotate the log
					rotateLogIfNeeded(mmsFolder);

					writer = new PrintWriter(new FileWriter(mmsFolder
							+ "/MMS.log", /* Append to the file */true));

					if (writer != null) {
						String record;
						// The buffer is copied and cleared under the lock, so no record appended
						// in between is lost. The file write then happens outside the lock.
						synchronized (lock) {
							record = buffer.toString();
							buffer.getBuffer().setLength(0); // clear the
																// contents
																// of the buffer
						}

						writer.write(record);
						writer.flush();
						writer.close();
					}
				}
			} catch (IOException ioe) {
				// Close the writer if one is open
				if (writer != null) {
					writer.flush();
					writer.close();
				}
				writer = null;

				Log.e("LoggingThread",
						"Could not write file " + ioe.getMessage());
			} finally {
				// Caps retained data at 10 KB (10240 chars) when writes keep failing or storage is
				// unavailable. Everything buffered is dropped, not just the overflow.
				synchronized (lock) {
					if (buffer.getBuffer().length() > maxBufferSize) { // clear the
																		// log
																		// buffer if
																		// it is too
																		// large
						buffer.getBuffer().setLength(0);
					}
				}
			}

			time = System.currentTimeMillis();
		}
	}
}
