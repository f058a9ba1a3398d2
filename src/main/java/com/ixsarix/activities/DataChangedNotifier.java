/*
 * Runnable that calls onDataChanged on each observer the model returns, in array order; if the
 * model returns a null array, no observer is called.
 */
package com.ixsarix.activities;

// Notifies the model observers that the data has changed.
class DataChangedNotifier implements Runnable {
    final DataModel model;

    DataChangedNotifier(DataModel _model) {
        this.model = _model;
    }

    @Override
    public void run() {
        DataModel.DataChangedObserver[] ds = model.getObservers();
        if (ds != null) {
            for (DataModel.DataChangedObserver d : ds) {
                d.onDataChanged();
            }
        }
    }
}
