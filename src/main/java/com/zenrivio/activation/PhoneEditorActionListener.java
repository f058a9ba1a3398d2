/*
 * Editor action listener that lets the keyboard submit the phone number by calling the phone
 * submit listener's onClick with the view stored at construction.
 */
package com.zenrivio.activation;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class PhoneEditorActionListener implements OnEditorActionListener {

	final PhoneEntryState phoneEntryState;
	final PhoneSubmitClickListener submitListener;
	final View view;

	PhoneEditorActionListener(PhoneEntryState phoneEntryState,
			PhoneSubmitClickListener submitListener, View view) {
		super();
		this.phoneEntryState = phoneEntryState;
		this.submitListener = submitListener;
		this.view = view;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Operator precedence makes this (non-null event and key-down) or Done. True is returned
		// for every action, so the editor never falls back to its default handling.
		if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
				|| actionId == EditorInfo.IME_ACTION_DONE) {
			this.submitListener.onClick(this.view);
		}
		return true;
	}
}
