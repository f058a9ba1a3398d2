/*
 * Forwards item clicks from an adapter view to PluginListActivity.onListItemClick, passing the
 * same view, position and id.
 */
package com.zenrivio.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final PluginListActivity pluginListActivity;

    ListItemClickListener(PluginListActivity activity) {
        pluginListActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Because of the cast, this listener may only be set on a ListView; any other AdapterView
        // throws ClassCastException here.
        pluginListActivity.onListItemClick((ListView)parent, v, position, id);
    }
}
