/*
 * Async action that forwards its first SparseBooleanArray argument to
 * KeywordsDeleteModel.doMultiDelete to delete the checked keyword positions; further arguments are
 * ignored.
 */
package com.zenrivio.csf.app;

import android.util.SparseBooleanArray;

class KeywordsMultiDeleteTask extends
		AbsModel.AsyncAction<SparseBooleanArray> {
	final KeywordsDeleteModel model;

	KeywordsMultiDeleteTask(KeywordsDeleteModel model) {
		super(model);

		this.model = model;
	}

	protected void deleteSelected(SparseBooleanArray... sba) {
		model.doMultiDelete(sba[0]);
	}

	@Override
	protected void doAction(Object[] argv) {
		deleteSelected((SparseBooleanArray[]) argv);
	}
}
