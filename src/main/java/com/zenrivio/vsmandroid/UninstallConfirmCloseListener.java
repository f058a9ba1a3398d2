/*
 * Finishes the uninstall confirmation activity when the dialog's close button is clicked, whatever
 * button id arrives.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class UninstallConfirmCloseListener implements DialogInterface.OnClickListener {
  final UninstallConfirmDialog  dialog;

  UninstallConfirmCloseListener(UninstallConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialog.finish();
  }
}
