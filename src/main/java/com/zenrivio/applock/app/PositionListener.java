/*
 * Callback interface that receives the new index whenever it changes.
 */
package com.zenrivio.applock.app;

interface PositionListener {
	void onIndexChanged(int index);
}
