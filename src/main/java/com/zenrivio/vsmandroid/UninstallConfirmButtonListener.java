/*
 * Reports any button click on the uninstall confirmation to the dialog as a negative choice,
 * whichever button was pressed.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class UninstallConfirmButtonListener implements DialogInterface.OnClickListener {
  final UninstallConfirmDialog  dialog;

  UninstallConfirmButtonListener(UninstallConfirmDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialog.onUserChoice(false);
  }
}
