/*
 * Presents one number list of the firewall frame, chosen by the service passed in, as a sorted
 * list model, with empty notes filled in from contacts. doLoadData reads the list once, fills and
 * sorts the notes, then registers this model for change callbacks. From then on the on* callbacks
 * keep mData in step and publish a change event. doAddData, doDeleteData and doUpdateData only
 * write to the firewall list and never touch mData. Every access to mData, and every contacts
 * lookup, happens under SYNC_DATA.
 */
package com.zenrivio.csf.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrivio.csf.frame.BWItem;
import com.zenrivio.csf.frame.FirewallBWList;
import com.zenrivio.csf.frame.FirewallBWList.OnChangeListener;
import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallFrame.Service;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.feature.FeatureManager;
import com.zenrivio.utils.phone.contacts.ContactsStorage;
import com.zenrivio.utils.phone.contacts.ContactsStorageFactory;
import com.zenrivio.utils.ref.Reference;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class AbsBWListModel extends AbsListModel<BWItem> implements OnChangeListener {

	/**
	 * doLoadData registers this model as the list's change listener, and close unregisters it.
	 */
	private final BWListRegistrar registrar = new BWListRegistrar(this);
	protected ContactsStorage mContacts;
	protected final Service mService;
	protected final Context mContext;
	
	public AbsBWListModel(Context ctx, Service service, int size) {
		super(size);
		
		mContext = ctx.getApplicationContext();
		mService = service;
	}

	/**
	 * Only an empty note is looked up, and the contacts storage is created on first need. A note
	 * still null afterwards becomes empty, so the case-insensitive compares in insertSorted never
	 * meet null.
	 */
	private void fillNote(BWItem item) {
		if (TextUtils.isEmpty(item.mNote)) {
			synchronized (SYNC_DATA) {
				if (null == mContacts) {
					mContacts = ContactsStorageFactory.getContactsStorage(mContext);
				}
				
				ContactsStorage.Contact contact = mContacts.lookup(item.mNumber);
				if (null != contact) {
					item.mNote = contact.mName;
				}
				
				if (null == item.mNote) {
					item.mNote = "";
				}
			}
		}
	}
	
	/**
	 * Orders items by note ignoring case, with empty notes after named ones, then by number. If
	 * the number equals, ignoring case, one passed before the insertion point, the list is left
	 * unchanged. Example: with notes [Amy, Bob, empty], an item noted Ben is compared with Amy and
	 * the scan goes on, then with Bob, where it steps back and the item lands between Amy and Bob.
	 */
	private static final void insertSorted(List<BWItem> contactsList, BWItem item) {
		ListIterator<BWItem> i = contactsList.listIterator();
		
		while (i.hasNext()) {
			 BWItem rhs = i.next();
			 int res = item.mNumber.compareToIgnoreCase(rhs.mNumber);
			 
			 if (0 == res) {
				 return;
			 }
			 
			 int noteRes = item.mNote.compareToIgnoreCase(rhs.mNote);
			 
			 // Items without a note are ordered after named ones.
			 if (TextUtils.isEmpty(item.mNote) || TextUtils.isEmpty(rhs.mNote)) {
				 // Negating flips the result when either note is empty. An empty note compares
				 // below any text, so after the flip an empty-noted item counts as larger and goes
				 // later. Two empty notes still give 0 and fall through to the number compare.
				 noteRes = -noteRes;
			 }
			 
			 if (noteRes > 0) {
				 continue;
			 } else if (0 != noteRes) {
				 i.previous();
				 break;
			 }
			 
			 // When the notes are equal, the item goes before the first entry whose number is not
			 // smaller. Otherwise the scan continues and may reach the tail.
			 if (res <= 0) {
				 i.previous();
				 break;
			 }
		}
		
		// After previous() the iterator sits before rhs, so add inserts in front of it. When the
		// loop runs out, the item is appended at the end.
		i.add(item);
	}
	
	/**
	 * Matches on mId only, not on number, and removes the first match. Returns whether a match was
	 * found.
	 */
	private static final boolean removeById(List<BWItem> contactsList, BWItem item) {
		ListIterator<BWItem> i = contactsList.listIterator();
		
		while (i.hasNext()) {
			if (i.next().mId == item.mId) {
				i.remove();
				return true;
			}
		}
		
		return false;
	}

	@Override
	public void close() {
		registrar.unregister();
	}
	
	@Override
	protected void doAddData(BWItem item) {
		// Writes only when a frame is open. A failure is logged, not thrown, and mData is not
		// changed here.
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();
		
		if (null != ref) {
			FirewallBWList bwlist = (FirewallBWList) ref.get().getService(mService);
			
			if (null != bwlist) {
				try {
					bwlist.add(item);
				} catch (Exception e) {
					if (Tracer.isLoggable("AbsBWListModel", Log.INFO)) {
						Tracer.i("AbsBWListModel", mService + ".doAddData(" + item.toString() + ")", e);
					}
				}
			}
			
			ref.release();
		}
	}

	@Override
	protected void doDeleteData(BWItem item) {
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();
		
		if (null != ref) {
			FirewallBWList bwlist = (FirewallBWList) ref.get().getService(mService);
			
			if (null != bwlist) {
				try {
					bwlist.delete(item);
				} catch (Exception e) {
					if (Tracer.isLoggable("AbsBWListModel", Log.INFO)) {
						Tracer.i("AbsBWListModel", mService + ".doDeleteData(" + item.toString() + ")", e);
					}
				}
			}
			
			ref.release();
		}		
	}

	@Override
	protected void doLoadData() {
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();
		
		if (null != ref) {
			FirewallBWList bwlist = (FirewallBWList) ref.get().getService(mService);
			
			try {
				if (null != bwlist) {
					List<BWItem> items = bwlist.getItems();
					int noName = 0;
					Iterator<BWItem> i = items.iterator();
					
					// Counts the leading run of items with an empty note. The scan stops at the
					// first named item, so unnamed items further down stay where they are.
					while (i.hasNext() && TextUtils.isEmpty(i.next().mNote)) {
						++noName;
					}
					
					// Example: for items [x(empty), y(empty), Ann], noName is 2 and the rest is
					// [Ann]. If contacts name x Zoe, x is inserted after Ann; y, still unnamed, is
					// appended at the end.
					if (noName > 0) {
						List<BWItem> noNamedItems = items.subList(0, noName);
						
						// The named tail is copied into a new LinkedList, so insertSorted and add
						// change the copy, not the list the frame returned.
						items = new LinkedList<BWItem>(items.subList(noName, items.size()));
						
						Iterator<BWItem> j = noNamedItems.iterator();
						
						while (j.hasNext()) {
							BWItem item = j.next();
							fillNote(item);
							
							if (TextUtils.isEmpty(item.mNote)) {
								items.add(item);
							} else {
								insertSorted(items, item);
							}
						}
					}
					
					synchronized (SYNC_DATA) {
						mData = items;
					}
				}
				
				// Registration comes after the first load, so callbacks adjust an mData that is
				// already filled. If getItems throws, registration is skipped and the error is
				// only logged.
				registrar.register();
			} catch (Exception e) {
				if (Tracer.isLoggable("AbsBWListModel", Log.INFO)) {
					Tracer.i("AbsBWListModel", mService + ".doLoadData", e);
				}
			}
			
			ref.release();
		}
	}

	@Override
	protected void doUpdateData(BWItem oldData, BWItem newData) {
		// When number, mask and note are all unchanged, the frame call is skipped entirely.
		if (!oldData.mNumber.equals(newData.mNumber) ||
			oldData.mMask != newData.mMask ||
			!oldData.mNote.equals(newData.mNote)) {
			Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();
			
			if (null != ref) {
				FirewallBWList bwlist = (FirewallBWList) ref.get().getService(mService);
				
				if (null != bwlist) {
					try {						
						bwlist.update(oldData, newData);
					} catch (Exception e) {
						if (Tracer.isLoggable("AbsBWListModel", Log.INFO)) {
							Tracer.i("AbsBWListModel", mService + ".doUpdateData(" + oldData.toString() + ", " + newData.toString() + ")", e);
						}
					}
				}
				
				ref.release();
			}
		}
	}


	@Override
	public boolean isReadOnly() {
		// The model is read-only when the feature manager says the service's URI is not
		// configurable.
		return !FeatureManager.getInstance().isFeatureConfigurable(mService.getUri());
	}
	
	/**
	 * The note is filled before the lock is taken. The list is created here if no load has filled
	 * it yet.
	 */
	@Override
	public void onAdded(BWItem item) {
		fillNote(item);
		
		synchronized (SYNC_DATA) {
			if (null == mData) {
				mData = new LinkedList<BWItem>();
			}
			insertSorted(mData, item);
		}
		
		publishDataChangedEvent();
	}

	@Override
	public void onCleared() {
		synchronized (SYNC_DATA) {
			if (null != mData) {
				mData.clear();
			}
		}
		
		publishDataChangedEvent();
	}

	@Override
	public void onDeleted(BWItem item) {
		synchronized (SYNC_DATA) {
			if (null != mData) {
				removeById(mData, item);
			}
		}
		
		publishDataChangedEvent();
	}

	/**
	 * Removes each item by id while holding the lock once, then publishes a single event for the
	 * whole batch.
	 */
	@Override
	public void onDeleted(BWItem[] items) {
		synchronized (SYNC_DATA) {
			if (null != mData) {
				for (BWItem item : items) {
					removeById(mData, item);
				}
			}
		}
		
		publishDataChangedEvent();
	}

	@Override
	public void onUpdated(BWItem from, BWItem to) {
		fillNote(to);
		
		synchronized (SYNC_DATA) {
			// An update whose old id is not in mData is dropped, not inserted, but the change
			// event is still published.
			if (null != mData && removeById(mData, from)) {
				insertSorted(mData, to);
			}
		}

		publishDataChangedEvent();
	}
}
