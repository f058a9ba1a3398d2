/*
 * Lets the keyboard submit the email field by running the same handling as a tap on the Next
 * button.
 */
package com.zenrivio.activation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenrivio.resources.R;

class EmailEditorActionListener implements TextView.OnEditorActionListener 
{
	final EmailEntryState state;
	
	EmailEditorActionListener(EmailEntryState state)
	{
		this.state = state;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		// Either a key-down event or the IME Done action submits. The method returns true in every
		// case, so each editor action is consumed.
		if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN)) || (actionId == EditorInfo.IME_ACTION_DONE)) 
		{
			EmailNextClickListener nextClickListener = new EmailNextClickListener(state);
			nextClickListener.onClick(state.activity.findViewById(R.id.ActivationButtonNext));
		}
		return true;
	}
}
