/*
 * Handles a dialog confirmation by removing the current alert's infected object and passing the
 * returned code back as the activity result.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class AlertDetailsClickListener implements DialogInterface.OnClickListener {
  final AlertDetails details;

  AlertDetailsClickListener(AlertDetails details) {
    this.details = details;
  }
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    int result  = details.removeInfectedObject(details.currentAlert.infectedObject);
    details.setResult(result);
    // Result code 5 leaves the details activity open.
    if (result != 5)
      details.finish();
  }
}
