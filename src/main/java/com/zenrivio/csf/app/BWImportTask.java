/*
 * Runs an import of the checked list positions as an AbsModel async action, handing only the first
 * SparseBooleanArray argument to the model's doImport.
 */
package com.zenrivio.csf.app;

import android.util.SparseBooleanArray;

class BWImportTask extends AbsModel.AsyncAction<SparseBooleanArray> {
	final AbsBWImportModel model;

	BWImportTask(AbsBWImportModel model) {
		super(model);

		this.model = model;
	}

	protected void importSelected(SparseBooleanArray... sba) {
		model.doImport(sba[0]);
	}

	@Override
	protected void doAction(Object[] argv) {
		importSelected((SparseBooleanArray[]) argv);
	}
}
