/*
 * Binds inbox messages to checkable rows for the SMS import screen. getView inflates a row once
 * with an SmsViewHolder as its tag, sets the background drawable level by position, and calls
 * bindView. bindView normalizes the sender address with PhoneNumberStandardizerInvoker and uses
 * that number to load a contact photo through a soft-reference cache. It then shows the sender
 * name, or the normalized number when there is no name, along with a relative time, the body or a
 * placeholder, and the list's check state.
 */
package com.zenrivio.csf.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.csf.ext.invoker.PhoneNumberStandardizerInvoker;
import com.zenrivio.resources.R;
import com.zenrivio.utils.phone.contacts.ContactsStorage;
import com.zenrivio.utils.phone.contacts.ContactsStorageFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

class SmsPickerAdapter extends
		AbsListModelActivity.ArrayListAdapter<InboxSms> {
	final BWImportSmsActivity activity;
	private HashMap<String, SoftReference<Bitmap>> photoCache;
	private ContactsStorage contactsStorage;
	private final LayoutInflater inflater;

	public SmsPickerAdapter(BWImportSmsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.photoCache = new HashMap<String, SoftReference<Bitmap>>();
		this.contactsStorage = ContactsStorageFactory
				.getContactsStorage(activity);
	}

	/**
	 * A missing key and a reclaimed bitmap both give null and lead to a fresh load; only non-null
	 * photos are stored.
	 */
	private Bitmap loadPhoto(String number) {
		SoftReference<Bitmap> ref = photoCache.get(number);
		Bitmap cached = ref != null ? ref.get() : null;
		if (cached != null) {
			return cached;
		}
		Bitmap bmp = contactsStorage.loadPhoto(number);
		if (bmp != null) {
			photoCache.put(number, new SoftReference<Bitmap>(bmp));
		}
		return bmp;
	}

	protected void bindView(int pos, View view) {
		SmsViewHolder holder = (SmsViewHolder) view.getTag();
		InboxSms sms = mDataArray[pos];

		// The cache key is the normalized number, so addresses that normalize to the same number
		// share one entry.
		Bitmap bmp = loadPhoto(PhoneNumberStandardizerInvoker
				.getNDPhoneNumber(sms.mAddress));
		if (bmp != null) {
			holder.photoView.setImageBitmap(bmp);
		} else {
			holder.photoView
					.setImageResource(R.drawable.csf_default_contact_photo);
		}

		if (sms.mPerson != null && sms.mPerson.length() > 0) {
			holder.nameView.setText(sms.mPerson);
		} else {
			holder.nameView.setText(PhoneNumberStandardizerInvoker
					.getNDPhoneNumber(sms.mAddress));
		}
		// A relative span with minute resolution in abbreviated form, measured against the clock
		// at bind time, so the text changes only when the row is bound again.
		holder.timeView.setText(DateUtils.getRelativeTimeSpanString(sms.mTime,
				System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS,
				DateUtils.FORMAT_ABBREV_RELATIVE));
		if (sms.mBody != null && sms.mBody.length() > 0) {
			holder.bodyView.setText(sms.mBody);
		} else {
			// A null or empty body shows the csf_sms_no_subject string resource.
			holder.bodyView.setText(R.string.csf_sms_no_subject);
		}
		holder.selectedBox.setChecked(activity.getListView().isItemChecked(pos));

	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without a parent; the holder is reused when the view comes back as
			// convertView.
			view = inflater.inflate(R.layout.csf_pick_sms_item, null);
			SmsViewHolder holder = new SmsViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.csf_name_num);
			holder.bodyView = (TextView) view.findViewById(R.id.csf_msg);
			holder.timeView = (TextView) view
					.findViewById(R.id.csf_time);
			holder.photoView = (ImageView) view.findViewById(R.id.csf_photo);
			holder.selectedBox = (Checkable) view
					.findViewById(R.id.csf_selected);
			view.setTag(holder);
		}

		// Background level selects the first/last/single/middle entry shape.
		Drawable drawable = view.getBackground();
		if (pos == 0) {
			// Every branch sets a level, overwriting any level left from a recycled row. With one
			// message, position 0 gets level 3; with three, positions 0, 1 and 2 get levels 1, 0
			// and 2.
			drawable.setLevel(mDataArray.length > 1 ? 1 : 3);
		} else if (pos == mDataArray.length - 1) {
			drawable.setLevel(2);
		} else {
			drawable.setLevel(0);
		}

		bindView(pos, view);

		return view;
	}
}
