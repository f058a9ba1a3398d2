/*
 * On a click, calls the activity's onRetainNonConfigurationInstance and then closes its progress
 * dialog, in that order.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

class UpdateProgressClickListener implements View.OnClickListener {
  final UpdateProgress  progress;

  UpdateProgressClickListener(UpdateProgress progress) {
    this.progress = progress;
  }
  @Override
  public void onClick(View v) {
    progress.onRetainNonConfigurationInstance();
    progress.closeDialog();
  }
}
