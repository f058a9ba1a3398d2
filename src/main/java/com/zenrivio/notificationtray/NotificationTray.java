package com.zenrivio.notificationtray;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.resources.R;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Observable;

/**
 *   Generates and manages the notification tray icons.
 *   Note: periodically rotates the icons to display notification info.
 */
public class NotificationTray extends Observable
{
	// Minimum time between rotations
	private static final long ANIMATION_MINIMUM_DURATION = 3000;

	/**
	 * One instance each, so every post hands the handler the same Runnable object.
	 */
	private final Runnable refreshRunnable = new RefreshRunnable(this);
	private final Runnable notifyRunnable = new NotifyObserversRunnable(this);

	private static NotificationTray instance = null;

	/**
	 * Built lazily on first use and shared by every tray; the static synchronized ensure methods
	 * guard creation.
	 */
	private static PendingIntent contentIntent = null;
	private static PendingIntent deleteIntent = null;

	private final Context appContext;
	private final Handler handler;

	/**
	 * Integer.MIN_VALUE makes every priority visible until a threshold is set.
	 */
	private int visiblePriorityThreshold = Integer.MIN_VALUE;

	// Keeps track of all notifications by their ids
	private final HashMap<Integer, Notification> notificationsById 
		= new HashMap<Integer, Notification>();

	// Keeps track of all visible notifications, i.e. those whose priority
	// is not below the visible priority threshold
	private final LinkedList<Notification> visibleNotifications
		= new LinkedList<Notification>();

	// Keeps track of all pending tickers to display in the tray
	private final LinkedList<PendingTicker> pendingTickers
		= new LinkedList<PendingTicker>();

	/**
	 * True while a refresh is posted or running; keeps scheduleRefresh from posting a second one.
	 */
	private boolean refreshScheduled = false;

	/**
	 * Mirror of what was last sent to the NotificationManager; updateTrayContent compares against
	 * it to skip unchanged updates.
	 */
	private final TrayState trayState = new TrayState();
	
	// Time stamp of the last tray icon rotation (nanoseconds)
	private long lastRefreshNanos = 0L;


	/**
	 *   Create PendingIntent used for the notification content.
	 *   @param context the context used to create the intent.
	 */
	private static synchronized void ensureContentIntent(Context context)
	{
		// Built at most once per process; later calls reuse the same intent whatever context they
		// pass.
		if (null == contentIntent)
		{
			contentIntent = new NotificationHelperService.PendingIntentBuilder(context, 1).getPendingIntent();
		}
	}


	/**
	 *   Create PendingIntent used for the notification delete action.
	 *   @param context the context used to create the intent.
	 */
	private static synchronized void ensureDeleteIntent(Context context)
	{
		if (null == deleteIntent)
		{
			deleteIntent = new NotificationHelperService.PendingIntentBuilder(context, 2).getPendingIntent();
		}
	}

	
	/**
	 *   Create PendingIntent used for the ticker notification.
	 */
	private static PendingIntent tickerIntent = null;
	private static synchronized void ensureTickerIntent(Context context)
	{
		if (null == tickerIntent)
		{
			tickerIntent = new NotificationHelperService.PendingIntentBuilder(context, 0).getPendingIntent();
		}
	}


	/**
	 *   Constructor with application context. Implemented as a singleton.
	 *   Starts with the tray icon hidden.
	 */
	private NotificationTray(Context context)
	{
		super();

		// The application context keeps the singleton from holding on to an Activity.
		this.appContext = context.getApplicationContext();
		// Refreshes and observer notifications run on this handler's thread, not on the caller's.
		this.handler = BackgroundWorker.getHandler();

		// initialize the tray in hidden state
		final NotificationManager notifyManager = (NotificationManager)appContext
							      .getSystemService(
								  Context.NOTIFICATION_SERVICE);
		// Removes any icon left under the tray id so the system matches trayState.showing = false.
		notifyManager.cancel(4369);
	}


