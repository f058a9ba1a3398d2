/*
 * Configures a preference screen from layout attributes and keeps a set of dialogs keyed by
 * integer id across save and restore. Attributes arrive through onInflate or onInstantiate, and
 * both run onInitializeAttributes and then onLoadAttributs. Only onInstantiate keeps a copy of
 * them; onSaveInstanceState writes that copy out and onRestoreInstanceState replays it through
 * onInstantiate. showDialog creates dialogs lazily through onCreateDialog and caches them, and
 * save, restore, dismiss, remove and onDestroy all work on that cache.
 */
package com.zenrivio.fragment.toolkit;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrivio.fragment.PreferenceFragmentEx;
import com.zenrivio.resources.R;
import com.zenrivio.utils.AttributeSetReader;
import com.zenrivio.utils.LightAttributeSet;

import java.lang.ref.WeakReference;

public class PreferenceFragment extends PreferenceFragmentEx
		implements CapabilityInstantiatable, CapabilityNamed {
	/**
	 * Bundle keys; each dialog's state goes under the prefix plus its id, so id 3 is stored under
	 * mfe:dialog_3.
	 */
	private final static String SAVED_DIALOGS_TAG = "mfe:savedDialogs";
	private final static String SAVED_DIALOG_IDS_KEY = "mfe:savedDialogIds";
	private final static String SAVED_DIALOG_KEY_PREFIX = "mfe:dialog_";
	private final static String SAVED_ATTRIBUTES = "mfe:savedAttributes";

	/**
	 * Empty name until prefName is read; zero for preferences and layout means none was given.
	 */
	protected String mAttrName = "";

	protected int mAttrPreferences = 0;

	protected CharSequence mAttrTitle = null;

	protected int mAttrLayout = 0;

	/**
	 * Set only by onInstantiate; when non-null, it is saved so the fragment can be rebuilt with
	 * the same attributes.
	 */
	protected LightAttributeSet mInstantiatedAttrs = null;

	/**
	 * Created by the first showDialog or by a restore; null means no dialog has been managed yet,
	 * which each helper checks first.
	 */
	private SparseArray<Dialog> mDialogs;
	private WeakReference<OnDetachObserver> mDetachObserver;

	@SuppressWarnings("deprecation")
	private void restoreManagedDialogs(final Bundle savedInstanceState) {
		// Without a saved dialogs bundle, nothing was saved and the dialog map is left as it is.
		final Bundle b = savedInstanceState.getBundle(SAVED_DIALOGS_TAG);
		if (b == null)
			return;

		final int[] ids = b.getIntArray(SAVED_DIALOG_IDS_KEY);
		final int numDialogs = ids.length;
		// Replaces any existing map, sized to the number of saved ids.
		mDialogs = new SparseArray<Dialog>(numDialogs);
		for (int i = 0; i < numDialogs; i++) {
			final Integer dialogId = ids[i];
			Bundle dialogState = b.getBundle(savedDialogKeyFor(dialogId));
			if (dialogState != null) {
				// only call onCreateDialog(int) if we have state to restore
				Dialog dialog = onCreateDialog(dialogId);
				if (dialog != null) {
					mDialogs.put(dialogId, dialog);
					// Prepare runs before the state restore, so the owner activity is set when the
					// dialog reads its saved state.
					onPrepareDialog(dialogId, dialog);
					dialog.onRestoreInstanceState(dialogState);
				}
			}
		}
	}

	private void saveManagedDialogs(final Bundle outState) {
		if (mDialogs == null)
			return;

		final int numDialogs = mDialogs.size();
		if (numDialogs == 0)
			return;

		Bundle dialogState = new Bundle();

		// Ids are gathered in map order so that restore can look up each dialog's bundle by its
		// key.
		int[] ids = new int[mDialogs.size()];

		// save each dialog's bundle, gather the ids
		for (int i = 0, n = ids.length; i < n; i++) {
			final int key = mDialogs.keyAt(i);
			ids[i] = key;
			final Dialog dialog = mDialogs.valueAt(i);
			dialogState.putBundle(savedDialogKeyFor(key),
					dialog.onSaveInstanceState());
		}

		dialogState.putIntArray(SAVED_DIALOG_IDS_KEY, ids);
		outState.putBundle(SAVED_DIALOGS_TAG, dialogState);
	}

	private static String savedDialogKeyFor(final int key) {
		return SAVED_DIALOG_KEY_PREFIX + key;
	}

	public final void dismissDialog(final int id) {
		if (mDialogs == null)
			return;

		final Dialog dialog = mDialogs.get(id);
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public String getName() {
		return mAttrName;
	}

	protected void loadAttributes(final Activity activity, final AttributeSet attrs) {
		// Defaults are set first so that the attributes loaded next can override them.
		onInitializeAttributes(activity);
		onLoadAttributs(activity, attrs);
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.fragment.PreferenceFragmentEx#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are added only when prefXml gave a resource.
		if (mAttrPreferences != 0)
			addPreferencesFromResource(mAttrPreferences);
	}

	protected Dialog onCreateDialog(final int id) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.fragment.PreferenceFragmentEx#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view;

		// A custom layout replaces the parent's view; in either case, a TextView with the title id
		// shows the title, or is hidden when no title was set.
		if (mAttrLayout != 0)
			view = inflater.inflate(mAttrLayout, container, false);
		else
			view = super.onCreateView(inflater, container, savedInstanceState);

		View title = view.findViewById(R.id.title);
		if (title != null && (title instanceof TextView)) {
			if (mAttrTitle != null)
				((TextView) title).setText(mAttrTitle);
			else
				title.setVisibility(View.GONE);
		}

		return view;
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.fragment.PreferenceFragmentEx#onDestroy()
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onDestroy() {
		super.onDestroy();

		// dismiss any dialogs we are managing.
		if (mDialogs != null) {
			final int numDialogs = mDialogs.size();
			for (int i = 0; i < numDialogs; i++) {
				final Dialog dialog = mDialogs.valueAt(i);
				// Only dialogs that are showing are dismissed; the map itself is kept.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Only a weak reference is held, so the observer may already be gone.
		if (mDetachObserver != null) {
			OnDetachObserver o = mDetachObserver.get();
			if (o != null)
				o.OnDetach(this);
		}
	}

	@Override
	public void onInflate(final Activity activity, final AttributeSet attrs, final Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
		loadAttributes(activity, attrs);
	}

	protected void onInitializeAttributes(final Activity activity) {
	}

	@Override
	public void onInstantiate(final Activity activity, final AttributeSet attrs) {
		loadAttributes(activity, attrs);

		// The copy lets onSaveInstanceState store these attributes for a later rebuild.
		mInstantiatedAttrs = new LightAttributeSet(attrs);
	}

	protected void onLoadAttributs(final Activity activity, final AttributeSet attrs) {
		AttributeSetReader sr = new AttributeSetReader(activity, attrs);
		for (int i = 0; i < sr.getAttributeCount(); i++) {
			String attr = sr.getAttributeName(i);
			// The prefName text is turned into a String; other attribute names are ignored.
			if (attr.equals("prefName"))
				mAttrName = sr.getAttributeTextValue(i).toString();
			else if (attr.equals("prefTitle"))
				mAttrTitle = sr.getAttributeTextValue(i);
			else if (attr.equals("prefXml"))
				mAttrPreferences = sr.getAttributeResourceValue(i, mAttrPreferences);
			else if (attr.equals("prefLayout"))
				mAttrLayout = sr.getAttributeResourceValue(i, mAttrLayout);
		}
	}

	protected void onPrepareDialog(final int id, final Dialog dialog) {
		// Every dialog that is shown or restored is tied to the current activity.
		dialog.setOwnerActivity(getActivity());
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Replaying the saved attributes reloads the fields and sets the copy again, so the
		// attributes are saved once more on the next save.
		final Bundle b = savedInstanceState.getBundle(SAVED_ATTRIBUTES);
		if (b != null) {
			onInstantiate(getActivity(), new LightAttributeSet(b));
		}

		// Dialogs are restored after the attributes, so onCreateDialog sees the reloaded fields.
		restoreManagedDialogs(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see com.zenrivio.fragment.PreferenceFragmentEx#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		if (mInstantiatedAttrs != null) {
			Bundle b = new Bundle();
			mInstantiatedAttrs.saveToBundle(b);
			outState.putBundle(SAVED_ATTRIBUTES, b);
		}

		saveManagedDialogs(outState);
	}

	@SuppressWarnings("deprecation")
	public final void removeDialog(final int id) {
		if (mDialogs == null)
			return;

		final Dialog dialog = mDialogs.get(id);
		if (dialog != null) {
			// Unlike dismissDialog, this drops the cached dialog, so the next showDialog creates a
			// fresh one.
			dialog.dismiss();
			mDialogs.remove(id);
		}
	}

	@Override
	public void setOnDetachObserver(final OnDetachObserver observer) {
		mDetachObserver = new WeakReference<OnDetachObserver>(observer);
	}

	@SuppressWarnings("deprecation")
	public final boolean showDialog(final int id) {
		if (mDialogs == null)
			mDialogs = new SparseArray<Dialog>();

		// A cached dialog is reused; a null from onCreateDialog, which is what the default
		// returns, gives false and caches nothing.
		Dialog dialog = mDialogs.get(id);
		if (dialog == null) {
			dialog = onCreateDialog(id);
			if (dialog == null)
				return false;
			mDialogs.put(id, dialog);
		}

		// Prepare runs on every show, not only when the dialog is created.
		onPrepareDialog(id, dialog);
		dialog.show();

		return true;
	}
}
