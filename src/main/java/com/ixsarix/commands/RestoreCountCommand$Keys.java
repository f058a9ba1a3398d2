package com.ixsarix.commands;

/**
 * The names are already lowercase, so the toLowerCase() applied when keys are added leaves them
 * unchanged.
 */
public enum RestoreCountCommand$Keys {
	c, 	// Count of Contacts
	m,		// Count of Messages
	a,		// Additional count
	rt, 	// rt = Restore Type
	ver
}
