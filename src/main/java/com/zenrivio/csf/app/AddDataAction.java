/*
 * Asynchronous action that passes its first parameter to the list model's doAddData.
 */
package com.zenrivio.csf.app;

class AddDataAction extends AbsModel.AsyncAction {
	
	final AbsListModel model;
	
	AddDataAction(AbsListModel model) {
		super(model);
		this.model = model;
	}
	
	@Override
	protected void doAction(Object... params) {
		model.doAddData(params[0]);
	}
	
}
