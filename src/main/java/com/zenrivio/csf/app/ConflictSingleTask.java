/*
 * Async action that resolves one conflict by passing its first BWItem argument to
 * ConflictHandle.resolveConflict; extra arguments are ignored.
 */
package com.zenrivio.csf.app;

import com.zenrivio.csf.frame.BWItem;

class ConflictSingleTask extends AbsModel.AsyncAction<BWItem> {
	final ConflictHandle handle;

	ConflictSingleTask(ConflictHandle handle) {
		super(handle);

		this.handle = handle;
	}

	protected void handleItem(BWItem... items) {
		handle.resolveConflict(items[0]);
	}

	@Override
	protected void doAction(Object[] argv) {
		handleItem((BWItem[]) argv);
	}
}
