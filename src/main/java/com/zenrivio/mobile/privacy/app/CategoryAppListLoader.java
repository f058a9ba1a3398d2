/*
 * Builds a fresh adapter, whose constructor loads the data, stores it on the list, and posts its
 * installation to the list's handler.
 */
package com.zenrivio.mobile.privacy.app;

class CategoryAppListLoader implements Runnable {
    final CategoryAppList list;

    CategoryAppListLoader(CategoryAppList list) {
        this.list = list;
    }

    public void run() {
        list.listHolder = new CategoryAppListAdapter(list, list);
        list.handler.post(new CategoryAppListPostRunnable(this));
    }
}
