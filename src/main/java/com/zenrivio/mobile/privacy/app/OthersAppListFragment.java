package com.zenrivio.mobile.privacy.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.fragment.toolkit.ExpandableListFragment;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.resources.R;
/**
 * Fragment to display a list of all installed application
 *
 */
public class OthersAppListFragment extends ExpandableListFragment {

    /**
     * True if current instance is destroyed
     */
    protected boolean mDestroyed;

    Handler handler;
    OthersExpandableAdapter appAdapter;
    ExpandState childAdapter = new ExpandState(this);

    private final int retryLimit = 3;

    protected View mListPanel;
    protected View mLoadingPanel;

    protected View mRoot;
    protected Activity mActivity;

    protected static boolean sLoading = false;

    private OthersAppObserver contentObserver = null;

    /**
     * Kicks off a background task to reload the list of installed
     * applications.
     */
    final void ensureListView() {
        onLoadStart();
        if (appAdapter != null)
            appAdapter.saveExpandState();
        Thread th = new Thread(new OthersAdapterLoader(this));
        th.setPriority(UIUtil.getUIRefreshThreadPriority());
        th.start();
    }

    private void registerContentObservers() {
        ContentResolver contentResolver = mActivity.getApplicationContext().getContentResolver();
        contentObserver = new OthersAppObserver(this, new Handler());
        contentResolver.registerContentObserver(ContentObserverUrls.getPkgUrl(mActivity), true,
                contentObserver);
        contentResolver.registerContentObserver(
                ContentObserverUrls.getCloudScanUrlUpdatedUrl(mActivity), true, contentObserver);
        contentResolver.registerContentObserver(
                ContentObserverUrls.getScanFinishedUrl(mActivity), true, contentObserver);
        contentResolver.registerContentObserver(
                ContentObserverUrls.getScanCanceledUrl(mActivity), true, contentObserver);
        contentResolver.registerContentObserver(
                ContentObserverUrls.getSettingsSortChangedUrl(mActivity),true, contentObserver);
    }

    /**
     * Gets the isLoading status of the fragment.
     * While the list is loading, the loading panel is showed and list is hidden
     * @return The isLoading staus of the fragment
     */
    public static synchronized boolean isLoading() {
        return OthersAppListFragment.sLoading;
    }

    /**
     * Sets the isLoading status of the fragment.
     * While the list is loading, the loading panel is showed and list is hidden
     */
    public static synchronized void setLoading(boolean isLoading) {
        OthersAppListFragment.sLoading = isLoading;
    }


    /**
     * Called when the activity's onCreate() has returned. Now the view
     * hierarchy is consistent, equivalent to Activity.onCreate().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // super
        super.onActivityCreated(savedInstanceState);
        this.mActivity = getActivity();
        this.handler = new Handler();
        this.mListPanel = mRoot.findViewById(R.id.list_panel);
        this.mLoadingPanel = mRoot.findViewById(R.id.loading_container);

        // get list view and initialize it
        final ExpandableListView lv = getExpandableListView();
        lv.setOnChildClickListener(new OthersChildClickListener(this));
        lv.setGroupIndicator(null);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.aa_others_app_list_fragment, container, false);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        this.mDestroyed = true;
        super.onDestroy();
    }

    /**
     * Just about done loading the adapter...
     * finish initializing the UI.
     */
    protected void onLoadEnd() {
        setLoading(false);
        this.mLoadingPanel.startAnimation(AnimationUtils.loadAnimation(mActivity,
                android.R.anim.fade_out));
        this.mLoadingPanel.setVisibility(View.GONE);
        setListAdapter(appAdapter);
        appAdapter.restoreExpandState();
        this.mListPanel.startAnimation(AnimationUtils.loadAnimation(mActivity,
                android.R.anim.fade_in));
        this.mListPanel.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= 11) {
            android.app.Activity activity = getActivity();
            if (activity != null)
                activity.invalidateOptionsMenu();
        }
    }

    /**
     * About to reload the list of installed packages...
     * initialize the UI accordingly.
     */
    protected void onLoadStart() {
        setLoading(true);
        this.mListPanel.setVisibility(View.GONE);
        this.mLoadingPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        if (contentObserver != null)
            mActivity.getApplicationContext().getContentResolver()
                    .unregisterContentObserver(contentObserver);
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        ensureListView();
        registerContentObservers();
    }

    protected void startAppDetail(String ID){
        Intent intent = InternalIntent.get(mActivity,
                "mcafee.intent.action.aa.installedappdetail");
        intent.putExtra("mcafee.intent.extra.string.package.name", ID);
        startActivity(intent);
    }
}
