package com.zenrivio.mss.registration.commands;

/**
 * Enum to store keys for MActivateCommand
 */
public enum MActivateCommand$Keys {
	
	p, // pin code
	ver, // version
	f,
	s,
	m, // device type
	vid, // vendor id
	rid, // release id
	mp, // MasterPin
	pn, // phone number
	bld,
	mc,
	asp,
	dt,
	dc,
	mcc,
	dfn,
	lo, // locale
	tel,
	ac,
	ae, // Account Email ID (Activation Email)
	pw,
	at,
	ws,
	rws, // RegWizSKU
	ipid,
	mig,
	email,
	e, 
	/**
	 * Keys su through maid come from the server response. Their parse order and widths are fixed
	 * in parseServerResponse, not by their order here.
	 */
	su, // Success: 1 or Failure: 0 for receive activation response.
	fr, // Failure reason
	ki, // Key ID
	ss, // Server Seq Num
	cs, // Client Seq Num
	sk, // Secret Key
	ph, // WS PIN
	lt,
	sl,
	ucs, // MSS enums, in order: free, trial, paid, display
	surl, // server url
	ack_pn,
	sd,
	on, // operator name
	bid,
	pc,
	maid, // eBiz account id
	payt,
	sdate,
	lc,
	;
	
}
