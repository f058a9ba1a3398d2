/*
 * Base for models that run work on background tasks and tell registered observers about it. An
 * AsyncAction closes the idle gate and notifies observers before running, runs doAction off the
 * main thread, opens the gate when doAction returns, and notifies observers again afterwards on
 * the main thread. Other threads can block in waitIdle until the gate opens. Data change events
 * are posted through a Handler created with the model, so the model must be built on a thread that
 * has a Looper.
 */
package com.ixsarix.activities;

import android.os.Handler;

import java.util.LinkedList;

import android.os.AsyncTask;
public abstract class DataModel {

    private final Handler handler = new Handler();

    private final LinkedList<DataModel.DataChangedObserver> observers = new LinkedList<DataModel.DataChangedObserver>();

    /**
     * Copies the observers under the lock and returns null when there are none. Callers then
     * iterate without holding the lock, so an observer may add or remove observers while being
     * notified.
     */
    DataModel.DataChangedObserver[] getObservers() {
        DataModel.DataChangedObserver[] observersArray = null;
        synchronized (observers) {
            if (!observers.isEmpty()) {
                observersArray = observers.toArray(new DataModel.DataChangedObserver[observers.size()]);
            }
        }
        return observersArray;
    }

    private final Gate idleState = new Gate(true);

    public void addObserver(final DataModel.DataChangedObserver observer) {
        synchronized (observers) {
            observers.add(observer);
        }
    }

    protected void clearIdle() {
        idleState.close();
    }

    public boolean isIdle() {
        return idleState.isOpen();
    }

    protected void onPostAsyncActionExecute() {
        final DataModel.DataChangedObserver[] observersArray = getObservers();
        if (observersArray != null) {
            for (DataModel.DataChangedObserver observer : observersArray) {
                observer.onPostAsyncAction();
            }
        }
    }

    protected void onPreAsyncActionExecute() {
        final DataModel.DataChangedObserver[] observersArray = getObservers();
        if (observersArray != null) {
            for (DataModel.DataChangedObserver observer : observersArray) {
                observer.onPreAsyncAction();
            }
        }
    }

    protected void publishDataChangedEvent() {
        // Posted rather than run directly, so the notification happens later on the thread whose
        // Looper the handler was bound to.
        handler.post(new DataChangedNotifier(DataModel.this));
    }

    public void removeObserver(final DataModel.DataChangedObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    protected void setIdle() {
        idleState.open();
    }

    public void waitIdle() {
        idleState.awaitOpen();
    }

    public interface DataChangedObserver {
        public void onDataChanged();

        public void onPostAsyncAction();

        public void onPreAsyncAction();
    }

    /**
     * Ties an AsyncTask to a model. Results and progress are unused, hence Object.
     */
    public abstract static class AsyncAction<Params> extends AsyncTask<Params, Object, Object> {
        final DataModel model;

        protected AsyncAction(final DataModel model) {
            super();
            this.model = model;
        }

        protected abstract void doAction(final Params... params);

        @Override
        protected Object doInBackground(final Params... params) {
            doAction(params);
            // The gate opens on the background thread as soon as doAction returns, before
            // onPostExecute notifies observers. If doAction throws, setIdle is not reached.
            model.setIdle();
            return null;
        }

        @Override
        protected void onPostExecute(final Object result) {
            model.onPostAsyncActionExecute();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground. Closing the gate first makes waitIdle
            // block from this point on.
            model.clearIdle();
            model.onPreAsyncActionExecute();
        }
    }
}
