/*
 * Runnable that calls the tabs' refreshTabsIfChanged when it runs.
 */
package com.zenrivio.applock.app;

class TabsRefreshTask implements Runnable {
	final AppLockMainTabs tabs;
	
	TabsRefreshTask(AppLockMainTabs tabs) {
		this.tabs = tabs;
	}
	
	@Override
    public void run() {
		tabs.refreshTabsIfChanged();
    }
}
