/*
 * Row click handler that toggles the checkbox with id checkbox inside the clicked view; toggling
 * fires any checked-change listener set on that box.
 */
package com.zenrivio.mobile.privacy.app;

import android.view.View;
import android.widget.CheckBox;

import com.zenrivio.resources.R;

class AppListCheckToggleListener implements View.OnClickListener {
    final AppListAdapter adapter;

    AppListCheckToggleListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
        cb.toggle();
    }
}
