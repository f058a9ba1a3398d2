/*
 * Runnable that, when run, hands its stored infected object to the shared infection list manager's
 * refreshObjects.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;

class RefreshObjectsTask implements Runnable {
	private InfectedObjectBase object;

	public RefreshObjectsTask(InfectedObjectBase object) {
		this.object = object;
	}

	@Override
	public void run() {
		InfectionListMgr.getInstance().refreshObjects(object);
	}
}