	/**
	 *   Enqueues a notification to be shown
	 *   @param node the notification to enqueue
	 */
	private void addNotification(final Notification node)
	{
		// Visible membership follows the current threshold. setVisibliePriorityThreshold rebuilds
		// the list whenever it changes, so removeNotification can rely on the same test.
		if (node.mPriority >= visiblePriorityThreshold)
		{
			this.visibleNotifications.add(node);
			if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
			{
				Tracer.d("NotificationTray", "Added to visible list: " + node.toString());
			}
		}

		// Don't enqueue a not-to-ticker node
		if (!node.hasFlag(4))
		{
			// The ticker carries its own priority; refreshTray checks it against the threshold
			// only when dequeued.
			final PendingTicker newTicker = new PendingTicker();
			newTicker.ticker = node.mTickerText;
			newTicker.priority = node.mPriority;
			newTicker.notification = node;
			this.pendingTickers.add(newTicker);
			Tracer.d("NotificationTray", "Added to pending ticker list");
		}
	}
	
	
	/**
	 *   Constructs and issues the tray notification that is displayed by
	 *   the system when the specified state is different from what is 
	 *   currently being shown.
	 *   @param ticker the ticker text to display
	 *   @param number the number of notifications displayed in the content
	 *   @param event the event end information details to display (may be null)
	 *   @return true if the state of the tray has changed. Otherwise, false.
	 */
	private boolean updateTrayContent(final CharSequence ticker, final int number, final Notification event)
	{
		if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
		{

		    Tracer.d("NotificationTray",
			     "updateTrayContent: ticker = "
				  + (ticker != null ? ticker : "null")
				  + ", number = " + Integer.toString(number)
				  + ", event = "
				  + (event != null ? event.toString() : "null"));

		    Tracer.d("NotificationTray",
			     "old status: showing = "
				  + Boolean.toString(this.trayState.showing)
				  + ", ticker = "
				  + (this.trayState.ticker != null ? this.trayState.ticker
				       : "null") + ", number = "
				  + Integer.toString(this.trayState.number)
				  + ", event = "
				  + (this.trayState.event != null ? this.trayState.event
				       .toString() : "null"));
		}

		// A non-null ticker always counts as a change, so each ticker is shown, even the same text
		// twice. The last clause covers number staying 0 while an icon is still up, e.g. after
		// cancelAll forces showing.
		boolean stateChanged = (null != ticker)
					    || (number != this.trayState.number)
					    || (event != this.trayState.event)
					    || (this.trayState.showing && (0 == number));

		if (stateChanged)
		{
			final NotificationManager notifyManager = (NotificationManager) appContext
							    .getSystemService(Context.NOTIFICATION_SERVICE);

			// Stored before issuing so the next call compares against what is now shown.
			this.trayState.ticker = ticker;
			this.trayState.number = number;
			this.trayState.event = event;

			if ((null == ticker) && (0 == number))
			{
				// Nothing to show: remove the tray icon
				this.trayState.showing = false;
				notifyManager.cancel(4369);

				Tracer.d("NotificationTray", "Cancled tray icon.");
			}
			else
			{
				ensureDeleteIntent(this.appContext);

				final android.app.Notification sysNode 
					= new android.app.Notification();
				sysNode.icon = R.drawable.shell;
				sysNode.tickerText = this.trayState.ticker;
				sysNode.deleteIntent = deleteIntent;
				
				// Case 1 and the default read event.mTickerText, so callers must pass a non-null
				// event whenever number >= 1.
				switch(number)
				{
				    case 0: // ticker only
					ensureTickerIntent(this.appContext);
					
					sysNode.setLatestEventInfo(
						this.appContext, 
						LicenseManager.getInstance(this.appContext)
							.getApplicationName(),
						this.trayState.ticker, 
						tickerIntent);
					
					Tracer.d("NotificationTray", "To show ticker tray icon.");					
					break;
					
				    case 1: // single notification
					ensureContentIntent(this.appContext);
					
					sysNode.setLatestEventInfo(
						this.appContext, 
				 		this.appContext.getString(R.string.notification_one),
						event.mTickerText, 
						contentIntent);
					
					Tracer.d("NotificationTray", "To show single event tray icon.");					
					break;
					
				    default: // multiple notifications
					ensureContentIntent(this.appContext);
					
					sysNode.setLatestEventInfo(
 						this.appContext, 
						this.appContext.getString(R.string.notification_multiple, 
									    number),
						this.appContext.getString(R.string.notification_content_recent, 
									    event.mTickerText), 
						contentIntent);
					
					Tracer.d("NotificationTray", "To show multi event tray icon.");					
				}
				
				this.trayState.showing = true;
				// Notifying under the same id replaces the existing icon instead of adding a
				// second one.
				notifyManager.notify(4369, sysNode);
			}

		}

		return stateChanged;
	}

	
	/**
	 *   Posts an update notification to observers. No-op if 
	 *   observers have been already notified for the currently
	 *   pending notification. Must be called from a synchronized block.
	 *   Post doesn't block so it can be called from a synchronized block.
	 */
	private void postObserverUpdate()
	{
		// The changed flag coalesces posts. Until NotifyObserversRunnable calls notifyObservers,
		// which clears it, further changes post nothing more.
		if (!hasChanged())
		{
			setChanged();
			this.handler.post(notifyRunnable);
		}
	}


