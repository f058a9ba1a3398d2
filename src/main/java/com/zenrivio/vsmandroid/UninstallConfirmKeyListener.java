/*
 * Consumes the search key on the uninstall confirmation so it does not reach default handling.
 * Returning false lets every other key through.
 */
package com.zenrivio.vsmandroid;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UninstallConfirmKeyListener implements DialogInterface.OnKeyListener {
  final UninstallConfirmDialog  dialog;

  UninstallConfirmKeyListener(UninstallConfirmDialog dialog) {
    this.dialog = dialog;
  }
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean result  = false;
    if (KeyEvent.KEYCODE_SEARCH == keyCode) {
      result = true;
    }
    return result;
  }
}
