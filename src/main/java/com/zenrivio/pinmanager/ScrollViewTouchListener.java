/*
 * Hides the soft keyboard whenever the view it is attached to is touched, and logs the touch.
 */
package com.zenrivio.pinmanager;

import android.view.MotionEvent;
import android.view.View;

import com.zenrivio.debug.Tracer;

class ScrollViewTouchListener implements View.OnTouchListener {
    final ChangePinActivity activity;

    ScrollViewTouchListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        Tracer.i("ChangePinActivity", "onTouch: in scrollview.");

        activity.hideKeyboard();
        // Returning false leaves the touch unconsumed, so the view still scrolls and handles it as
        // usual.
        return false;
    }
}
