/*
 * Asynchronous action that asks the list model to clear its data, ignoring any parameters.
 */
package com.zenrivio.csf.app;

class ClearDataAction extends AbsModel.AsyncAction<Object> {
	
	final AbsListModel model;
	
	ClearDataAction(AbsListModel model) {
		super(model);
		this.model = model;
	}

	@Override
	protected void doAction(Object... params) {
		model.doClearData();
	}
	
}
