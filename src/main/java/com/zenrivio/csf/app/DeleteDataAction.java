/*
 * Asynchronous action that passes its first parameter to the list model's doDeleteData.
 */
package com.zenrivio.csf.app;

class DeleteDataAction extends AbsModel.AsyncAction {
	
	final AbsListModel model;
	
	DeleteDataAction(AbsListModel model) {
		super(model);
		this.model = model;
	}

	@Override
	protected void doAction(Object... params) {
		model.doDeleteData(params[0]);
	}
	
	}
