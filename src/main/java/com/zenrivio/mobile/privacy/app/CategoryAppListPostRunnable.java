/*
 * Runs on the list's handler after loading. It installs the adapter the loader stored and then
 * reveals the list.
 */
package com.zenrivio.mobile.privacy.app;

class CategoryAppListPostRunnable implements Runnable {
    final CategoryAppListLoader task;

    CategoryAppListPostRunnable(CategoryAppListLoader task) {
        this.task = task;
    }

    public void run() {
        task.list.setListAdapter(task.list.listHolder);
        task.list.revealList();
    }
}
