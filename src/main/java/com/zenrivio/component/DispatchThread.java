/*
 * Runs a postponer's dispatch on a thread of its own, so stored broadcasts are sent off the
 * caller's thread.
 */
package com.zenrivio.component;

class DispatchThread extends Thread {
	final ComponentEventPostponer postponer;
	
	DispatchThread(ComponentEventPostponer postponer) {
		this.postponer = postponer;
	}
	
	@Override
	public void run() {
		postponer.dispatch();
	}
}
