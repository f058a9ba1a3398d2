/*
 * A Runnable that, when run, has the given fragment prepare its branding images.
 */
package com.ixsarix.managers;

class CoBrandingRefresh implements Runnable {
	final CoBrandingFragment fragment;
	
	CoBrandingRefresh (CoBrandingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.prepareBrandingImages();
	}
}
