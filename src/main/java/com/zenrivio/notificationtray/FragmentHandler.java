package com.zenrivio.notificationtray;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 *   Handler that refreshes the fragment on the UI thread
 */
class FragmentHandler extends Handler
{
	final NotificationsFragment fragment;

	/**
	 *   @param fragment the fragment this handler is associated with
	 *   @param looper the UI looper
	 */
	FragmentHandler(final NotificationsFragment fragment,
		    final Looper looper)
	{
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg)
	{
		// what 1 is the message NotificationsFragment sends. It runs refreshFragment on the main
		// thread.
		if (1 == msg.what)
		{
			this.fragment.refreshFragment();
		}
	}
}
