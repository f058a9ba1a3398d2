/*
 * Attaches an AbsBWListModel as change listener to the FirewallBWList service of an already
 * existing FirewallFrame, and detaches it again. register does nothing once registered or
 * released. unregister always sets released, so a register call that comes after it has no effect,
 * even if no registration ever succeeded.
 */
package com.zenrivio.csf.app;

import com.zenrivio.csf.frame.FirewallBWList;
import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.utils.ref.Reference;

class BWListRegistrar {

	private boolean registered;
	private boolean released;
	private Reference<FirewallFrame> frameRef;
	private FirewallBWList bwList;
	final AbsBWListModel model;
	
	BWListRegistrar(AbsBWListModel model) {
		this.model = model;
		frameRef = null;
		bwList = null;
		registered = false;
		released = false;
	}
	
	public synchronized void register() {
		if (!registered && !released) {
			frameRef = FirewallFrame.getExistInstance();
			if (null != frameRef) {
				bwList = (FirewallBWList)frameRef.get().getService(model.mService);
				if (bwList != null){
					bwList.registerOnChangeListener(model);
					registered = true;
				} else {
					// Without a list service the frame reference is given back at once, so a later
					// register call can try again.
					frameRef.release();
					frameRef = null;
				}
			}
		}
	}
	
	public synchronized void unregister() {
		if (registered) {
			if (null != bwList) {
				bwList.unregisterOnChangeListener(model);
			}
			if (null != frameRef) {
				frameRef.release();
			}
		}
		released = true;
	}
}
