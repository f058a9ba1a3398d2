/*
 * Touch listener that hides the soft keyboard whenever the view it is attached to is touched.
 */
package com.zenrivio.activation;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zenrivio.debug.Tracer;

class ScrollViewTouchListener implements OnTouchListener {

	final McAfeeAccountState accountState;

	ScrollViewTouchListener(McAfeeAccountState accountState) {
		super();
		this.accountState = accountState;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Tracer.i("McAfeeAccountState", "onTouch: in scrollview.");
		this.accountState.hideKeyboard(this.accountState.activity);
        // Returning false leaves the touch unconsumed, so the view still handles it and can scroll
        // normally.
        return false;
	}
}
