package com.ixsarix.fragments;

import android.view.View;
import android.widget.TextView;

/**
 * Runnable that shows a message in a TextView: it strips the view's compound drawables, sets the
 * stored text and makes the view visible.
 */
class DynamicBrandingTextUpdater implements Runnable {
    final TextView textView;
    final DynamicBrandingInitializeTaskFragment fragment;
    final String text;

	DynamicBrandingTextUpdater(DynamicBrandingInitializeTaskFragment fragment, TextView v, String text) {
		this.fragment = fragment;
		this.textView = v;
		this.text = text;
	}
	
    @Override
    public void run() {
        // Passing 0 for all four sides removes any left, top, right and bottom drawable, so only
        // the text remains.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); 
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }
}
