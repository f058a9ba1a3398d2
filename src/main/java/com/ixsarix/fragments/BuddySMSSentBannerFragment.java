/*
 * Banner announcing SMS messages sent to buddies, driven by the shared BuddySMSSentState. While
 * the fragment is started it observes that state. Each update copies the state's count into
 * buddyCount and shows or hides the banner from it on the UI thread. Closing the banner, or the
 * activity finishing while the banner is shown, clears both the local count and the shared state.
 * The count survives recreation through the saved instance state.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.os.Bundle;

import com.zenrivio.fragment.toolkit.BannerFragment;
import com.zenrivio.resources.R;

import java.util.Observable;
import java.util.Observer;

public class BuddySMSSentBannerFragment extends BannerFragment implements Observer
{

	private final BuddySMSSentState sentState = BuddySMSSentState.getInstance();
	
	/**
	 * Holds the last count shown. While the banner is visible, a zero from the state does not
	 * overwrite it, so a shown banner stays up until it is closed.
	 */
	private int buddyCount = 0;
	
	private final Runnable hideRunnable = new BuddySMSBannerRefreshTask(this);
	
	final void updateTitle()
	{
		final String fmt;
		// Exactly one buddy uses the singular message; zero or several use the plural.
		if(1 == buddyCount)
		{
			fmt = getString(R.string.ws_buddy_sent_sms_msg_singular);
		}
		else
		{
			fmt = getString(R.string.ws_buddy_sent_sms_msg_plural);
		}
		
		setTitle(fmt);
	}
	@Override
	protected void onClose()
	{
		buddyCount = 0;
		sentState.clear();
	}
	@Override
	public void onDestroyView()
	{
		final Activity activity;
		
		activity = getActivity();
		if((activity.isFinishing())&&(getView().getVisibility() == android.view.View.VISIBLE))
		{
			buddyCount = 0;
			sentState.clear();
		}
		
		super.onDestroyView();
	}
	@Override
	protected void onInitializeAttributes(Activity activity)
	{
		super.onInitializeAttributes(activity);
		
		mAttrCloseable = true;
	}
	@Override
	public void onRestoreInstanceState(Bundle inState)
	{
		super.onRestoreInstanceState(inState);
		
		buddyCount = inState.getInt("mfe:buddy:buddy_count");
	}
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		outState.putInt("mfe:buddy:buddy_count", buddyCount);
	}
	@Override
	public void onStart()
	{
		super.onStart();
		
		sentState.addObserver(this);
		
		// Called once on start so the banner matches any count marked while the fragment was
		// stopped.
		update(null, null);
	}
	@Override
	public void onStop()
	{
		super.onStop();
		
		sentState.deleteObserver(this);
	}
	@Override
	protected void onVisibilityChanged(int visibility)
	{
		super.onVisibilityChanged(visibility);
		
		if(visibility == android.view.View.VISIBLE)
		{
			updateTitle();
		}
	}
	@Override
	public void update(Observable observable, Object data)
	{
		final Activity activity;
		final int buddyCount;
		final boolean visible;
		
		activity = getActivity();
		if(activity != null)
		{
			// Observable notifies on whichever thread called mark or clear, so a call from another
			// thread re-runs update on the UI thread and returns.
			if(android.os.Looper.myLooper() != android.os.Looper.getMainLooper())
			{
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						update(null, null);
					}
				});
				return;
			}
			
			buddyCount = sentState.getBuddyCountOfEvent();
			
			if((buddyCount != 0)||(getView().getVisibility() != android.view.View.VISIBLE))
			{
				this.buddyCount = buddyCount;
			}
			
			visible = (this.buddyCount != 0);
			
			// When visible equals isHidden, the shown state is wrong and is flipped; a banner that
			// is already shown gets hideRunnable posted on the UI thread instead.
			if(visible == isHidden())
			{
				setHidden((visible) ? (false) : (true));
			}
			else if(visible)
			{
				activity.runOnUiThread(hideRunnable);
			}
		}
	}
}
