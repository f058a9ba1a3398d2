/*
 * Content observer that only hides the details screen's title-bar progress spinner when the
 * watched data changes, and leaves the shown data as it is.
 */
package com.zenrivio.mobile.privacy.app;

import android.database.ContentObserver;
import android.os.Handler;

class InstalledAppDetailsObserver extends ContentObserver {
    final InstalledAppDetails details;
    public InstalledAppDetailsObserver(InstalledAppDetails details, Handler handler) {
        super(handler);
        this.details = details;

    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        details.setProgressBarIndeterminateVisibility(false);
    }
}
