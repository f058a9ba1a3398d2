/*
 * Runnable that, when run, registers its stored infected object with the shared infection list
 * manager.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

class DeleteObjectTask implements Runnable {
	private InfectedObjectBase object;

	public DeleteObjectTask(InfectedObjectBase o) {
		object = o;
	}

	@Override
	public void run() {
		InfectionListMgr.getInstance().registerInfected(object);
	}
}
