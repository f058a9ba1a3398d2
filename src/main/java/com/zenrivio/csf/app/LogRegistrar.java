/*
 * Attaches an AbsLogModel as change listener to the FirewallLog service of an already existing
 * FirewallFrame, and detaches it again. register does nothing once registered or released.
 * unregister always sets released, so any later register call has no effect.
 */
package com.zenrivio.csf.app;

import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallLog;
import com.zenrivio.utils.ref.Reference;

class LogRegistrar {

	private boolean registered;
	private boolean released;
	private Reference<FirewallFrame> frameRef;
	private FirewallLog log;
	final AbsLogModel model;
	
	LogRegistrar(AbsLogModel model) {
		this.model = model;
		frameRef = null;
		log = null;
		registered = false;
		released = false;
	}
	
	public synchronized void register() {
		if (!registered && !released) {
			frameRef = FirewallFrame.getExistInstance();
			if (null != frameRef) {
				log = (FirewallLog) frameRef.get().getService(model.mService);
				if (log != null){
					log.registerOnChangeListener(model);
					registered = true;
				} else {
					// Without a log service the frame reference is given back at once, so a later
					// register call can try again.
					frameRef.release();
					frameRef = null;
				}
			}
		}
	}
	
	public synchronized void unregister() {
		if (registered) {
			if (null != log) {
				log.unregisterOnChangeListener(model);
			}
			if (null != frameRef) {
				frameRef.release();
			}
		}
		released = true;
	}
}
