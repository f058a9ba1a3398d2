package com.zenrivio.debug;

import android.text.format.DateFormat;
import android.util.Log;

/**
 * Package protected class that provides the logic to write the given message to
 * the log device (logcat). It also creates a {@link LogFileThread} to write the
 * same message to a log file.
 */
class LogWriter {

	/**
	 * Shared by all loggers. Below ASSERT priority, nothing is logged unless this is true.
	 */
	public static boolean enabled = false; // true if logging is enabled
	private static LogFileThread writerThread = null; // the log file writer
														// thread

	/**
	 * Log the given message out to the logcat and log file.
	 * 
	 * @param priority
	 * @param tagName
	 * @param msg
	 */
	public static void logMessage(int priority, String tagName, String msg) {
		// ASSERT-level messages are always written to logcat and to the file, whatever the enabled
		// flag says.
		if (priority >= Log.ASSERT) {
			Log.println(priority, tagName, "Thread:"
					+ Thread.currentThread().getId() + "\t " + msg);
			// The Throwable argument is always null here. A stack trace arrives already folded
			// into msg.
			appendRecord(tagName, msg, null);
		} else if (enabled == true) {
			if (priority >= Log.VERBOSE) {
				Log.println(priority, tagName, "Thread:"
						+ Thread.currentThread().getId() + "\t " + msg);
			}
			appendRecord(tagName, msg, null);
		}
	}

	/**
	 * Append the given data to a log record. Each message will include a date
	 * and time stamp for when it was sent off to the log, the tag name of the
	 * component that sent it, and the message to be logged.
	 * 
	 * @param tagName
	 *            The name associated with the log record.
	 * @param logMsg
	 *            The message containing the data to store in the log record.
	 * @param e
	 *            Exception; may be null.
	 */
	private static synchronized void appendRecord(String tagName, String logMsg,
			Exception e) {
		// The writer thread is started lazily on the first record. The method is synchronized, so
		// only one thread is ever created.
		if (writerThread == null) {
			writerThread = new LogFileThread();
			writerThread.start();
		}

		// All pieces of a record are appended under the lock, so the writer thread never takes
		// half a record. Records from different callers also never interleave.
		synchronized (writerThread.lock) {
			writerThread.append(DateFormat.format("MM/dd/yyyy kk:mm:ss", System
					.currentTimeMillis()));
			writerThread.append("\t");
			writerThread.append("T:");
			writerThread.append(Long.toString(Thread.currentThread().getId()));
			writerThread.append("\t");
			writerThread.append(tagName);
			writerThread.append("\t");
			writerThread.append(logMsg);
			if (e != null) {
				writerThread.append(" | ");
				writerThread.append(e.toString());
				writerThread.appendStackTrace(e);
			}
			writerThread.append("\n");
			// Wakes the writer thread if it is waiting on an empty buffer.
			writerThread.lock.notifyAll();
		}
	}

	/**
	 * Confirm whether or not the components at the given API may write an item
	 * to the log. Any request to log an assert message is granted, but message
	 * requests that are lower must have their logging enabled.
	 * 
	 * @param tagName
	 *            The log record name for the component that wants to log
	 *            information.
	 * @param priority
	 *            Priority level of the message to be logged.
	 * @return <code>true</code> if the record's message may be logged;
	 *         otherwise <code>false</code> is returned.
	 */
	public static boolean isLoggable(String tagName, int priority) {
		// Uses the same rule as logMessage. The tag name is ignored.
		return ((priority >= Log.ASSERT) ? true : enabled);
	}
}
