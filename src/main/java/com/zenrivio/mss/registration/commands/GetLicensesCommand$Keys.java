package com.zenrivio.mss.registration.commands;

/**
 * Constant names double as JSON keys, matched by name() in populateKeysFromJson.
 */
public enum GetLicensesCommand$Keys {
	/*
	 * AFFID and EBIZ SKU pair.
	 */
	asp,
	/*
	 * The locale of the device, e.g. en-US
	 */
	lo, /*
		 * The email address of the user.
		 */
	ae, /*
		 * The password of the user account.
		 */
	pw, /*
		* The 3 digit mobile country code.
		*/
	mcc,
	/*
	* Ebiz Reg Wiz sku parameter.
	*/
	rws,
	/*
	* The Branding Id
	*/
	bid, /*
		 * The IMEI/MEID/ESN of the device.
		 */
	i, fr, llist, 
}
