package com.ixsarix.activities;

import android.os.AsyncTask;

public abstract class DataModel$AsyncAction<Params> extends AsyncTask<Params, Object, Object> {
    final DataModel model;

    protected DataModel$AsyncAction(final DataModel model) {
        super();
        this.model = model;
    }

    protected abstract void doAction(final Params... params);

    @Override
    protected Object doInBackground(final Params... params) {
        doAction(params);
        // Idle is set on the background thread, before observers get onPostAsyncAction. If
        // doAction throws, this line is skipped.
        model.setIdle();
        return null;
    }

    @Override
    protected void onPostExecute(final Object result) {
        model.onPostAsyncActionExecute();
    }

    @Override
    protected void onPreExecute() {
        // The gate closes on the UI thread before any background work starts.
        model.clearIdle();
        model.onPreAsyncActionExecute();
    }
}
