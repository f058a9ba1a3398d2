/*
 * When the tutorial dialog is cancelled, finishes the factory's activity only if initScan is set;
 * otherwise the activity stays open.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class TutorialCancelListener implements DialogInterface.OnCancelListener {
    final TutorialDialogFactory factory;

    TutorialCancelListener(TutorialDialogFactory factory) {
        this.factory = factory;
    }

    public void onCancel(DialogInterface dialog) {
        if (factory.initScan) {
            factory.activity.finish();
        }
    }
}
