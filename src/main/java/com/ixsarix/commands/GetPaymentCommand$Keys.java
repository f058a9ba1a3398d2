package com.ixsarix.commands;

/**
 * getp is sent as 1; err, pm and url are read from the reply.
 */
public enum GetPaymentCommand$Keys {
	getp, err, pm, url
}
