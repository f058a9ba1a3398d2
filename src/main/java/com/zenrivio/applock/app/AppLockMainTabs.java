/*
 * Builds a TabHost from a fixed array of two tab entries, inflating each indicator and each tab's
 * content layout on demand. The count of installed locked apps, read from LockedApplications, is
 * stored in the first entry's position field and decides both the default tab and whether a tab
 * flagged locked is shown. The fragment registers as a LockedApplications observer in
 * onActivityCreated and unregisters in onDestroy; add and remove events re-read the count and
 * rebuild the tabs when the shown set no longer matches it. onCreateView must run first, since it
 * builds the array, views and tabs that every other method reads.
 */
package com.zenrivio.applock.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.zenrivio.applock.core.LockedApplications;
import com.zenrivio.applock.core.LockedApplications.LockedAppsChangedObserver;
import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.resources.R;

public class AppLockMainTabs extends FragmentEx implements OnTabChangeListener,
        TabContentFactory, LockedAppsChangedObserver {

    static int fullAlpha = 255;
    /**
     * Two thirds of full opacity in integer arithmetic: 255 * 2 / 3 = 510 / 3 = 170.
     */
    static int dimAlpha = fullAlpha * 2 / 3;

    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private TabHost tabHost;

    /**
     * Filled by buildTabs in onCreateView. Entry 0 carries the installed locked-app count in
     * position, and entry 1 is the fallback default tab. Each entry's checked flag records whether
     * it is currently added to tabHost.
     */
    private AppRowData[] tabs = null;
    /**
     * Tag of the selected tab; it survives view re-creation because the fragment retains its
     * instance.
     */
    private String currentTab;

    private final Runnable tabRefreshTask = new TabsRefreshTask(this);

    /**
     * The entry's packageName becomes the tab tag, which createTabContent later matches to find
     * the content layout.
     */
    private void addTab(AppRowData tabInfo) {
        TabSpec ts = tabHost.newTabSpec(tabInfo.packageName).setIndicator(tabInfo.view)
                .setContent(this);
        tabHost.addTab(ts);
        tabInfo.checked = true;
    }

    private void selectTab(String tab) {}

    private void restoreState() {}

    private void releaseTabs() {}

    /**
     * Indicators and titles are prepared first because addTab needs each entry's view, and
     * tabHost.setup() must run before any tab is added. prepareTabs also resets currentTab to the
     * default for the current count.
     */
    private void setupTabs() {
        prepareTabs();

        tabHost.setup();

        AppRowData[] tabsSnapshot = this.tabs;
        AppRowData tabInfo;

        for (int i = 0, len = tabsSnapshot.length; i < len; i++) {
            tabInfo = tabsSnapshot[i];
            // checked is cleared here and set again only by addTab, so afterwards it mirrors
            // exactly which entries are in the TabHost.
            tabInfo.checked = false;
            // An entry not flagged locked is always shown; a locked one is shown only while its
            // position (the count) is above zero. Example: a count of 0 hides it and a count of 2
            // shows it.
            if (!tabInfo.locked) {
                addTab(tabInfo);
            } else if (tabInfo.position > 0) {
                addTab(tabInfo);
            }
        }

        selectTab(currentTab);
    }

    private void prepareTabs() {
        inflateIndicators();
        updateTabTitles();
    }

    /**
     * Each entry's indicator is inflated only once and reused on later rebuilds; the tab widget is
     * passed for layout parameters, but the view is not attached to it here.
     */
    private void inflateIndicators() {
        AppRowData[] tabsSnapshot = this.tabs;
        AppRowData tabInfo;

        for (int i = 0, len = tabsSnapshot.length; i < len; i++) {
            tabInfo = tabsSnapshot[i];
            if (tabInfo.view != null) {
                continue;
            }

            tabInfo.view = inflater.inflate(R.layout.tab_indicator,
                    (ViewGroup) rootView.findViewById(android.R.id.tabs), false);

            tabInfo.iconView = (ImageView) tabInfo.view.findViewById(R.id.icon);
            tabInfo.titleView = (TextView) tabInfo.view.findViewById(R.id.title);
            if (tabInfo.iconView != null) {
                // The entry's height value is used as the icon's image resource.
                tabInfo.iconView.setImageResource(tabInfo.height);
            }
        }
    }

    /**
     * Each title comes from the string resource held in the entry's width. The default is entry 0
     * when at least one locked app is installed and entry 1 otherwise; with no LockedApplications
     * instance, entry 1 is chosen and position is left unchanged. Example: a count of 3 sets
     * position to 3 and currentTab to "LockedAppsTab".
     */
    private void updateTabTitles() {
        AppRowData[] tabsSnapshot = this.tabs;
        TextView titleText;
        for (int i = 0, len = tabsSnapshot.length; i < len; i++) {
            titleText = tabsSnapshot[i].titleView;
            titleText.setText(getString(tabsSnapshot[i].width));
        }

        LockedApplications lockedApps = LockedApplications.getInstance(context);
        int defaultTab = 1;
        if (lockedApps != null) {
            int lockedAppsCount = lockedApps.getInstalledCount();

            tabsSnapshot[0].position = lockedAppsCount;
            defaultTab = lockedAppsCount > 0 ? 0 : 1;
        }
        currentTab = tabsSnapshot[defaultTab].packageName;
    }

    /**
     * Rebuilds only when a locked entry's shown state disagrees with its count: the count is above
     * zero but the entry was not added, or the count is zero yet the entry is still added. The
     * first mismatch ends the scan.
     */
    final void refreshTabsIfChanged() {
        boolean needRefresh = false;
        AppRowData[] tabsSnapshot = this.tabs;
        for (int i = 0, len = tabsSnapshot.length; i < len; i++) {
            AppRowData tab = tabsSnapshot[i];
            if (tab.locked) {
                if ((tab.position > 0 && !tab.checked) || (tab.position == 0 && tab.checked)) {
                    needRefresh = true;
                    break;
                }
            }
        }

        if (needRefresh) {
            tabHost.setCurrentTab(0);
            tabHost.clearAllTabs();
            setupTabs();
        }
    }

    /**
     * Stores the latest count in entry 0, but only a rise from zero triggers a rebuild, and that
     * rebuild selects the second entry. Example: position 0 and a new count of 2 set position to 2
     * and currentTab to tabs[1]'s tag; refreshTabsIfChanged then adds the locked entry. A drop to
     * zero only updates position.
     */
    private void refreshInstalledCount() {
        LockedApplications lockedApps = LockedApplications.getInstance(context);
        if (lockedApps != null) {
            int newValue = lockedApps.getInstalledCount();
            boolean shouldUpdateUI = false;
            if (newValue != 0 && tabs[0].position == 0) {
                tabs[0].position = newValue;
                shouldUpdateUI = true;
            }

            tabs[0].position = newValue;
            if (shouldUpdateUI) {
                currentTab = tabs[1].packageName;
                refreshTabsIfChanged();
            }
        }
    }

    /**
     * Add and remove events both go through the same count refresh.
     */
    @Override
    public void AppsAdded() {
        refreshInstalledCount();
    }

    @Override
    public void AppsRemoved() {
        refreshInstalledCount();
    }

    /**
     * Each call creates a fresh array, so indicator and content views cached by a previous array
     * are not reused. The tags "LockedAppsTab" and "AllAppsTab" are what currentTab and
     * createTabContent compare against.
     */
    void buildTabs() {
        tabs = new AppRowData[] {
                new AppRowData(0, "LockedAppsTab", R.string.applock_tab_locked, 0, R.layout.applock_locked_tab, R.id.applock_locked_list_fragment, 0, false),
                new AppRowData(1, "AllAppsTab", R.string.applock_tab_all, 0, R.layout.applock_unlocked_tab, R.id.applock_unlocked_list_fragment, 10, false),
        };
    }

    @Override
    public View createTabContent(String tag) {
        AppRowData[] tabsSnapshot = this.tabs;
        AppRowData matchingApp = null;

        for (int i = 0, len = tabsSnapshot.length; i < len; i++) {
            AppRowData entry = tabsSnapshot[i];

            if (tag.equals(entry.packageName)) {
                matchingApp = entry;
                break;
            }
        }

        View label = null;
        if (matchingApp != null) {
            if (matchingApp.separatorView == null) {
                matchingApp.separatorView = inflater.inflate(matchingApp.paddingLeft, null);
            }
            label = matchingApp.separatorView;
        }

        return label;
    }

    @Override
    public void loadCompleted() {
        refreshInstalledCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps currentTab across configuration changes, so onCreateView
        // can put back the previously chosen tab.
        setRetainInstance(true);
        restoreState();
        LockedApplications lockedApps = LockedApplications.getInstance(context);
        if (lockedApps != null) {
            lockedApps.addObserver(this);
        }
        tabHost.setOnTabChangedListener(this);
        // Selects the tab held in currentTab, which onCreateView left as either the retained
        // choice or the count-based default.
        tabHost.setCurrentTabByTag(currentTab);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The array must exist before setupTabs. The inflater field comes from the system service,
        // while rootView uses the inflater passed in.
        buildTabs();
        context = getActivity();
        rootView = inflater.inflate(R.layout.applock_fragment_tabs, container, false);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // setupTabs overwrites currentTab with the count-based default, so a tab chosen before
        // re-creation is saved here and put back. On first creation it is null and the default
        // stays.
        String retainedTab = currentTab;
        setupTabs();
        if (retainedTab != null) {
            currentTab = retainedTab;
        }
        // The divider drawable is set only on API level 15 and above.
        if (Build.VERSION.SDK_INT >= 15) {
            tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_empty_divider);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer stops change callbacks to a destroyed fragment.
        LockedApplications lockedApps = LockedApplications.getInstance(context);
        if (lockedApps != null) {
            lockedApps.removeObserver(this);
        }
        releaseTabs();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Records the user's choice so it survives view re-creation.
        currentTab = tabId;
        selectTab(currentTab);
    }
}
