/*
 * Lists the registration command identifiers as enum constants, from CHECKACCOUNT to WIPE.
 */
package com.zenrivio.mss.registration.commands;

public enum Commands {
	CHECKACCOUNT, CHECKCODE, GETLICENSES,MACTIVATE,TACTIVATE,MTACTIVATE,RESETPASSWORD,UU,AUTHSIM,
	GP,LK,WIPE;
}
