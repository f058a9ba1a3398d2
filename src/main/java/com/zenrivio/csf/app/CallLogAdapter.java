/*
 * Renders call log entries as rows of a BWImportCallActivity list, reusing inflated rows through a
 * CallLogViewHolder stored as the view tag. getView inflates or reuses a row and sets its
 * background level by position, then fillItemView fills in photo, number, name and number type,
 * relative time, call type icon and check state. Contact photos come from ContactsStorage and are
 * kept in a map of soft references keyed by number.
 */
package com.zenrivio.csf.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.utils.phone.calllog.CallLogStorage;
import com.zenrivio.utils.phone.contacts.ContactsStorage;
import com.zenrivio.utils.phone.contacts.ContactsStorageFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

class CallLogAdapter extends
		AbsListModelActivity.ArrayListAdapter<CallLogStorage.CallLog> {

	final BWImportCallActivity activity;
	
	public CallLogAdapter(BWImportCallActivity activity) {
		this.activity = activity;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resources = activity.getResources();
		photoCache = new HashMap<String, SoftReference<Bitmap>>();
		contacts = ContactsStorageFactory.getContactsStorage(activity);
	}

	private final LayoutInflater inflater;
	private final Resources resources;
	private HashMap<String, SoftReference<Bitmap>> photoCache;
	private ContactsStorage contacts;

	/**
	 * Returns the cached photo for the number, reloading it from contacts when the entry is absent
	 * or its soft reference has been cleared; only non-null photos are cached, so a number without
	 * a photo is looked up again on every call.
	 */
	private Bitmap getCachedPhoto(String number) {
		Bitmap photo = null;
		if (photoCache.containsKey(number)) {
			photo = photoCache.get(number).get();
		}
		if (null == photo) {
			photo = contacts.loadPhoto(number);

			if (null != photo) {
				photoCache.put(number, new SoftReference<Bitmap>(photo));
			}
		}
		return photo;
	}

	protected void fillItemView(final int position, View view) {
		CallLogViewHolder holder = (CallLogViewHolder) view.getTag();
		CallLogStorage.CallLog item = mDataArray[position];

		// Fill photo
		Bitmap photo = getCachedPhoto(item.mNumber);
		if (photo != null) {
			holder.photoView.setImageBitmap(photo);
		} else {
			holder.photoView.setImageResource(R.drawable.csf_default_contact_photo);
		}

		// Fill number and number type
		holder.numberView.setText(item.mNumber);
		// The number type label is shown only when the entry has a non-empty name; otherwise name
		// and type are set to empty text, which also clears text left over from a reused row.
		if (null != item.mName && item.mName.length() > 0) {
			holder.nameView.setText(item.mName);
			CharSequence ctype = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, item.mNumberType, null);
			holder.numberTypeView.setText(ctype);
		} else {
			holder.nameView.setText("");
			holder.numberTypeView.setText("");
		}

		// Fill date
		CharSequence dateLabel = DateUtils.getRelativeTimeSpanString(
				item.mTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
		holder.timeView.setText(dateLabel);

		// Fill call type
		switch (item.mCallType) {
		case CallLog.Calls.INCOMING_TYPE:
			holder.callTypeView.setImageResource(R.drawable.csf_call_type_incoming);
			break;
		case CallLog.Calls.OUTGOING_TYPE:
			holder.callTypeView
					.setImageResource(R.drawable.csf_call_type_outgoing);
			break;
		case CallLog.Calls.MISSED_TYPE:
			holder.callTypeView.setImageResource(R.drawable.csf_call_type_missed);
			break;
		// Unknown call types clear the icon so a reused row does not keep the previous icon.
		default:
			holder.callTypeView.setImageDrawable(null);
			break;
		}

		// The check box mirrors the list view's checked state for this position, because the row
		// view may be reused for another position.
		holder.selectedBox.setChecked(activity.getListView().isItemChecked(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.csf_pick_call_log_item, null);
			CallLogViewHolder holder = new CallLogViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.csf_name);
			holder.numberView = (TextView) view.findViewById(R.id.csf_number);
			holder.numberTypeView = (TextView) view.findViewById(R.id.csf_number_type);
			holder.timeView = (TextView) view.findViewById(R.id.csf_time);
			holder.callTypeView = (ImageView) view.findViewById(R.id.csf_call_type);
			holder.photoView = (ImageView) view.findViewById(R.id.csf_photo);
			holder.selectedBox = (Checkable) view.findViewById(R.id.csf_selected);
			view.setTag(holder);
		}

		// Set background accoding to its position
		Drawable d = view.getBackground();
		// The level picks the row's background shape: the first of several rows gets 1, a single
		// row gets 3, the last row 2 and middle rows 0; with three items the levels are 1, 0, 2.
		if (position == 0) {
			d.setLevel(mDataArray.length > 1 ? 1 : 3);
		} else if (position == mDataArray.length - 1) {
			d.setLevel(2);
		} else {
			d.setLevel(0);
		}

		fillItemView(position, view);

		return view;
	}
}
