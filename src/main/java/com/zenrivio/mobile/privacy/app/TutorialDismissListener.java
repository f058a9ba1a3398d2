/*
 * Tutorial button handler that removes the factory's current dialog type and leaves the activity
 * open.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;

class TutorialDismissListener implements DialogInterface.OnClickListener {
    final TutorialDialogFactory factory;

    TutorialDismissListener(TutorialDialogFactory factory) {
        this.factory = factory;
    }

    public void onClick(DialogInterface dialog, int which) {
        factory.activity.removeDialog(factory.dialogType);
    }
}
