/*
 * Resolves the trusted-list uninstall confirmation. Cancelling the dialog, or pressing any button
 * other than the positive one, clears the list view's pending selection. The positive button
 * starts DeletePackageActivity for the pending package.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.app.InternalIntent;

class PackageDeleteDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
  private final TrustedListView listView;

  PackageDeleteDialogListener(TrustedListView listView) {
    this.listView = listView;
  }
  private void handleConfirm(boolean isOK) {
    if (!isOK) {
      listView.pendingPosition = -1;
      listView.pendingPackage = null;
      listView.pendingAppName = "";
    }
    else {
      // The package: URI names the app to remove. Request code 1 routes the result back to the
      // list view's onActivityResult.
      Uri uri = Uri.fromParts("package", listView.pendingPackage, null);
      Intent intent;
      intent = InternalIntent.get(listView, DeletePackageActivity.class).setData(uri);

      listView.startActivityForResult(intent, 1);
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    handleConfirm(false);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    handleConfirm(DialogInterface.BUTTON_POSITIVE == which);
  }
}
