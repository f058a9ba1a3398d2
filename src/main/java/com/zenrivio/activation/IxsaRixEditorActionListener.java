/*
 * Editor action listener that submits the IxsaRix credentials when the keyboard reports a key-down
 * event or the Done action.
 */
package com.zenrivio.activation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenrivio.debug.Tracer;

class IxsaRixEditorActionListener implements OnEditorActionListener {
    final IxsaRixAccountState accountState;
    IxsaRixEditorActionListener(IxsaRixAccountState accountState) {
        super();
        this.accountState = accountState;
        
    }
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		Tracer.d("IxsaRixAccountState", "On Key down " + event + " actionId = " +
                             actionId);
        // Because && binds tighter than ||, this reads as (non-null key-down event) or Done, so a
        // null event with Done still submits. True is returned for every action, so every action
        // is consumed.
        if(event != null
           && event.getAction() == KeyEvent.ACTION_DOWN
           || actionId == EditorInfo.IME_ACTION_DONE) {
            this.accountState.submitCredentials();
        }
        return true;
	}
    
}
