/*
 * Shows a one-time, non-cancelable yes/no dialog asking whether to run the first update after
 * launch. A "FirstUpdateIsRun" flag in the "APP" section of the VSMCfgParser config records that
 * the prompt was answered. One static listener hears the outcome. Callers check isAlreadyRun
 * before starting this activity.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.StateManager;

public class FirstUpdateAlert extends Activity {

  public static interface OnFirstUpdateListener {
    public void onFirstUpdateStatusChanged(boolean success);
  }

  /**
   * Reads the persisted flag and returns false when it has never been written.
   */
  public static boolean isAlreadyRun(Context context) {
    return VSMCfgParser.getBoolValue(context, "APP", "FirstUpdateIsRun", false);
  }

  /**
   * Only one listener is kept, so a later registration replaces the earlier one.
   */
  public static void registerListener(OnFirstUpdateListener l) {
    listener = l;
  }

  public static void setAlreadyRun(Context context) {
    VSMCfgParser.setValue(context, "APP", "FirstUpdateIsRun", "true");
  }

  public static void unregisterListener() {
    listener = null;
  }

  private static OnFirstUpdateListener listener = null;

  final void finishFirstUpdate(boolean confirm) {
    // The flag is written before the listener is told, so a listener that checks isAlreadyRun
    // already sees true.
    setAlreadyRun(FirstUpdateAlert.this);
    if (listener != null) {
      listener.onFirstUpdateStatusChanged(confirm);
    }
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // showDialog makes Activity call onCreateDialog with the same id, 1, the only id it builds.
    showDialog(1);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    switch (id) {
      case 1:
        return new AlertDialog.Builder(FirstUpdateAlert.this).setTitle(
            StateManager.getInstance(FirstUpdateAlert.this).getAppName()).setCancelable(false)
            .setMessage(R.string.vsm_str_first_launch_update_confirm).setPositiveButton(
                android.R.string.yes, 1,
                new PositiveClickListener(this)).setNegativeButton(
                android.R.string.no, 1,
                new NegativeClickListener(this)).setOnKeyListener(new MenuKeyListener(this))
            .create();
    }
    // Any id other than 1 yields no dialog.
    return null;
  }
}
