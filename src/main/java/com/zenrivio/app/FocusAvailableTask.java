/*
 * A Runnable that tells the activity's list view that a focusable view, the list itself, is now
 * available.
 */
package com.zenrivio.app;

class FocusAvailableTask implements Runnable {
    final PluginListActivity pluginListActivity;
    
    FocusAvailableTask(PluginListActivity activity) {
        pluginListActivity = activity;
    }

    @Override
    public void run() {
        pluginListActivity.listView.focusableViewAvailable(pluginListActivity.listView);
    }
}
