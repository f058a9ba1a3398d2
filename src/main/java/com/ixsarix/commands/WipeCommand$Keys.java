package com.ixsarix.commands;

// Field keys of a wipe command; each constant's name is the key itself
public enum WipeCommand$Keys
{
	/**
	 * These names must match the field keys exactly. bu, wbf and frt are overwritten for SMS
	 * wipes.
	 */
	a, c, cl, m, e, mc, p, v, bu, wbf, frt, fr
}
