/*
 * Finishes the uninstall confirmation activity when its dialog is cancelled, such as with the back
 * key.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class UninstallConfirmCancelListener implements DialogInterface.OnCancelListener {
  final UninstallConfirmDialog  dialog;

  UninstallConfirmCancelListener(UninstallConfirmDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onCancel(DialogInterface dialogInterface) {
    dialog.finish();
  }
}
