/*
 * Checked exception carrying a message for malformed or rejected JSON input.
 */
package com.zenrivio.wp.sdk;

class JsonParseException extends Exception {
	public JsonParseException(final String error) {
		super(error);	
	}
}
