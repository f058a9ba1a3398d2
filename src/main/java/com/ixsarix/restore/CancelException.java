/*
 * Checked exception with no message or cause; only its type matters.
 */
package com.ixsarix.restore;

class CancelException extends Exception {
	public CancelException() {}
}