	/**
	 *   Removes the specified notification from the internal structures.
	 *   Note: have no effect if the notification was not previously added. 
	 */
	private void removeNotification(final Notification node)
	{
		if (node.mPriority >= visiblePriorityThreshold)
		{
		    this.visibleNotifications.remove(node);
		    if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
		    {
			Tracer.d("NotificationTray", "Removed from visible list: " + node.toString());
		    }			
		}

		// No need to go over the ticker list if the node was notTicker
		if (!node.hasFlag(4))
		{
			boolean remove = false;
			final Iterator<PendingTicker> pt = this.pendingTickers.iterator();
			// The loop stops with the iterator just past the match, so pt.remove() drops that
			// ticker. Only the first match is removed. notify() removes the old node before
			// adding, so each node has at most one ticker.
			while (pt.hasNext() && !remove)
			{
				remove = pt.next().notification == node;
			}
			
			if (remove)
			{
				pt.remove();
				Tracer.d("NotificationTray", "Removed from pending ticker list.");
			}
		}
	}
	
	
	/**
	 *   Schedules a tray icon refresh if not already scheduled. 
	 */
	private void scheduleRefresh()
	{
		// While a refresh is pending, new requests ride on it.
		if (!this.refreshScheduled)
		{
			this.refreshScheduled = true;
			scheduleNextRefresh();
		}
	}


	/**
	 *   Schedules the next tray refresh
	 */
	private void scheduleNextRefresh()
	{
		final long runNanos = System.nanoTime();

		// Keeps at least 3000 ms between rotations. Example: a refresh 1200 ms ago gives 3000 -
		// 1200 = 1800 ms. Past 3000 ms the delay is negative and the handler runs it as soon as
		// possible.
		final long delay = ANIMATION_MINIMUM_DURATION
				       - ((runNanos - this.lastRefreshNanos) / (1000 * 1000));

		this.handler.postDelayed(refreshRunnable, delay);

		if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
		{
			Tracer.d("NotificationTray", "Scheduled next refresh action, delay = " + Long.toString(delay));
		}
	}


