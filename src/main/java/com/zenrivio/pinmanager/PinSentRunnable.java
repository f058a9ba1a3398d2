package com.zenrivio.pinmanager;

import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.resources.R;
import com.ixsarix.utils.Constants.DialogID;

/**
 * Tells the change-PIN screen, on its UI thread, how the PIN send ended: a changed PIN gives
 * result 3, the success toast and finish; otherwise the screen stays and shows the network error.
 */
class PinSentRunnable implements Runnable {
    final ChangePinActivity activity;
    final boolean changed;

    PinSentRunnable(ChangePinActivity activity, boolean changed) {
        this.activity = activity;
        this.changed = changed;
    }

    public void run() {
        if (changed) {
            activity.setResult(3);
            ToastUtils.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.ws_change_pin_success),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.showError(activity, DialogID.ERROR_NO_INTERNET);
        }
    }
}
