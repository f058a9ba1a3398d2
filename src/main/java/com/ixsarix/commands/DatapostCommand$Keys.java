package com.ixsarix.commands;

/**
 * Key names sent with every upload chunk; all default to "0".
 */
public enum DatapostCommand$Keys {
	/**
	 * Response type: 0 for ack and 1 for resume.
	 */
	t,
	/*
	 * Set / Get ,Length of file in base 10
	 */
	f,
	/**
	 * Set/Get in base 10 for the next chunk of data to be sent to the server.
	 */
	o,
	/**
	 * set/get , length of the data in base 10
	 */
	l,
	/**
	 * Version of the application.
	 */
	ver;
}
