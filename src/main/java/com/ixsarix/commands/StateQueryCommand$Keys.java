package com.ixsarix.commands;

/**
 * Constant names are the key strings, read with getValue(name) or added lowercased. How each key
 * is handled is in StateQueryCommand.
 */
public enum StateQueryCommand$Keys
{
	s, 		        // IMSI
	ver, 	        // version
	mp, 	        // master_pin
	m, 		        // phone model
	ga, 	        // account no
	ge, 	        // email my device
	gb, 	        // buddies alert
	gs, 	        // safe sim change
	e, 		        // userEmailAddress
	b, 		        // buddies
	f, 		        // authSIM
	d, 		        // delete
	k, 		        // enc_key
	ki, 	        // encKeyId
	p, 		        // userPin
	al, 	        // Auto Lock on SIM Change
	lt, 	        // Lease Type
	sl, 	        // Subscription Left
	st, 	        // Stolen 1 = true
	il, 	        // From Server to lock immediately.
	pn, 	        // Phone Number
	payt,	        // Payment Type
    ucs,            // UCS - Comma separated list of enums
	err	        // Error
}
