package com.zenrivio.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Implementation for the {@link Logger} interface that writes the messages to a
 * log file as well as logcat.
 */
public class FileLogger implements Logger {
	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context for this component.
	 */
	public FileLogger(Context context) {
		// Enable logging if it is not enabled yet and the application is
		// debuggable.
		if (LogWriter.enabled == false) {
			// Logging is only switched on here, never off. The flag is static, so one debuggable
			// context enables it for every logger.
			ApplicationInfo appinfo = context.getApplicationInfo();
			if ((appinfo.flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				LogWriter.enabled = true;
			}
		}
	}

	/**
	 * Forward the given message to the {@link LogWriter}.
	 * 
	 * @param priority
	 * @param tagName
	 * @param message
	 */
	private void log(int priority, String tagName, String message) {
		LogWriter.logMessage(priority, tagName, message);
	}

	/**
	 * Forward the given message and {@link Throwable} to the {@link LogWriter}
	 * .
	 * 
	 * @param priority
	 * @param tagName
	 * @param message
	 * @param t
	 */
	private void logWithThrowable(int priority, String tagName, String message,
			Throwable t) {
		// The stack trace becomes part of the message text, so it reaches both logcat and the log
		// file.
		message = message + '\n' + Log.getStackTraceString(t);

		LogWriter.logMessage(priority, tagName, message);
	}

	/**
	 * {@inheritDoc}
	 */
	public void d(String tagName, String message) {
		log(Log.DEBUG, tagName, message);
	}

	/**
	 * {@inheritDoc}
	 */
	public void d(String tagName, String message, Throwable t) {
		logWithThrowable(Log.DEBUG, tagName, message, t);
	}

	/**
	 * {@inheritDoc}
	 */
	public void e(String tagName, String message) {
		log(Log.ERROR, tagName, message);
	}

	/**
	 * {@inheritDoc}
	 */
	public void e(String tagName, String message, Throwable t) {
		logWithThrowable(Log.ERROR, tagName, message, t);
	}

	/**
	 * {@inheritDoc}
	 */
	public void i(String tagName, String message) {
		log(Log.INFO, tagName, message);
	}

	/**
	 * {@inheritDoc}
	 */
	public void i(String tagName, String message, Throwable t) {
		logWithThrowable(Log.INFO, tagName, message, t);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isLoggable(String tagName, int priority) {
		return LogWriter.isLoggable(tagName, priority);
	}

	/**
	 * {@inheritDoc}
	 */
	public void v(String tagName, String message) {
		log(Log.VERBOSE, tagName, message);
	}

	/**
	 * {@inheritDoc}
	 */
	public void v(String tagName, String message, Throwable t) {
		logWithThrowable(Log.VERBOSE, tagName, message, t);
	}

	/**
	 * {@inheritDoc}
	 */
	public void w(String tagName, String message) {
		log(Log.WARN, tagName, message);
	}

	/**
	 * {@inheritDoc}
	 */
	public void w(String tagName, String message, Throwable t) {
		logWithThrowable(Log.WARN, tagName, message, t);
	}
}
