/*
 * Routes a click on the submit button to the lock screen's PIN check.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenrivio.resources.R;
import com.ixsarix.utils.DebugUtils;

/**
 * on click listener - submit button
 * @see #onClick(View)
 */
class LockPhoneSubmitListener implements OnClickListener {
    final LockPhone lockPhone;

    LockPhoneSubmitListener(LockPhone lockPhone) {
        this.lockPhone = lockPhone;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the view whose id is ButtonSubmit triggers the check; clicks on any other view with
        // this listener are ignored.
        if (id == R.id.ButtonSubmit) {
            DebugUtils.DebugLog("LockPhone", "Submit calling checkPIN");
            lockPhone.checkPIN();
        }
    }
}