	/**
	 *   Tells the icon to rotate its content if necessary. Schedules the next
	 *   refresh action as necessary. Note: used only from the refresh
	 *   runnable so it can be package private.
	 */
	final void refreshTray()
	{
		synchronized(this)
		{
			CharSequence tickerSeq = null;
			
			// the top ticker is the first enabled ticker in the queue
			PendingTicker ticker = null;
			// Tickers below the current threshold are discarded, not kept for a later threshold.
			while (!this.pendingTickers.isEmpty())
			{
				ticker = this.pendingTickers.removeFirst();
				if (ticker.priority >= this.visiblePriorityThreshold)
				{
					break;
				}
				ticker = null;
			}

			if (null != ticker)
			{
				tickerSeq = ticker.ticker;
			}

			final int num = this.visibleNotifications.size();
			// The last visible notification supplies the content text of the tray icon.
			final boolean refreshed = this.updateTrayContent(
							tickerSeq, 
							num,
							( 0 != num ) ? this.visibleNotifications.getLast() : null);
			
			if (refreshed)
			{
				// Only an actual change restarts the 3000 ms interval.
				this.lastRefreshNanos = System.nanoTime();
				// Note: the refresh flag is updated below, under the assumption
				// that the visible state was updated as necessary
				
				Tracer.d("NotificationTray", "Updated refresh time stamp.");
			}

			if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
			{
				Tracer.d("NotificationTray", 
					 "Number of pending tickers = "
					 + Integer.toString(this.pendingTickers.size())
					 + ", number of visible ntofications = "
					 + Integer.toString(this.visibleNotifications.size()));
			}

			// schedule the next refresh if there are more tickers, or if a
			// ticker was just shown without visible notifications
			if ( !this.pendingTickers.isEmpty() 
				|| ( this.visibleNotifications.isEmpty() 
					&& (null != ticker) ) )
			{
				// A ticker shown with nothing visible needs one more pass. That pass runs with a
				// null ticker and 0, and the showing clause removes the icon.
				scheduleNextRefresh();
			}
			else
			{
				// Cleared under the lock, so a later scheduleRefresh posts anew.
				this.refreshScheduled = false;
			}
		} // end synchronized
	}


	/**
	 *   Implementation of a singleton.
	 *   @param context built off of the application context
	 *   @return the tray singleton
	 */
	public synchronized static NotificationTray getInstance(Context context)
	{
		if (null == instance)
		{
			// Only the first caller's context is used; contexts passed later are ignored.
			instance = new NotificationTray(context);
		}

		return instance;
	}


	/**
	 *   Method that can be called to indicate that the icon has been
	 *   obscured or removed.
	 */
	void clearShowing()
	{
		synchronized(this)
		{
			// With showing false, a later update with number 0 and no ticker counts as no change
			// and skips the cancel.
			this.trayState.showing = false;
		} // end synchronized
	}


	/**
	 *   Cancels the notification with the given id.
	 *   @param notifyid the id of the notification to cancel
	 */
	public void cancel(int notifyid)
	{
		synchronized(this)
		{
			// remove from incoming and, if already there, from visible
			final Notification node = 
				this.notificationsById.remove(Integer.valueOf(notifyid));

			if (null != node)
			{
				this.removeNotification(node);

				// if the priority of the removed node was higher than the threshold
				// then the state of the tray needs to be updated
				if (node.mPriority >= this.visiblePriorityThreshold)
				{
					// Only visible nodes affect observers and the icon.
					this.postObserverUpdate();
					
					// With no icon up, no refresh is needed here.
					if (this.trayState.showing)
					{
						this.scheduleRefresh();
					}					
				}
			}
		} // end synchronized
	}


	/**
	 *   Cancel all notifications. Also cleans up internal data.
	 */
	public void cancelAll()
	{
		synchronized(this)
		{
			this.notificationsById.clear();
			this.visibleNotifications.clear();
			this.pendingTickers.clear();

			this.postObserverUpdate();

			// mark as showing so that the next refresh removes the icon
			this.trayState.showing = true;
			// The icon is removed on the refresh pass after this.
			this.scheduleRefresh();
		} // end synchronized
	}


	/**
	 *   Checks tray state
	 *   @return the number of notification nodes visible
	 */
	public int getNotificationCount()
	{
		synchronized (this)
		{
			return this.visibleNotifications.size();
		}
	}


	/**
	 *   Gets list of notifications visible. For use by tray observers.
	 *   @return observable notifications in list
	 */
	public Notification[] getNotifications()
	{
		synchronized (this)
		{
			// A fresh snapshot, so observers can read it outside the tray lock.
			final Notification[] notifications = new Notification[this.visibleNotifications.size()];

			return this.visibleNotifications.toArray(notifications);
		}
	}
	

