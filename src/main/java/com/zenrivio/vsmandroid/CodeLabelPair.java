/*
 * Mutable pairing of an integer code with its display label.
 */
package com.zenrivio.vsmandroid;

class CodeLabelPair {
	public int code = 0;
	public String label = null;
	
	public CodeLabelPair(int code, String label) {
		this.code = code;
		this.label = label;
	}
}
