/*
 * Starts DeletePackageActivity for the package of the pending entry the dialog is currently
 * showing. The result returns to the dialog activity with request code 1.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.app.InternalIntent;

class UninstallConfirmDeleteListener implements DialogInterface.OnClickListener {
  final UninstallConfirmDialog  dialog;

  UninstallConfirmDeleteListener(UninstallConfirmDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    // currentIndex must point at an existing entry in the shared pendingDialogs list.
    InfectedPackageInfo info  =
      UninstallConfirmDialog.pendingDialogs.get(dialog.currentIndex);
    Uri uri = Uri.fromParts("package", info.packageName, null);
    Intent intent = InternalIntent.get(dialog, DeletePackageActivity.class).setData(uri);

    dialog.startActivityForResult(intent, 1);
  }
}
