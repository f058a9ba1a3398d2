package com.ixsarix.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty onClick, so clicking its button starts nothing beyond the
 * dialog's own handling.
 */
class BuyNowNoOpListener implements DialogInterface.OnClickListener {
	final BuyNowMenuFragment fragment;
	BuyNowNoOpListener(final BuyNowMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
	
}
