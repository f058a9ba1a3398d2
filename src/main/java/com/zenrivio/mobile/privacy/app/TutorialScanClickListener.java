/*
 * Tutorial button handler that opens the scan screen through an internal intent action with no
 * transition animation. It waits for a result under request code 101, then removes the tutorial
 * dialog.
 */
package com.zenrivio.mobile.privacy.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenrivio.app.InternalIntent;

class TutorialScanClickListener implements DialogInterface.OnClickListener {
    final TutorialDialogFactory factory;

    TutorialScanClickListener(TutorialDialogFactory factory) {
        this.factory = factory;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = InternalIntent.get(factory.activity,
                "mcafee.intent.action.aa.scan");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        factory.activity.startActivityForResult(intent, 101);
        factory.activity.removeDialog(factory.dialogType);
    }
}
