/*
 * Plain holder for one app row: its views, plus the uid, package name, size, left padding, text
 * color, list position and locked and checked flags.
 */
package com.zenrivio.applock.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AppRowData {
	View view;
	TextView titleView;
	ImageView iconView;
	View separatorView;
	
	int uid;
	String packageName;	
	int width;
	int height;
	int paddingLeft;
	int textColor;
	int position;
	
	boolean locked;
	boolean checked;	
	
	/**
	 * The constructor does not set checked, so it starts false, and the view fields start null.
	 */
	AppRowData(int uid, String packageName, int width, int height, 
							   int paddingLeft, int textColor, int position, boolean isLocked) {
		this.uid = uid;
		this.packageName = packageName;
		this.width = width;
		this.height = height;
		this.paddingLeft = paddingLeft;
		this.textColor = textColor;
		this.position = position;
		this.locked = isLocked;		
	}
}
