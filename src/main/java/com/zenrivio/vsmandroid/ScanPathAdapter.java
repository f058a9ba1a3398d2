/*
 * Backs the custom-scan preference dialog's fixed six-row list. Rows 0 to 4 use the master layout
 * with a radio button checked when the preference's code equals the row's index; row 5 uses the
 * minor layout, a browse row enabled only while code is 4. bindRow maps list positions to indices
 * into the title and summary string arrays and stores the index in the row's holder, where the
 * click listeners read it.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

class ScanPathAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final CustomScanFilePreference preference;

    public ScanPathAdapter(CustomScanFilePreference preference, Context context) {
        this.preference = preference;
        this.inflater = LayoutInflater.from(context);
    }

    public View bindRow(final int position, View view,
            ViewGroup parent, int panelId, int layoutId,
            View.OnClickListener listener) {
        Resources res = this.preference.getContext().getResources();
        ScanPathViewHolder holder;
        // rows 1 and 3 are shown in swapped order
        final int index;
        // For example position 1 reads titles[3] and records 3 in its holder, so selecting that
        // row sets code 3.
        if (position == 1) {
            index = 3;
        } else if (position == 3) {
            index = 1;
        } else {
            index = position;
        }

        // Reuses the recycled view only when its id equals panelId, so a row from the other layout
        // is inflated afresh rather than rebound.
        if ((view != null) && (view.getId() == panelId)) {
            holder = (ScanPathViewHolder) view.getTag();
        } else {
            view = inflater.inflate(layoutId, null);
            holder = new ScanPathViewHolder(this);
            holder.button = view.findViewById(com.zenrivio.resources.R.id.button);
            holder.summary1 = (TextView) view.findViewById(com.zenrivio.resources.R.id.summary1);
            holder.summary2 = (TextView) view.findViewById(com.zenrivio.resources.R.id.summary2);
            holder.title = (TextView) view.findViewById(com.zenrivio.resources.R.id.title);
            view.setTag(holder);
        }

        // Set on every bind, not only on inflation, because a recycled holder may still carry
        // another row's index.
        holder.position = index;
        view.setTag(holder);
        view.setOnClickListener(listener);

        String[] texts = res.getStringArray(com.zenrivio.resources.R.array.vsm_array_scan_pathes_title);
        String[] summaries = res.getStringArray(com.zenrivio.resources.R.array.vsm_array_scan_pathes_summary);
        holder.title.setText(texts[index]);
        holder.summary1.setText(summaries[index]);
        // Index 4 is the custom-folder row, which adds a second summary showing the chosen
        // folder's label.
        if (index == 4) {
            holder.summary2.setVisibility(View.VISIBLE);
            holder.summary2
            .setText(res.getString(com.zenrivio.resources.R.string.vsm_custom_scan_folder_summary_ex)
                    + " " + this.preference.value.label);
        } else {
            holder.summary2.setVisibility(View.GONE);
        }

        // Master rows mirror the selection on their radio button; the browse row, index 5, is
        // enabled with its texts and button only when code 4 is selected.
        if (panelId == com.zenrivio.resources.R.id.master_panel) {
            ((RadioButton) holder.button)
            .setChecked(this.preference.value.code == index);
        } else {
            boolean isSelected = (this.preference.value.code == 4);
            view.setEnabled(isSelected);
            holder.title.setEnabled(isSelected);
            holder.summary1.setEnabled(isSelected);
            holder.button.setEnabled(isSelected);
        }
        return view;
    }

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (this.preference.activity != null) {

        }

        if (position == 5) {
            return bindRow(position, view, parent, com.zenrivio.resources.R.id.minor_panel,
                    com.zenrivio.resources.R.layout.file_scan_pref_dialog_minor,
                    new ScanPathBrowseClickListener(this));
        } else {
            return bindRow(position, view, parent, com.zenrivio.resources.R.id.master_panel,
                    com.zenrivio.resources.R.layout.file_scan_pref_dialog_master,
                    new ScanPathRadioClickListener(this));
        }
    }
}
