/*
 * Tutorial button handler that removes the factory's current dialog type, then also finishes the
 * activity when initScan is set.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class TutorialDismissFinishListener implements DialogInterface.OnClickListener {
    final TutorialDialogFactory factory;

    TutorialDismissFinishListener(TutorialDialogFactory factory) {
        this.factory = factory;
    }

    public void onClick(DialogInterface dialog, int which) {
        factory.activity.removeDialog(factory.dialogType);

        if (factory.initScan) {
            factory.activity.finish();
        }
    }
}
