/*
 * Asynchronous action that hands its first SparseBooleanArray parameter to the import model's
 * doImportCL.
 */
package com.zenrivio.csf.app;

import android.util.SparseBooleanArray;

class ImportAction extends AbsModel.AsyncAction<SparseBooleanArray> {
	
	final AbsBWImportModel model;
	
	ImportAction(AbsBWImportModel model) {
		super(model);
		this.model = model;
	}

	protected void importSelected(SparseBooleanArray... params) {
		model.doImportCL(params[0]);
	}

	@Override
	protected void doAction(Object[] params) {
		// The cast requires the parameter array itself to be a SparseBooleanArray array, not just
		// to hold such elements.
		importSelected((SparseBooleanArray[])params);
	}
	
	}
