/*
 * Binds phone contacts to checkable list rows for the contact import screen. getView inflates a
 * row once, keeps its child views in a ContactViewHolder stored as the view tag, and picks a
 * background by position. It then calls bindView, which fills in the photo, name, number, type
 * label and check state. Photos come from ContactsStorage and are cached per number through soft
 * references, so memory pressure can drop them and the next bind reloads them. The check state is
 * read from the activity's list view, not stored in the adapter.
 */
package com.zenrivio.csf.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.utils.phone.contacts.ContactsStorage;
import com.zenrivio.utils.phone.contacts.ContactsStorageFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@SuppressWarnings("unchecked")
class BWImportContactsAdapter extends
		AbsListModelActivity.ArrayListAdapter<ContactsStorage.Contact> {
	final BWImportContactsActivity activity;
	/**
	 * Keyed by contact number; once the collector reclaims a bitmap, its entry stays in the map
	 * but yields null.
	 */
	private HashMap<String, SoftReference<Bitmap>> photoCache;
	private ContactsStorage contactsStorage;
	private final Resources resources;
	private final LayoutInflater inflater;

	public BWImportContactsAdapter(BWImportContactsActivity activity) {
		super();
		this.activity = activity;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resources = activity.getResources();
		this.photoCache = new HashMap<String, SoftReference<Bitmap>>();
		this.contactsStorage = ContactsStorageFactory
				.getContactsStorage(activity);
	}

	private Bitmap loadPhoto(String number) {
		// A key whose bitmap was reclaimed gives null here and falls through to a fresh load.
		// Numbers with no photo are never stored, so they are queried again on every bind.
		Bitmap cached = photoCache.containsKey(number) ? photoCache.get(number).get() : null;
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
		ContactViewHolder holder = (ContactViewHolder) view.getTag();
		ContactsStorage.Contact contact = mDataArray[pos];
		Bitmap bmp = loadPhoto(contact.mNumber);
		if (bmp != null) {
			holder.photoView.setImageBitmap(bmp);
		} else {
			holder.photoView.setImageResource(R.drawable.csf_default_contact_photo);
		}

		if (contact.mName != null && contact.mName.length() > 0) {
			holder.nameView.setText(contact.mName);
		} else {
			// Setting an empty text is needed because a recycled row may still show the previous
			// contact's name.
			holder.nameView.setText("");
		}
		holder.numberView.setText(contact.mNumber);
		holder.typeView.setText(ContactsContract.CommonDataKinds.Phone
				.getTypeLabel(resources, contact.mType, null));
		// The checked state comes from the list's own selection rather than the row, so it
		// survives row recycling.
		holder.selectedBox.setChecked(activity.getListView().isItemChecked(pos));
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without a parent. The holder built here is reused whenever the list passes
			// this view back as convertView.
			view = inflater.inflate(R.layout.csf_pick_contact_item, null);
			ContactViewHolder holder = new ContactViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.csf_name);
			holder.numberView = (TextView) view.findViewById(R.id.csf_number);
			holder.typeView = (TextView) view
					.findViewById(R.id.csf_number_type);
			holder.photoView = (ImageView) view.findViewById(R.id.csf_photo);
			holder.selectedBox = (Checkable) view
					.findViewById(R.id.csf_selected);
			view.setTag(holder);
		}

		// The first row gets bg_entry_first, or bg_entry_single when it is the only row; the last
		// row gets bg_entry_last; all others get bg_entry_mid. With three rows, positions 0, 1 and
		// 2 get first, mid and last.
		if (pos == 0) {
			view.setBackgroundResource(mDataArray.length > 1 ? R.drawable.bg_entry_first
					: R.drawable.bg_entry_single);
		} else if (pos == mDataArray.length - 1) {
			view.setBackgroundResource(R.drawable.bg_entry_last);
		} else {
			view.setBackgroundResource(R.drawable.bg_entry_mid);
		}

		bindView(pos, view);

		return view;
	}
}
