/*
 * Content observer that reloads the category app list through startLoading whenever the watched
 * data changes; onChange arrives on the handler passed in.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

class CategoryAppListObserver extends ContentObserver {
    final CategoryAppList list;

    public CategoryAppListObserver(CategoryAppList list, Handler handler) {
        super(handler);
        this.list = list;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Refresh list
        list.startLoading();
    }
}
