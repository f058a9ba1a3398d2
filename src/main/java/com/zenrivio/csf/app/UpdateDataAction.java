package com.zenrivio.csf.app;

/**
 * Passes the first two parameters to the model's update, in that order.
 */
class UpdateDataAction extends AbsModel.AsyncAction {
	
	final AbsListModel model;
	
	UpdateDataAction(AbsListModel model) {
		super(model);
		this.model = model;
	}

	@Override
	protected void doAction(Object... params) {
		// Needs at least two parameters, or this throws ArrayIndexOutOfBoundsException.
		model.doUpdateData(params[0], params[1]);
	}
	
}
