/*
 * Asynchronous action that loads the list model's data, then clears the model's loading flag
 * before notifying its observers of the change.
 */
package com.zenrivio.csf.app;

class LoadDataAction extends AbsModel.AsyncAction<Object> {
	
	final AbsListModel model;
	
	LoadDataAction(AbsListModel model) {
		super(model);
		this.model = model;
	}

	@Override
	protected void doAction(Object... params) {
		model.doLoadData();
		model.mIsLoading = false;
		model.publishDataChangedEvent();
	}
	
}
