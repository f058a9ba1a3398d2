/*
 * Runnable that passes one browser-history record's URL, together with the component name of the
 * observer's browser, to the manager's onHistoryReceived and then logs the URL. The observer,
 * manager and record are all fixed at construction, so each task handles exactly one record.
 */
package com.zenrivio.android.siteadvisor.service;

import com.zenrivio.android.util.Log;

class HistoryRecordTask implements Runnable {
    final HistoryObserver observer;
    final SiteAdvisorManager manager;
    final HistoryObserver.HistoryRecord record;    

    HistoryRecordTask(final HistoryObserver historyObserver,
                          final SiteAdvisorManager siteAdvisorManager,
                          final HistoryObserver.HistoryRecord historyRecord) {
    	this.observer = historyObserver;
        this.manager = siteAdvisorManager;
        this.record = historyRecord;
    }

    @Override
    public void run() {
        try {
        	manager.onHistoryReceived(record.url, observer.supportedBrowserInfo.browserComponentName);
            Log.d("History observer for: " + observer.supportedBrowserInfo.browserComponentName.flattenToShortString() + " processing url: " + record.url);
        } catch (Exception e) {
        	Log.e("History observer error in thread pool.", e);
        }
    }
}
