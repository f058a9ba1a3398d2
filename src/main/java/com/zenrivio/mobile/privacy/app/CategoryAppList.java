/*
 * Shows the apps that fall in one privacy category, chosen by the category key, label and review
 * flag read from the launching intent. onCreate fills the header and loading views from a
 * per-category icon and description, registers a package-change observer and a close receiver,
 * then calls startLoading. startLoading shows the loading panel and runs CategoryAppListLoader on
 * a background thread, and revealList swaps that panel for the header and list. Tapping an app
 * opens its detail screen, which either replaces this screen or, in the review flow, returns a
 * result that is passed on to this screen's caller.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.PluginListActivity;
import com.zenrivio.mobile.privacy.FeatureDisableReceiver;
import com.zenrivio.mobile.privacy.FeatureDisableReceiver.OnFeatureDisabled;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.mobile.privacy.db.AppData;
import com.zenrivio.resources.R;

public class CategoryAppList extends PluginListActivity
		implements OnFeatureDisabled {

	/**
	 * Intent extra keys and actions used to start and configure this screen; a category value
	 * other than the six keys matched in buildCategoryInfo gets no icon and no description.
	 */
	public static final String INTENT_EXTRA_STR_LABEL = "mcafee.intent.extra.string.label";
	public static final String INTENT_EXTRA_STR_CATEGORY = "mcafee.intent.extra.string.category";
	public static final String INTENT_EXTRA_STR_DESCRIPTION = "mcafee.intent.extra.string.description";
	public static final String INTENT_EXTRA_BOOL_CATEGORYREVIEW = "mcafee.intent.extra.bool.cateogryreview";
	public static final String SETTINGS_LAUNCH_ACTION = "mcafee.intent.action.settings.aa";
	public static final String START_ACTION = "mcafee.intent.action.aa.categoryapplist";
	public static final String HELP_CONTEXT = "AA";
	public static final String TUTORIAL_CONTEXT="AA";
	public static final String CATEGORY_ICON="categoryicon";
	String category;
	private String label;
	private boolean categoryReview;

	private CategoryAppListState categoryInfo;
	Handler handler;
	CategoryAppListAdapter listHolder;
	private View loadingContainer;
	private View listContainer;
	private View headerPanel;
	
	private CategoryAppListObserver contentObserver = null;
	private BroadcastReceiver closeReceiver = null;

	/**
	 * Maps a category key to resource ids; the returned state's count holds the drawable id and
	 * its total holds the short-description string id, the reverse of the local names. Example:
	 * the LOCATION key gives count = R.drawable.aa_location and total =
	 * R.string.aa_privacygroupshortdesc_location. An unknown or null key leaves both at 0, which
	 * initLoadingView and initHeaderPanel treat as no icon and an empty description.
	 */
	private CategoryAppListState buildCategoryInfo(String category) {
		int total = 0;
		int count = 0;
		if ("mcafee.privacy.LOCATION".equals(category)) {
			total = R.drawable.aa_location;
			count = R.string.aa_privacygroupshortdesc_location;
		} else if ("mcafee.privacy.COMMUNICATION"
				.equals(category)) {
			total = R.drawable.aa_communication;
			count = R.string.aa_privacygroupshortdesc_communication;
		} else if ("mcafee.privacy.CONTACTS"
				.equals(category)) {
			total = R.drawable.aa_contacts;
			count = R.string.aa_privacygroupshortdesc_contacts;
		} else if ("mcafee.privacy.ACCOUNTS"
				.equals(category)) {
			total = R.drawable.aa_accounts;
			count = R.string.aa_privacygroupshortdesc_accounts;
		} else if ("mcafee.privacy.CALENDAR"
				.equals(category)) {
			total = R.drawable.aa_calendar;
			count = R.string.aa_privacygroupshortdesc_calendar;
		} else if ("mcafee.privacy.DEVICE"
				.equals(category)) {
			total = R.drawable.aa_device;
			count = R.string.aa_privacygroupshortdesc_device;
		}
		CategoryAppListState state = new CategoryAppListState(this);
		state.count = total;
		state.total = count;
		return state;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the review flow uses startActivityForResult, so a RESULT_OK from the detail screen
		// is forwarded with its data to this screen's caller and this screen closes; any other
		// result leaves it open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
	

	private void registerPkgObserver() {
		// The observer is attached to the package URI with descendants enabled, so notifications
		// on paths under it, such as the added and removed URIs, also reach it; its Handler binds
		// to the calling thread, the main thread when run from onCreate.
		contentObserver = new CategoryAppListObserver(this, new Handler());
		getApplicationContext().getContentResolver().registerContentObserver(
				ContentObserverUrls.getPkgUrl(this), true,
				contentObserver);
	}

	private void initLoadingView() {
		loadingContainer = findViewById(R.id.loading_container);
		// Skipped when buildCategoryInfo found no icon for the category, which leaves the layout's
		// default image in place.
		if (categoryInfo.count != 0)
			((ImageView) findViewById(R.id.loading_icon)).setImageResource(
					this.categoryInfo.count);
		((TextView) findViewById(R.id.loading_header)).setText(label);
	}

	private void initHeaderPanel() {
		headerPanel = findViewById(R.id.header_panel);
		if (categoryInfo.count != 0)
			((ImageView) findViewById(R.id.category_group_icon))
					.setImageResource(categoryInfo.count);
		((TextView) findViewById(R.id.category_label)).setText(label);
		TextView desc = (TextView) findViewById(R.id.application_list_desc);
		// A description id of 0 means an unknown category, so the text is cleared rather than
		// passing 0 as a resource id.
		if (categoryInfo.total != 0)
			desc.setText(categoryInfo.total);
		else
			desc.setText("");
				
	}

	final void startLoading() {
		// The panels are switched before the thread starts, so the loading view is already showing
		// however quickly the loader runs.
		showLoading();
		Thread loadingThread = new Thread(new CategoryAppListLoader(this));
		loadingThread.setPriority(UIUtil.getUIRefreshThreadPriority());
		loadingThread.start();
	}

	/**
	 * Changes view visibility and starts animations, so it must run on the main thread; the list
	 * takes focus last, once it is visible.
	 */
	final void revealList() {
		loadingContainer.startAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		listContainer.startAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));

		headerPanel.setVisibility(View.VISIBLE);
		listContainer.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.GONE);

		listContainer.requestFocus();
	}

	private void showLoading() {
		
		// hide all panels
		headerPanel.setVisibility(View.GONE);
		listContainer.setVisibility(View.GONE);
		// show progress
		loadingContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.aa_app_category_list);
		Intent intent = getIntent();
		category = intent.getStringExtra(INTENT_EXTRA_STR_CATEGORY);
		label = intent.getStringExtra(INTENT_EXTRA_STR_LABEL);
		categoryReview = intent.getBooleanExtra(INTENT_EXTRA_BOOL_CATEGORYREVIEW, false);
		// categoryInfo must exist before the two init calls read it, and those calls also assign
		// headerPanel and loadingContainer, which showLoading needs.
		categoryInfo = buildCategoryInfo(category);
		initHeaderPanel();
		initLoadingView();
		registerPkgObserver();
		closeReceiver = FeatureDisableReceiver.registerCloseReceiver(this, this);
		// listContainer and handler are assigned before startLoading; showLoading dereferences
		// listContainer and would throw a NullPointerException if it were still null.
		listContainer = findViewById(R.id.list_container);
		handler = new Handler();
		startLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an observer that was never registered; the close receiver is
		// unregistered without a check.
		if(contentObserver != null)
		getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
		FeatureDisableReceiver.unregisterCloseReceiver(this, closeReceiver);
	}
	
	/**
	 * User clicked on an application. Send the user to the application menu
	 * screen for the application they clicked on.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Rows are AppData items, and the chosen app's appid is sent as the package-name extra.
		AppData app = (AppData) l.getItemAtPosition(position);
		Intent intent = InternalIntent.get( this,
				"mcafee.intent.action.aa.installedappdetail");
		intent.putExtra("mcafee.intent.extra.string.package.name", app.appid);
		//review category flow
		if(categoryReview) {
			intent.putExtra("categoryreview", true);
			startActivityForResult(intent, 0);
		} else {
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onAppWillClose() {
		finish();
	}

}
