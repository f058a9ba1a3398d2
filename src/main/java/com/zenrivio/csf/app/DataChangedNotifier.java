/*
 * Runnable that calls onDataChanged on each observer the model returns; a null observer array
 * means nothing is called.
 */
package com.zenrivio.csf.app;

class DataChangedNotifier implements Runnable {
	
	final AbsModel model;
	
	DataChangedNotifier(AbsModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		
		final AbsModel.DataChangedObserver [] observers = model.getObservers();
		if (null != observers) {
			for (AbsModel.DataChangedObserver obs : observers) {
				obs.onDataChanged();
			}
		}
	}
	
}
