/*
 * Holds one menu entry: an id, an optional FeatureConfig, enabled and disabled icon ids, up to two
 * label ids with the index of the one in use, and a sub-label id. With a config, updateIcon sets
 * iconId to the enabled or disabled icon according to the config. The config-less constructor
 * fixes iconId instead.
 */
package com.ixsarix.activities;

import android.content.Context;

import com.zenrivio.wsstorage.FeatureConfig;

public class ListMenuItem {
	int id = 0;
	FeatureConfig config = null;

	private int enabledIconId;
	private int disabledIconId;
	private int subLabelId;
	/**
	 * Slot 0 holds the main label. Slot 1 holds an alternate label, or -1 when there is none.
	 */
	private int [] labelIds = new int [2];
	private int labelIndex = 0;

	boolean visible = true;
	boolean selected;
	int iconId;
	
	public ListMenuItem(Context context, FeatureConfig c, int id, int iconId, int disabledIconId, int labelId, int subLabelId){
		this.id = id;
		setMnLabelId(labelId,-1);
		setMnSubLabelId(subLabelId);
		this.config = c;
		setmEnabledIconId(iconId);
		setmDisabledIconId(disabledIconId);
		// Runs last because it needs config and both icon ids already set.
		updateIcon(context);
	}
	
	public ListMenuItem(Context context, FeatureConfig c, int id, int iconId, int disabledIconId, int labelId, int secondLabelId, int subLabelId){
		this.id = id;
		setMnLabelId(labelId,secondLabelId);
		setMnSubLabelId(subLabelId);
		this.config = c;
		setmEnabledIconId(iconId);
		setmDisabledIconId(disabledIconId);
		updateIcon(context);
	}
	
	public void updateIcon(Context context)
	{
		if(isEnabled(context))
		{
			iconId = getmEnabledIconId();
		}
		else
		{
			iconId = getmDisabledIconId();
		}
	}
	
	/**
	 * Leaves config null, so isDisplayed, isEnabled and updateIcon must not be called on items
	 * built this way.
	 */
	public ListMenuItem(Context context, int id, int iconId, int labelId, int subLabelId){
		this.id = id;
		setMnLabelId(labelId, -1);
		setMnSubLabelId(subLabelId);
		this.iconId = iconId;
	}
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getMnLabelId() {
		// Returns slot 0 until setLabelIndex moves labelIndex.
		return labelIds[labelIndex];
	}

	public int getmDisabledIconId() {
		return disabledIconId;
	}

	public void setmDisabledIconId(int disabledIconId) {
		this.disabledIconId = disabledIconId;
	}

	public int getmEnabledIconId() {
		return enabledIconId;
	}

	public void setmEnabledIconId(int enabledIconId) {
		this.enabledIconId = enabledIconId;
	}

	public void setMnLabelId(int labelId, int secondLabelId) {
		labelIds[0] = labelId;
		labelIds[1] = secondLabelId;
	}

	public int getMnSubLabelId() {
		return subLabelId;
	}

	public void setMnSubLabelId(int subLabelId) {
		this.subLabelId = subLabelId;
	}

	public boolean isDisplayed(Context context) {
		return config.isDisplayed(context);
	}


	public boolean isEnabled(Context context){
		return config.isEnabled(context);
	}
	
	// Only switches to a label slot that holds a real label id
	public void setLabelIndex(int index) {
		// Example: an item built with one label has labelIds {label, -1}, so setLabelIndex(1) is
		// ignored. Indices such as 2 or -1 fail the bounds check and are ignored too.
		if (index >= 0 && index < labelIds.length && labelIds[index] != -1) {
			labelIndex = index;
		}
	}


}
