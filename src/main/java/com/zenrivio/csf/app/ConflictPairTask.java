/*
 * Async action that passes its first two BWItem arguments to ConflictHandle.resolveConflictPair,
 * so it must be started with at least two items.
 */
package com.zenrivio.csf.app;

import com.zenrivio.csf.frame.BWItem;

class ConflictPairTask extends AbsModel.AsyncAction<BWItem> {
	final ConflictHandle handle;

	ConflictPairTask(ConflictHandle handle) {
		super(handle);

		this.handle = handle;
	}

	protected void handleItemPair(BWItem... items) {
		handle.resolveConflictPair(items[0], items[1]);
	}

	@Override
	protected void doAction(Object[] argv) {
		handleItemPair((BWItem[]) argv);
	}
}
