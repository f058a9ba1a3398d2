/*
 * Holds an infected object together with a long stamp and the manager passed in, all set at
 * construction.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

class InfectionRecord {
	final InfectionListMgr manager;
	long stamp;
	InfectedObjectBase base;

	public InfectionRecord(InfectionListMgr manager, long stamp,
			InfectedObjectBase object) {
		this.manager = manager;
		this.stamp = stamp;
		this.base = object;
	}
}
