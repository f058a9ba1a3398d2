/*
 * On dismissal, removes the last shown dialog from the activity's managed dialogs so it is rebuilt
 * next time. Dialog id 1 is the exception and stays cached.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;

class UninstallConfirmDismissListener implements DialogInterface.OnDismissListener {
  final UninstallConfirmDialog  dialog;

  UninstallConfirmDismissListener(UninstallConfirmDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    if (1 != dialog.lastDialogId)
      dialog.removeDialog(dialog.lastDialogId);
  }
}
