/*
 * Manages one reusable row in the notifications list. bind inflates the row layout once, adds the
 * notification's own content view and inserts the row into the parent at the given index. unbind
 * detaches both and lets the notification destroy its content view. The notification stays held
 * from bind until unbind, so clicks after unbind do nothing.
 */
package com.zenrivio.notificationtray;

import android.app.PendingIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
/**
 *   View holder for UI notifications
 */
class NotificationViewHolder implements View.OnClickListener
{
	View rootView;
	View suspendView;
	ViewGroup contentContainer;
	View contentView;
	Notification notification;
	NotificationTray tray;

	NotificationViewHolder(final NotificationTray tray)
	{
		this.tray = tray;
	}

	public void unbind()
	{
		if (rootView != null)
		{
			final ViewParent rootParent = rootView.getParent();
			if (null != rootParent && rootParent instanceof ViewGroup)
			{
				((ViewGroup) rootParent).removeView(rootView);
			}

			if (contentView != null)
			{
				this.contentContainer.removeView(this.contentView);
				// This runs only when bind got a non-null view from onCreateView, so the
				// notification's content view is destroyed only if it was created.
				this.notification.mContent.onDestroyView();
			}

			// Note: rootView can be reused
			notification = null;
			contentView = null;
		}
	}

	public void bind(final Notification notification, final LayoutInflater inflater, final ViewGroup parent, final int index)
	{
		this.notification = notification;

		// Inflate the references UI if not already
		if (null == rootView)
		{
			rootView = inflater.inflate(
						    R.layout.notification_item, 
						    parent, 
						    false);

			rootView.setOnClickListener(this);

			suspendView = rootView.findViewById(R.id.suspend);
			suspendView.setOnClickListener(this);

			contentContainer = (ViewGroup) rootView.findViewById(R.id.contentContainer);
		}
		
		// Add the UI for this notification to it
		contentView = this.notification.mContent.onCreateView(inflater);
		if (contentView != null)
		{
			contentContainer.addView(contentView);
		}
		
		// Hide the suspend button when flag 1 is set
		if (!this.notification.hasFlag(1))
		{
			suspendView.setVisibility(View.VISIBLE);
		}
		else
		{
			suspendView.setVisibility(View.GONE);
		}

		// Attach the filled in UI to the fragment where it's needed
		parent.addView(this.rootView, index);
	}

	@Override
	public void onClick(View v)
	{
		PendingIntent intent = null;
		boolean canceled = false;

		if (null != notification)
		{
			if (v == this.rootView)
			{
				intent = notification.mContentIntent;
				// A row click cancels only when flag 2 is set, while the suspend control always
				// cancels.
				canceled = notification.hasFlag(2);
			}
			else if (v == this.suspendView)
			{
				intent = notification.mDeleteIntent;
				canceled = true;
			}
		}
		
		if (null != intent)
		{
			try
			{
				intent.send();
			}
			catch (Exception e)
			{
				// A send failure is only logged. The cancel below still runs.
				if (Tracer.isLoggable("NotificationsFragment", Log.DEBUG))
				{
					Tracer.d("NotificationsFragment", 
						"onClick(" 
						+ notification.toString()  
						+ "), send: " 
						+ intent.toString(), 
						e);
				}
			}
		}

		if (canceled)
		{
			this.tray.cancel(notification.mId);
		}
	}
}
