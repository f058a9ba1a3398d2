/*
 * Holds one launcher entry's package name, label, icon and checked flag, plus a sequence number
 * that marks entries sharing a package name.
 */
package com.zenrivio.applock.app;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

class AppListItem {
	private boolean checked;
	private String packageName;
	private String label;
	private Drawable icon;
	private int sequence;
	
	public AppListItem(PackageManager pm, ResolveInfo info, boolean checked) {
		this.checked = checked;
		// Zero means no other entry in the list has this package name.
		this.sequence = 0;
		
		packageName = info.activityInfo.packageName;
		label = info.loadLabel(pm).toString();
		icon = info.loadIcon(pm);
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence; 
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public int getSequence() {
		return sequence;
	}
	
	public String getPackageName() {
		return packageName;
	}
	
	public String getLabel() {
		return label;
	}
	
	public Drawable getIcon() {
		return icon;
	}
	
	/**
	 * Gives every group of entries with the same package name one shared number, starting at 1,
	 * and leaves entries with a unique package name at 0. Example: packages A, B, A, C, B get 1,
	 * 2, 1, 0, 2.
	 */
	static void assignDuplicateNumbers(List<AppListItem> list) {
		int size = list.size();
		int index = 1;
		boolean hasDuplicates;
		
		for (int i = 0; i < size; i++) {
			AppListItem item = list.get(i);
			// An entry that is already numbered was matched as part of an earlier group, so its
			// group is not scanned again.
			if (item.getSequence() != 0) {
				continue;
			}
			
			String packageName = item.getPackageName();
			hasDuplicates = false;
			
			for (int j = i + 1; j < size; j++) {
				item = list.get(j);
				if (packageName.equals(item.getPackageName())) {
					item.setSequence(index);
					hasDuplicates = true;
				}
			}
			
			if (hasDuplicates == true) {
				// Entry i is fetched again because the inner loop reused the item variable for
				// later entries.
				item = list.get(i);
				item.setSequence(index);
				index++;
			}
		}
	}
}
