/*
 * Builds the rows of the backup menu list from the activity's menuIds array and menuItems. Plain
 * rows show an icon, a label and an optional sub-label. Rows tied to a backup DataTypes value
 * register their ViewHolder in the activity's viewHolders map and let updateUI draw them, so
 * progress updates reach whichever row currently shows that type. Each row's id and its cancel
 * button's id carry the menu id, which CancelButtonListener3 turns back into a data type.
 */
package com.ixsarix.activities;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.ixsarix.backup.DataTypes;

class BackupMenuAdapter extends ArrayAdapter<Object> {
    Activity activity;
    final BackupMenuActivity backupActivity;

    BackupMenuAdapter(BackupMenuActivity backupActivity, Activity activity) {
        super(activity, R.layout.main_menu_list_row, R.id.label);
        this.backupActivity = backupActivity;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from menuIds rather than the ArrayAdapter's own list, which this
        // constructor leaves empty.
        return this.backupActivity.menuIds.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackupMenuActivity.ViewHolder holder;
        View rowView;
        ListMenuItem menuItem = this.backupActivity.menuItems.getListMenuItem(this.backupActivity.menuIds[position]);
        if (convertView == null) {
            rowView = ((LayoutInflater) this.backupActivity.getSystemService("layout_inflater")).inflate(R.layout.main_menu_list_row, (ViewGroup) null);
            holder = new BackupMenuActivity.ViewHolder(this.backupActivity);
            holder.rightIcon = (ImageView) rowView.findViewById(R.id.MenuRightIcon);
            holder.icon = (ImageView) rowView.findViewById(R.id.icon);
            holder.label = (TextView) rowView.findViewById(R.id.label);
            holder.subLabel = (TextView) rowView.findViewById(R.id.subLabel);
            holder.progressLayout = (LinearLayout) rowView.findViewById(R.id.ProgressLayout);
            holder.progressBar = (ProgressBar) rowView.findViewById(R.id.MenuProgressBar);
            holder.cancelButton = (ImageButton) rowView.findViewById(R.id.CancelButton);
            // status and progressIcon are aliases for subLabel and progressLayout, so either name
            // reaches the same widget.
            holder.status = holder.subLabel;
            holder.progressIcon = holder.progressLayout;
            holder.cancelButton.setOnClickListener(new CancelButtonListener3(this));
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (BackupMenuActivity.ViewHolder) convertView.getTag();
            // A recycled row may still be registered for another data type; removing its holder
            // from the map values stops updates for that old type from landing on this row before
            // it is reassigned below.
            this.backupActivity.viewHolders.values().remove(holder);
        }
        DataTypes dataType = this.backupActivity.getDataType(menuItem.id);
        // Entries without a backup data type are plain menu rows
        if (dataType == null) {
            // Plain rows hide the progress widgets and show the right icon, so a recycled
            // data-type row does not keep them.
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.icon.setImageResource(menuItem.iconId);
            holder.label.setText(menuItem.getMnLabelId());
            // Item 4 shows the auto backup state
            if (menuItem.id == 4) {
                if (this.backupActivity.settings.isAutoBackupEnabled()) {
                    holder.subLabel.setText(R.string.ws_auto_backup_enabled);
                } else {
                    holder.subLabel.setText(R.string.ws_auto_backup_disabled);
                }
            } else {
                // Cleared explicitly so a recycled row does not keep another row's sub-label.
                holder.subLabel.setText("");
            }
        } else {
            holder.rightIcon.setVisibility(View.GONE);
            // The cancel button's id is set to the menu id so its click listener can find the data
            // type from the view id alone.
            holder.cancelButton.setId(this.backupActivity.menuIds[position]);
            this.backupActivity.viewHolders.put(dataType, holder);
            this.backupActivity.updateUI(dataType);
        }
        rowView.setId(this.backupActivity.menuIds[position]);
        // Position 0 is checked first, so a list with one row gets the first-entry background.
        if (position == 0) {
            rowView.setBackgroundResource(R.drawable.bg_entry_first);
        } else if (position == getCount() - 1) {
            rowView.setBackgroundResource(R.drawable.bg_entry_last);
        } else {
            rowView.setBackgroundResource(R.drawable.bg_entry_mid);
        }
        return rowView;
    }
}
