/*
 * Keeps ListMenuItem objects in insertion order. It answers lookups by id and requests for the
 * displayed ids, and applies icon or label updates across its items.
 */
package com.ixsarix.activities;

import android.content.Context;

import com.zenrivio.wsstorage.ConfigManager;

import java.util.Vector;

public class ListMenuItemContainer {
	Vector<ListMenuItem> items = new Vector<ListMenuItem>(7);
	ConfigManager configManager;
	
	public ListMenuItemContainer(ConfigManager configManager){
		this.configManager = configManager;
	}
	
	public void addMenuItem(ListMenuItem item)
	{
		items.add(item);
	}
	
	public int [] getDisplayedListMenuItems(Context c){
		// Sized for the worst case, then trimmed. With 5 items of which 3 are displayed, position
		// ends at 3, and a 3-element copy of their ids in insertion order is returned.
		int [] result = new int[items.size()];
		int position = 0;
		for (ListMenuItem item : items){
			if (item.isDisplayed(c))
				result[position++] = item.id;
		}
		int[] fresult = new int[position];
		System.arraycopy(result, 0, fresult, 0, position);
		
		return fresult;
	}
	
	public ListMenuItem getListMenuItem(int id) {
		// Duplicate ids resolve to the first item added. Returns null when nothing matches.
		for (ListMenuItem item : items) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}
	
	public void updateIcons(Context c) {
		for (ListMenuItem item : items) {
			item.updateIcon(c);
		}
	}
	
	public void updateLabelIndex(int id, int index) {
		for (ListMenuItem item : items) {
			if (id == item.id) {
				item.setLabelIndex(index);
				// Stops at the first match, so only one item changes even when ids repeat.
				break;
			}
		}
	}
}
