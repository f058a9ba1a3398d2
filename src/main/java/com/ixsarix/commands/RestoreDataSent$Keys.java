package com.ixsarix.commands;

/**
 * Constant names are the key strings. t carries the restore ID passed to getDataFromServer.
 */
public enum RestoreDataSent$Keys {
	t,		//Restore ID
	ver
}
