/*
 * Keeps the adapter's selection in step with the row checkboxes. It reads the row position from
 * the button's Integer tag, stores the checked value, moves the checked count by one and then
 * notifies the adapter.
 */
package com.zenrivio.mobile.privacy.app;

import android.widget.CompoundButton;

class AppListCheckChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    final AppListAdapter adapter;

    AppListCheckChangeListener(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int position = (Integer) buttonView.getTag();
        adapter.mCheckedArray.set(position, isChecked);

        if (isChecked) {
            adapter.mCheckedCount += 1;
        } else {
            adapter.mCheckedCount -= 1;
        }

        adapter.notifySelectChanged();
    }
}
