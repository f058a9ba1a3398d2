package com.zenrivio.wp.sdk;

/**
 * Exceptions thrown by the WP SDK
 * <p> Includes precondition failures (invalid arguments)
 * and external exceptions encountered while sending or processing data. 
 */
public final class WPSDKException extends Exception {
	private Exception external;
	
	/**
	 * Creates a new WPSDKException wrapping an external exception
	 * @param external 		the external exception
	 */
	WPSDKException(Exception external) {
		super("External exception caught.");
		this.external = external;
	}
	
	/**
	 * Creates a new WPSDKException with a string describing the exception
	 * @param s 		string describing the exception.
	 */
	WPSDKException(String s) {
		super(s);
		this.external = null;
	}
	
	/**
	 * Gets the external exception.
	 * @return		The external exception this exception was created with, or null if none.
	 */
	public Exception getExternal() {
		return external;
	};
}
