/*
 * Click handler that asks the shared email-entry state to complete activation.
 */
package com.zenrivio.activation;

import android.view.View;

class EmailEntryClickListener implements View.OnClickListener 
{
	final EmailEntryState state;
	
	EmailEntryClickListener(EmailEntryState state)
	{
		this.state = state;
	}

	@Override
	public void onClick(View v) 
	{
		state.completeActivation();
	}

}
