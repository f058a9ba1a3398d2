/*
 * Master-row click handler: it checks the row's radio button, stores the row's mapped index as the
 * preference code, and refreshes the dialog's list so the other radios clear and the browse row's
 * enabled state follows.
 */
package com.zenrivio.vsmandroid;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

class ScanPathRadioClickListener implements View.OnClickListener {

    final ScanPathAdapter adapter;

    ScanPathRadioClickListener(ScanPathAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ScanPathViewHolder holder = (ScanPathViewHolder) v.getTag();
        ((RadioButton) holder.button).setChecked(true);
        adapter.preference.value.code = holder.position;
        ListView listView = (ListView) adapter.preference.getDialog().findViewById(com.zenrivio.resources.R.id.list);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
