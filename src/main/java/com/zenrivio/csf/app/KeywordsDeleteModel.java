/*
 * List model for a multi-select keyword delete screen. doLoadData stores the service's items in
 * mData. asyncMultiDelete runs KeywordsMultiDeleteTask, which calls doMultiDelete with the checked
 * positions. Those positions index a snapshot array of mData, so they must match the order in
 * which the list was shown.
 */
package com.zenrivio.csf.app;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.zenrivio.csf.frame.FirewallFrame;
import com.zenrivio.csf.frame.FirewallList;
import com.zenrivio.csf.frame.KeywordItem;
import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.ref.Reference;

import java.util.List;

public class KeywordsDeleteModel extends AbsListModel<KeywordItem> {
	protected final Context mContext;
	protected final FirewallFrame.Service mService;

	public KeywordsDeleteModel(Context context, FirewallFrame.Service service,
			int maxCount) {
		super(maxCount);

		mContext = context.getApplicationContext();
		mService = service;
	}

	public void asyncMultiDelete(SparseBooleanArray sba) {
		new KeywordsMultiDeleteTask(this).execute(sba);
	}

	@Override
	protected void doLoadData() {
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();

		if (ref == null)
			return;

		FirewallFrame inst = ref.get();

		FirewallList<KeywordItem> service = (FirewallList<KeywordItem>) inst
				.getService(mService);

		if (service != null) {
			try {
				List<KeywordItem> data = service.getItems();

				synchronized (SYNC_DATA) {
					mData = data;
				}
			} catch (Exception e) {
				if (Tracer.isLoggable("KeywordsDeleteModel", Log.INFO))
					Tracer.i("KeywordsDeleteModel", mService + ".doLoadData", e);
			}
		}

		ref.release();
	}

	// Deletes the items whose positions are checked in the given array.
	protected void doMultiDelete(SparseBooleanArray sba) {
		// If nothing is loaded or nothing is checked, it returns before touching the frame.
		if (mData == null || mData.isEmpty())
			return;

		if (sba == null || sba.size() <= 0)
			return;

		// The snapshot is taken before any delete, so positions keep pointing at the shown items.
		// Example: for mData [a, b, c] with positions 0 and 2 checked, a and c are deleted.
		Object[] selected = mData.toArray();
		Reference<FirewallFrame> ref = FirewallFrame.getExistInstance();

		if (ref == null)
			return;

		FirewallFrame inst = ref.get();
		int i;

		do {
			FirewallList<KeywordItem> service = (FirewallList<KeywordItem>) inst
					.getService(mService);

			if (service == null)
				break;

			for (i = 0; i < sba.size(); i++) {
				// A SparseBooleanArray can hold positions whose value is false; those are skipped.
				if (!sba.valueAt(i))
					continue;

				// keyAt gives the list position, which must be below the snapshot's length.
				KeywordItem data = (KeywordItem) selected[sba.keyAt(i)];

				try {
					service.delete(data);
				} catch (Exception e) {
					if (Tracer.isLoggable("KeywordsDeleteModel", Log.INFO))
						Tracer.i("KeywordsDeleteModel", mService + ".doDelete("
								+ data.toString() + ")", e);
				}
			}
		} while (false);

		ref.release();
	}
}
