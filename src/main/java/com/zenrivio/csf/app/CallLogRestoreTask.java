/*
 * Async action that hands its first CallLogItem argument to the call log model's
 * doRestoreToMessageBox; any further arguments are ignored.
 */
package com.zenrivio.csf.app;

class CallLogRestoreTask extends AbsModel.AsyncAction<CallLogItem> {
	final CallLogModel model;

	CallLogRestoreTask(CallLogModel model) {
		super(model);
		this.model = model;
	}

	protected void restoreToMessageBox(CallLogItem... items) {
		model.doRestoreToMessageBox(items[0]);
	}

	@Override
	protected void doAction(Object[] argv) {
		restoreToMessageBox((CallLogItem[]) argv);
	}
}
