/*
 * List model for the keyword items of one firewall service. Add, delete and update calls are
 * forwarded to the service's FirewallList. The in-memory list mData is filled by doLoadData and
 * kept current by the OnChangeListener callbacks, which keep it sorted by keyword and then publish
 * a data-changed event. After loading, the model registers for those callbacks through a
 * KeywordListRegistrar, and close unregisters it. Each service access takes a reference to the
 * existing FirewallFrame, releases it afterwards, and does nothing when no frame exists.
 */
package com.zenrivio.csf.app;

import android.content.Context;
import android.util.Log;

import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallList;
import com.zenrivio.csf.frame.KeywordItem;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.feature.FeatureManager;
import com.zenrivio.utils.ref.Reference;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class KeywordListModel extends AbsListModel<KeywordItem> implements
		FirewallList.OnChangeListener<KeywordItem> {
	protected final Context mContext;
	protected final FirewallFrame.Service mService;

	/**
	 * Created in the constructor, so it is never null when close runs; the actual registration
	 * waits until the first load.
	 */
	private final KeywordListRegistrar registrar;

	public KeywordListModel(Context context, FirewallFrame.Service service,
			int maxCount) {
		super(maxCount);

		registrar = new KeywordListRegistrar(this);
		mContext = context.getApplicationContext();
		mService = service;
	}

	// Inserts the item keeping the list sorted by keyword; an item with an
	// equal keyword is not inserted again.
	private static final void insertSorted(List<KeywordItem> list,
			KeywordItem item) {
		// Walks to the first element whose keyword is not smaller. Example: for [ant, cat, dog]
		// plus bee, ant gives diff > 0 and is skipped; cat gives diff < 0, so the iterator steps
		// back and bee goes before it, giving [ant, bee, cat, dog]. If no element is larger, the
		// loop ends and the item is appended.
		ListIterator<KeywordItem> it = list.listIterator();

		while (it.hasNext()) {
			KeywordItem next = it.next();

			int diff = item.mKeyword.compareTo(next.mKeyword);

			if (diff > 0)
				continue;

			// An equal keyword is already present, so the list is left unchanged.
			if (diff == 0)
				return;

			// Stepping back makes add place the item before the larger element rather than after
			// it.
			it.previous();
			break;
		}

		it.add(item);
	}

	/**
	 * Removes the first element with the same mId, matching on id rather than keyword, and reports
	 * whether one was found.
	 */
	private static final boolean removeItemById(List<KeywordItem> list,
			KeywordItem item) {
		ListIterator<KeywordItem> it = list.listIterator();
		boolean found = false;

		while (it.hasNext()) {
			KeywordItem next = it.next();

			if (next.mId == item.mId) {
				found = true;
				it.remove();
				break;
			}
		}

		return found;
	}

	@Override
	public void close() {
		registrar.unregister();
	}

	@Override
	protected void doAddData(KeywordItem data) {
		// A null reference means no frame is available, and the add is skipped without any error.
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();

		if (ref == null)
			return;

		FirewallFrame inst = ref.get();

		// Unchecked cast: the service named by mService is taken to hold KeywordItem entries.
		FirewallList<KeywordItem> service = (FirewallList<KeywordItem>) inst
				.getService(mService);

		if (service != null) {
			try {
				// mData is left alone here; onAdded is the path that inserts into it.
				service.add(data);
			} catch (Exception e) {
				if (Tracer.isLoggable("KeywordListModel", Log.INFO))
					Tracer.i("KeywordListModel",
							mService + ".doAddData(" + data.toString()
									+ ")", e);
			}
		}

		// Released on every path past the null check, including after a caught exception.
		ref.release();
	}

	@Override
	protected void doDeleteData(KeywordItem data) {
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();

		if (ref == null)
			return;

		FirewallFrame inst = ref.get();

		FirewallList<KeywordItem> service = (FirewallList<KeywordItem>) inst
				.getService(mService);

		if (service != null) {
			try {
				service.delete(data);
			} catch (Exception e) {
				if (Tracer.isLoggable("KeywordListModel", Log.INFO))
					Tracer.i("KeywordListModel",
							mService + ".doDeleteData(" + data.toString()
									+ ")", e);
			}
		}

		ref.release();
	}

	@Override
	protected void doLoadData() {
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();

		if (ref == null)
			return;

		FirewallFrame inst = ref.get();

		FirewallList<KeywordItem> service = (FirewallList<KeywordItem>) inst
				.getService(mService);

		try {
			if (service != null) {
				List<KeywordItem> data = service.getItems();

				synchronized (SYNC_DATA) {
					// The service's list replaces mData under SYNC_DATA; later callbacks insert
					// into and remove from whatever list is stored here.
					mData = data;
				}
			}

			// Registration follows the load so that callbacks apply to the loaded list. The
			// registrar ignores repeat calls, so reloading never registers twice.
			registrar.register();
		} catch (Exception e) {
			if (Tracer.isLoggable("KeywordListModel", Log.INFO))
				Tracer.i("KeywordListModel", mService + ".doLoadData", e);
		}

		ref.release();
	}

	@Override
	protected void doUpdateData(KeywordItem oldData, KeywordItem newData) {
		// An unchanged keyword makes no service call, matching onUpdated, which also ignores
		// updates that keep the keyword.
		if (oldData.mKeyword.equals(newData.mKeyword))
			return;

		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();

		if (ref == null)
			return;

		FirewallFrame inst = ref.get();

		FirewallList<KeywordItem> service = (FirewallList<KeywordItem>) inst
				.getService(mService);

		if (service != null) {
			try {
				service.update(oldData, newData);
			} catch (Exception e) {
				if (Tracer.isLoggable("KeywordListModel", Log.INFO))
					Tracer.i("KeywordListModel", mService + ".doUpdateData("
							+ oldData.toString() + ", " + newData.toString()
							+ ")", e);
			}
		}

		ref.release();
	}

	/**
	 * Checks the service's current items rather than mData, using exact equals on the keyword. It
	 * returns false when the frame or service is missing or reading fails.
	 */
	public boolean isKeywordExist(String keyword) {
		boolean found = false;

		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();

		if (ref == null)
			return found;

		FirewallFrame inst = ref.get();

		// The do-while(false) block lets break skip straight to the single release below.
		do {
			FirewallList<KeywordItem> service = (FirewallList<KeywordItem>) inst
					.getService(mService);

			if (service == null)
				break;

			try {
				List<KeywordItem> data = service.getItems();

				for (KeywordItem keywordItem : data) {
					if (keyword.equals(keywordItem.mKeyword)) {
						found = true;
						break;
					}
				}

			} catch (Exception e) {
				if (Tracer.isLoggable("KeywordListModel", Log.INFO))
					Tracer.i("KeywordListModel", mService + ".doLoadData", e);
			}
		} while (false);

		ref.release();

		return found;
	}

	@Override
	public boolean isReadOnly() {
		// The list is read-only when the feature manager reports that the service's URI is not
		// configurable.
		return !FeatureManager.getInstance().isFeatureConfigurable(
				mService.getUri());
	}

	@Override
	public void onAdded(KeywordItem item) {
		synchronized (SYNC_DATA) {
			// mData can still be null if no load has stored a list, so an empty LinkedList is
			// created on demand.
			if (mData == null)
				mData = new LinkedList<KeywordItem>();

			insertSorted(mData, item);
		}

		// The event is published outside the lock, after the list is consistent.
		publishDataChangedEvent();
	}

	@Override
	public void onCleared() {
		synchronized (SYNC_DATA) {
			if (mData != null)
				mData.clear();
		}

		publishDataChangedEvent();
	}

	@Override
	public void onDeleted(KeywordItem item) {
		synchronized (SYNC_DATA) {
			// Removal is by id; an item that is not in the list is ignored.
			if (mData != null)
				removeItemById(mData, item);
		}

		publishDataChangedEvent();
	}

	@Override
	public void onDeleted(KeywordItem[] items) {
		synchronized (SYNC_DATA) {
			if (mData != null) {
				for (KeywordItem item : items)
					removeItemById(mData, item);
			}
		}

		publishDataChangedEvent();
	}

	@Override
	public void onUpdated(KeywordItem oldItem, KeywordItem newItem) {
		synchronized (SYNC_DATA) {
			// Only a keyword change moves the item, and the new item is inserted only if the old
			// id was found. An update that keeps the keyword leaves the old object in place, but
			// an event is still published.
			if (mData != null && !oldItem.mKeyword.equals(newItem.mKeyword)) {
				if (removeItemById(mData, oldItem)) {
					insertSorted(mData, newItem);
				}
			}
		}

		publishDataChangedEvent();
	}
}
