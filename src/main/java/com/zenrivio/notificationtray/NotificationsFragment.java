package com.zenrivio.notificationtray;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrivio.fragment.toolkit.CapabilityInstantiatable;
import com.zenrivio.fragment.toolkit.DialogicFragment;
import com.zenrivio.resources.R;
import com.zenrivio.utils.AttributeSetReader;
import com.zenrivio.utils.LightAttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

/**
 *   Components that shows the UI representation of the notification tray stste.
 *   Observes changes in the leter and updates the UI as necessary.
 */
public class NotificationsFragment extends DialogicFragment 
	implements CapabilityInstantiatable, Observer
{
	private NotificationTray tray;
	private LayoutInflater inflater;
	private View emptyView;
	private View contentView;
	private TextView summaryView;
	private ViewGroup container;

	private WeakReference<CapabilityInstantiatable.OnDetachObserver> detachObserverRef;

	/**
	 *   Keeps view holders for all entries, by notification id
	 */
	private final SparseArray<NotificationEntry> holdersById 
		= new SparseArray<NotificationEntry>();

	// Entries ordered by priority, in the order they appear in the container
	private final ArrayList<NotificationEntry> holders
		= new ArrayList<NotificationEntry>();

	// Createion generation of the UI data in the holder nodes. 
	// Used to remove stale holders
	private int generation = 0;
	
	/**
	 * The default layout. A "layout" attribute read in onInflate or onInstantiate replaces it
	 * before onCreateView.
	 */
	protected int mLayout = R.layout.notifications_fragment;
	protected LightAttributeSet mInstantiatedAttrs = null;

	/**
	 * Bound to the main looper so refreshFragment runs on the UI thread.
	 */
	private final Handler updateHandler = new FragmentHandler(this,
										  Looper.getMainLooper());


	/**
	 *   Sorts a incoming notification after the last element if it has
	 *   priority lower or equal to the priority of the last or before
	 *   the first elemnt with lower priority
	 *   @param x the notification to insert in order
 	 */
	private void addSorted(final NotificationEntry x)
	{
		// holders stays in descending priority. A new entry goes before the first entry with
		// priority <= its own, so it leads its equals. Example: [9,5,2] plus a new 5 inserts at
		// index 1, giving [9,5(new),5,2].
		for (int i = 0; i < this.holders.size(); i += 1)
		{
			if (this.holders.get(i).notification.mPriority
				    <= x.notification.mPriority)
			{
				this.holders.add(i, x);
				return;
			}
		}
		
		// Insert at the end if not yet inserted
		this.holders.add(x);
	}


	/**
	 *   Implementation of the UI update when an obsebver notification is received.
 	 */
	@Override
	public void update(Observable o, Object arg)
	{			
		synchronized(this)
		{
			// Null before onCreateView and after onDestroyView; there is nothing to update then.
			if (null == this.container)
			{
				return;
			}
			
			// New content generation. 
			this.generation += 1;

			// Obtain the complete up to date notification set
			// Note: getNotifications() allocates a new array
			Notification[] notifications = tray.getNotifications();
			// Entries missing from this snapshot keep the old generation and are dropped in
			// refreshFragment. A differing count catches removals, which the loop below cannot
			// see.
			boolean refresh = notifications.length 
				!= this.holdersById.size();
			
			for(final Notification n: notifications)
			{
				final NotificationEntry holder = this.holdersById.get(n.mId);
				
				if (null == holder)
				{
					final NotificationEntry e = new NotificationEntry(
												    this.tray, 
												    n,
												    this.generation);
					this.holdersById.put(n.mId, e);
					
					// Obey the priorities
					this.addSorted(e);
					
					// Always refresh when an item is added
					refresh = true;
				}	
				else
				{
					holder.generation = this.generation;
					
					// getNotifications returns the objects the tray stores, so a different object
					// under the same id means it was notified again.
					if (holder.notification != n)
					{
						final int oldPriority = holder.notification.mPriority;
						holder.notification = n;

						if (oldPriority != n.mPriority)
						{
							// Recalculate position
							this.holders.remove(holder);
							this.addSorted(holder);
						}
						
						// Always refresh when an item changes content
						refresh = true;
					}
				}
			}		

			// Off the UI thread, post the refresh to the UI thread instead
			if (refresh && (this.updateHandler.getLooper().getThread().getId() != Thread.currentThread().getId()) )
			{
				refresh = false;
				
				// Tray observers are called on the BackgroundWorker handler, so this is the usual
				// path. hasMessages keeps at most one refresh queued.
				if (!this.updateHandler.hasMessages(1))
				{
					this.updateHandler.sendEmptyMessage(1);
				}
			}
		
			if (!refresh)
			{
				return;
			}
		} // end synchronized
		
		// When we get here, we are in the UI thread
		this.refreshFragment();
	}
	
	// CapabilityInstantiated start /////////////////////////////////////////////	
	protected void loadAttributes(Activity activity, AttributeSet attrs)
	{
		onInitializeAttributes(activity);
		onLoadAttributs(activity, attrs);					
	}

			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(mLayout, container, false);
		
		// onStart and update rely on tray being set here.
		this.tray = NotificationTray.getInstance(getActivity());
		this.inflater = inflater;
		this.emptyView = view.findViewById(R.id.empty);
		this.contentView = view.findViewById(R.id.content);
		this.summaryView = (TextView)view.findViewById(R.id.summary);
	
		this.container = (ViewGroup)view.findViewById(R.id.container);
		
		return view;
	}


	@Override
	public void onStart()
	{		
		super.onStart();
		tray.addObserver(this);
		// Syncs with the current tray state now instead of waiting for the next change; this call
		// comes on the UI thread.
		update(null, null);
	}


	@Override
	public void onStop()
	{
		super.onStop();
		tray.deleteObserver(this);
	}


	/**
	 *   Loads attributes. Current attributes:
	 *     "layout": id
 	 */
	protected void onLoadAttributs(Activity activity, AttributeSet attrs)
	{
		AttributeSetReader reader = new AttributeSetReader(activity, attrs);
		
		for (int index = 0; index < reader.getAttributeCount(); index += 1)
		{
			String name = reader.getAttributeName(index);
			// Only the first "layout" attribute counts; an unreadable value falls back to the
			// current mLayout.
			if (name.equals("layout"))
			{
				mLayout = reader.getAttributeResourceValue(index, mLayout);
				break;
			}
		}
	}


	/**
	 *   Override in order to do activity-specific initialization
 	 */
	protected void onInitializeAttributes(Activity activity)
	{
	}
	

	@Override
	public void onInstantiate(Activity activity, AttributeSet attrs)
	{
		loadAttributes(activity, attrs);
		// Kept so onSaveInstanceState can store the same attributes for restore.
		mInstantiatedAttrs = new LightAttributeSet(attrs);
	}


	@Override
	public void onDestroyView()
	{
		synchronized(this)
		{
			// Unbinds the views before the maps are cleared; the next update rebuilds every entry.
			for(NotificationEntry i: this.holders)
			{
				// Remove all views
				i.holder.unbind();
			}
			
			this.holdersById.clear();
			this.holders.clear();
			
			this.inflater = null;
			this.emptyView = null;
			this.contentView = null;
			this.container = null;
		}

		super.onDestroyView();
	}


	/**
	 *   If an observer is attached, alert it when the fragment is detached
 	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		if (null != this.detachObserverRef)
		{
			final CapabilityInstantiatable.OnDetachObserver o = this.detachObserverRef.get();
			if (null != o)
			{
				o.OnDetach(this);
			}
		}
	}


	/**
	 *   Loads inflater attributes. 
	 *   @see #onLoadAttributs(Activity, AttributeSet) for more info
 	 */
	@Override
	public void onInflate(final Activity activity, 
				      final AttributeSet attrs, 
				      Bundle savedInstanceState)
	{
		super.onInflate(activity, attrs, savedInstanceState);
		loadAttributes(activity, attrs);
	}


	/**
	 *   Override in order to restore previously saved instance states
 	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		// Rebuilds the state from attributes saved by onSaveInstanceState; savedInstanceState must
		// be non-null here.
		Bundle savedAttributes = savedInstanceState.getBundle("mfe:savedAttributes");
		if (null != savedAttributes)
		{
			onInstantiate(getActivity(), new LightAttributeSet(savedAttributes));
		}
	}


	/**
	 *   Override in order to save widget states
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (null != mInstantiatedAttrs)
		{
			// Save for later
			Bundle attrsBundle = new Bundle();
			mInstantiatedAttrs.saveToBundle(attrsBundle);
			outState.putBundle("mfe:savedAttributes", attrsBundle);
		}
	}
	
	
	/**
	 *   Triggers the fragment refresh. Must be called from the UI thread
 	 */
	protected void refreshFragment()
	{
		synchronized(this)
		{
			// rebind changed entries and drop stale ones
			for (final ListIterator<NotificationEntry> l = this.holders
								      .listIterator(); l
				.hasNext();)
			{
				// An entry is touched only if it is stale or its current notification differs from
				// the bound one. New entries have nothing bound yet, so they bind here.
				final NotificationEntry i = l.next();

				// skip holder if unmodified
				if ( (i.generation != this.generation) 
					|| (i.notification != i.holder.notification) )
				{

					// remove or update
					i.holder.unbind();

					if (i.generation != this.generation)
					{
						// Removed by the id of the entry's last notification, which is still set.
						this.holdersById.remove(i.notification.mId);
						l.remove();
					}
					else
					{
						// previousIndex is this entry's position in holders. Entries before it are
						// already attached, so the view lands in list order.
						i.holder.bind(i.notification, inflater, this.container,
								l.previousIndex());
					}
				}

			}

			if (null != this.emptyView)
			{
				if (this.holders.isEmpty())
				{
					this.emptyView.setVisibility(View.VISIBLE);
					// contentView is assumed present whenever emptyView is.
					this.contentView.setVisibility(View.GONE);
				}
				else
				{
					this.contentView.setVisibility(View.VISIBLE);
					this.emptyView.setVisibility(View.GONE);
				}
			}

			if (null != this.summaryView)
			{
				this.summaryView.setText(1 == this.holders.size() ? 
						R.string.notification_guideline_one
 					      : R.string.notification_guideline_multiple);
			}
		}// end syncronized
	}


	@Override
	public void setOnDetachObserver(CapabilityInstantiatable.OnDetachObserver onDetach)
	{
		// Held weakly so the fragment does not keep the observer alive; onDetach skips it once it
		// is collected.
		this.detachObserverRef = new WeakReference<CapabilityInstantiatable.OnDetachObserver>(onDetach);		
	}
}
