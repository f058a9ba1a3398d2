/*
 * Pairs a menu item with an integer order value.
 */
package com.zenrivio.widgets;

import android.view.MenuItem;

class MenuItemHolder {
	MenuItem				item;
	int						order;

	MenuItemHolder(MenuItem item, int order) {
		this.item = item;
		this.order = order;
	}
}
