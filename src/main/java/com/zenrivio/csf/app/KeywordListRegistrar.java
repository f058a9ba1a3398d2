/*
 * Guards listener registration for a KeywordListModel with two flags under the object lock.
 * register takes a FirewallFrame reference that is held while registered, and unregister releases
 * it. unregister also sets closed, after which register does nothing.
 */
package com.zenrivio.csf.app;

import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallList;
import com.zenrivio.csf.frame.KeywordItem;
import com.zenrivio.utils.ref.Reference;

// Registers the model as change listener of its firewall list once, until closed.
class KeywordListRegistrar {
	final KeywordListModel model;

	private Reference<FirewallFrame> frameRef;
	private FirewallList<KeywordItem> service;
	private boolean registered;
	private boolean closed;

	KeywordListRegistrar(KeywordListModel model) {
		this.model = model;

		this.frameRef = null;
		this.service = null;
		this.registered = false;
		this.closed = false;
	}

	public synchronized void register() {
		if (registered || closed)
			return;

		this.frameRef = FirewallFrame.getInstance(model.mContext);

		if (frameRef != null) {
			this.service = (FirewallList<KeywordItem>) frameRef.get()
					.getService(model.mService);

			if (service != null) {
				service.registerOnChangeListener(model);
				this.registered = true;
			} else {
				// With no service, the reference is dropped at once so nothing is held while
				// unregistered; a later register call tries again.
				frameRef.release();
				this.frameRef = null;
			}
		}
	}

	public synchronized void unregister() {
		if (registered) {
			if (service != null)
				service.unregisterOnChangeListener(model);

			if (frameRef != null)
				frameRef.release();
		}
		// closed is set even when registration never happened, so a load that finishes late cannot
		// register after close.
		this.closed = true;
	}
}
