/*
 * Shows a dashboard card with the number of threats in the infection list, and hides the card
 * unless there are infections and the feature is enabled. It listens to InfectionListMgr only
 * between onStart and onStop. Change events are posted to the BackgroundWorker handler as
 * summaryTask, and license changes run uiUpdateTask on the UI thread. refreshVisibility combines
 * the visibility decision with a refresh of the summary text.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.fragment.toolkit.FeatureFragment;
import com.zenrivio.resources.R;
/**
 * The Class VsmDashboard.
 */
public class VsmDashboard extends FeatureFragment implements
		View.OnClickListener, InfectionListMgr.InfectionChangeListner {

	/** The summary text. */
	private TextView summaryText;

	/** The review button. */
	private Button reviewButton;
	/**
	 * onChange posts summaryTask here, so the task runs on BackgroundWorker's thread rather than
	 * on the thread that reported the change.
	 */
	private final Handler handler = BackgroundWorker.getHandler();
	private final Runnable summaryTask = new DashboardUiRunnable(this);
	private View rootView;
	/**
	 * Update summary.
	 */
	private void updateSummary() {
		summaryText.setText(buildSummaryText());
	}

	final void refreshVisibility() {
		Activity activity = getActivity();
		if (activity != null) {
			boolean show = shouldShow();
			// isHidden() equals show only when the current state is wrong, for example show is
			// true while the card is hidden; only then is setHidden called.
			if (show == isHidden()) {
				setHidden(!show);
			}

			updateSummary();
		}
	}

	/**
	 * Checks for infections.
	 * 
	 * @return true, if successful
	 */
	private boolean hasInfections() {
		return (InfectionListMgr.getInstance().getInfectedCount() > 0);
	}

	/**
	 * Gets the infected count.
	 * 
	 * @return the infected count
	 */
	private int getInfectedCount() {
		return InfectionListMgr.getInstance().getInfectedCount();
	}

	/**
	 * Builds the summary text.
	 * 
	 * @return the string
	 */
	private String buildSummaryText() {
		// Needs an attached activity; refreshVisibility checks for one before it calls
		// updateSummary.
		Context context = getActivity().getApplicationContext();
		String text = "";
		if (hasInfections()) {
			// Exactly one infection uses the singular string; three infections give the plural
			// string formatted with "3".
			if (getInfectedCount() == 1)
				text = context.getString(R.string.vsm_str_1_threat_found);
			else
				text = context.getString(R.string.vsm_str_threats_found,
						Integer.toString(getInfectedCount()));
		} else
			text = context.getString(R.string.vsm_str_no_threats_found);

		return text;
	}

	/**
	 * Should show.
	 * 
	 * @return true, if successful
	 */
	private boolean shouldShow() {
		return hasInfections() && isFeatureEnable();
	}

	/** {@inheritDoc} */
	@Override
	public void onChange(int gValue) {
		handler.post(summaryTask);
	}

	final Runnable uiUpdateTask = new DashboardReloadRunnable(this);

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);

		summaryText = (TextView) rootView.findViewById(R.id.threat_summary);
		reviewButton = (Button) rootView.findViewById(R.id.threat_review);
		// The layout set in onInitializeAttributes must contain threat_summary and threat_review,
		// since both views are used without null checks.
		reviewButton.setOnClickListener(new DashboardInfectionAlertClickListener(this));
		return rootView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onInitializeAttributes(Activity activity) {
		super.onInitializeAttributes(activity);

		mAttrFeature = "vsm";
		mAttrLayout = R.layout.dashboard_fragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onLicenseChanged() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(uiUpdateTask);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onStart() {
		// The listener stays registered only until onStop, so changes made while the card is
		// stopped are not reported here.
		InfectionListMgr.getInstance().registerOnChangeListner(this);
		super.onStart();
	}

	/** {@inheritDoc} */
	@Override
	public void onStop() {
		super.onStop();
		InfectionListMgr.getInstance().unregisterOnChangeListner(this);
		// Runs once after unregistering, so the card reflects the infection count as it stands
		// when the listener is removed.
		refreshVisibility();
	}
}
