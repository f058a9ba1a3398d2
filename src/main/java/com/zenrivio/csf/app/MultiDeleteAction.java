/*
 * Asynchronous action that hands its first SparseBooleanArray parameter to the delete model's
 * doMultiDelete.
 */
package com.zenrivio.csf.app;

import android.util.SparseBooleanArray;

class MultiDeleteAction extends AbsModel.AsyncAction<SparseBooleanArray> {
	
	final BWDeleteModel model;
	
	MultiDeleteAction(BWDeleteModel model) {
		super(model);
		this.model = model;
	}

	protected void deleteSelected(SparseBooleanArray... params) {
		model.doMultiDelete(params[0]);
	}

	@Override
	protected void doAction(Object[] params) {
		
		// The cast requires the parameter array itself to be a SparseBooleanArray array, not just
		// to hold such elements.
		deleteSelected((SparseBooleanArray[])params);
	}
	
	}
