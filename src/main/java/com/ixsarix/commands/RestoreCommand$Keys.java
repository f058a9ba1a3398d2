package com.ixsarix.commands;

/**
 * Each constant's name, through toString(), is the key looked up in the command.
 */
public enum RestoreCommand$Keys {
	
	t,			//Restore ID
	sz,			//size
	cc,			//contact count
	mc,			//message count
	ac,			//additional count
	pc,			//pin count
	c,			//restore contact
	a,			//restore additional
	m,			//restore message
	p,			//restore pin
	v			//version
	

}
