/*
 * Dialog key listener that consumes the search key, both down and up events, and lets every other
 * key pass through.
 */
package com.zenrivio.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** 
 * 搜索键监听
 */
final class SearchKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return (KeyEvent.KEYCODE_SEARCH == keyCode);
	}

}