	/**
	 *   Queues a ticker-only notification. Used to give the user feedback
	 */
	public void notify(final int priority, final CharSequence ticker)
	{
		synchronized(this)
		{
		    PendingTicker newTicker = new PendingTicker();

		    newTicker.ticker = ticker;
		    newTicker.priority = priority;
		    // null marks a ticker-only entry. removeNotification never matches it, so it leaves
		    // the queue only when refreshTray dequeues it.
		    newTicker.notification = null;

		    pendingTickers.add(newTicker);
		    if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
		    {
			Tracer.d(
				     "NotificationTray",
				     "Added to pending ticker list: p = "
					  + Integer.toString(priority) + ", text = "
					  + ticker);
		    }

		    scheduleRefresh();
		} // end synchronized
	}


	/**
	 *   Issues a new notification. Updates internal state immediately
	 */
	public void notify(Notification node)
	{
		// Cloned before taking the lock; the tray stores only the returned copy.
		final Notification copy = node.clone();

		synchronized (this)
		{
			// If a notification with the same id exists, remove it first
			final Notification old = notificationsById.put(copy.mId, copy);
			// Same id: the old node's visible entry and ticker are removed before the copy is
			// added.
			if (null != old)
			{
				removeNotification(old);
			}

			// Add to the structures that control what is shown
			addNotification(copy);

			// Check whether the observers have to be notified
			final boolean notify = (copy.mPriority >= this.visiblePriorityThreshold)
						|| ( old != null && old.mPriority >= this.visiblePriorityThreshold );
			// Observers are told if either the old or the new node is visible.
			if (notify)
			{
				postObserverUpdate();
			}

			// Always scheduled, since a ticker may have been queued.
			scheduleRefresh();
		}
	}


	/**
	 *   Method that allows external components to hide certain classes of 
	 *   notifications. 
	 */
	public void setVisibliePriorityThreshold(final int threshold)
	{
		synchronized(this)
		{
			if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
			{
				Tracer.d("NotificationTray",
					 "setVisibliePriorityThreshold() old = "
					      + Integer
						      .toString(this.visiblePriorityThreshold)
					      + ", new = "
					      + Integer.toString(threshold));
			}
			
			// Pending tickers are not refiltered here; refreshTray checks them against the new
			// threshold.
			if (threshold != this.visiblePriorityThreshold)
			{
				// Remove lower priority notifications; add higher priority
				this.visiblePriorityThreshold = threshold;
				
				// Clear the old list
				final int oldVisbleCount = this.visibleNotifications.size();
				this.visibleNotifications.clear();

				// Rebuild the visible list from all known notifications
				for (final Map.Entry<Integer, Notification> entry : this.notificationsById.entrySet())
				{
					final Notification node = entry.getValue();
					
					if (node.mPriority >= this.visiblePriorityThreshold)
					{
						// Insertion sort based on creation time
						boolean move = false;
						final ListIterator<Notification> ln = this.visibleNotifications.listIterator();
						while (ln.hasNext() && !move)
						{
							if (ln.next().creationTime > node.creationTime)
							{
								ln.previous();
								ln.add(node);
								move = true; // node has been inserted
							}
						}

						// insert after the last element if not already inserted
						if (!move)
						{
							this.visibleNotifications.add(node);
						}
					}
				}

				if (Tracer.isLoggable("NotificationTray", Log.DEBUG))
				{
					Tracer.d("NotificationTray", 
					 "setVisibliePriorityThreshold() oldVisbleCount = " 
					      + Integer.toString(oldVisbleCount) 
					      +", newVisbleCount = "
					      + Integer.toString(this.visibleNotifications.size()));
				}

				// Check whether the state of the icon has changed
				if (oldVisbleCount != this.visibleNotifications.size())
				{
					// Only a change in count notifies observers. A change that keeps the count
					// equal posts nothing.
					this.postObserverUpdate();
					
					if (this.trayState.showing || this.visibleNotifications.size() > oldVisbleCount)
					{
						this.scheduleRefresh();
					}					
				}
			}
		} // end synchronized
	}
}
