/*
 * Backup entry tile on the feature screen. Its title and summary follow PolicyManager's initial
 * backup state, and its background depends on whether the activity's backup state pane is
 * clickable. onActivityCreated registers a content observer on the package's backup URI, including
 * descendant URIs, and onDestroy unregisters it. onResume refreshes the background, title and
 * summary.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.resources.R;
import com.ixsarix.dataStorage.PolicyManager;

public class BackupMainEntryFragment extends FeatureFragment {
	
	private final Handler handler = BackgroundWorker.getHandler();
	
	/**
	 * The observer is built with the BackgroundWorker handler, so change notifications are
	 * delivered on that handler's thread rather than the main thread.
	 */
	private final ContentObserver contentObserver = new BackupDataObserver(this, handler);

	final Runnable updateRunnable = new BackupMainRefreshTask(this);
	
	/**
	 * Returns without changes when the fragment is no longer attached, because both the string
	 * resources and PolicyManager need the activity.
	 */
	final void updateTitleAndSummary() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        
        PolicyManager pm = PolicyManager.getInstance(activity);
        // State 2 shows the in-progress title with a hint summary; any other state restores the
        // plain title and clears the summary.
        if (pm.getInitialBackupState() == 2) {
            setTitle(activity.getString(R.string.ws_initial_backup_in_progress));
            setSummary(activity.getString(R.string.ws_initial_backup_to_see_more));            
        } else {
            setTitle(activity.getString(R.string.ws_backup_fragment_title));
            setSummary(null);            
        }
    }
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Uri data_uri = Uri.parse(new StringBuilder()
				.append("content://").append(
						getActivity().getPackageName()).append("/ws/backup").toString());
		getActivity().getContentResolver().registerContentObserver(data_uri,
				true, contentObserver);
	}
	
	@Override
	public void onDestroy() {
		getActivity().getContentResolver().unregisterContentObserver(contentObserver);
		super.onDestroy();
	}

	@Override
	protected void onInitializeAttributes(Activity activity) {
		super.onInitializeAttributes(activity);

		mAttrFeature = "ws.view.backup";
		mAttrIcon = R.drawable.ws_backup;
		mAttrDisabledIcon = R.drawable.ws_backup_disabled;
		mAttrTitle = activity.getText(R.string.ws_backup_fragment_title);
		mAttrAction = "com.ixsarix.show_backup_menu";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		View statePane = getActivity().findViewById(R.id.bkup_statePane);
		// The pane may be absent from the activity layout; an absent pane and a non-clickable pane
		// both use the first-entry background. mAttrBackground is kept in step with the background
		// that is drawn.
		if (statePane != null && statePane.isClickable()) {
			setBackgroundResource(R.drawable.bg_entry_reminder);
			mAttrBackground = R.drawable.bg_entry_reminder;
		} else {
			setBackgroundResource(R.drawable.bg_entry_first);
			mAttrBackground = R.drawable.bg_entry_first;
		}
		updateTitleAndSummary();
	}
	
}
