/*
 * Runnable that redraws the update screen by calling refreshView when run.
 */
package com.zenrivio.vsmandroid;

class UpdateRefreshRunnable implements Runnable {

    final VsmUpdate update;

    UpdateRefreshRunnable(VsmUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        this.update.refreshView();
    }
}
