/*
 * View click handler that only finishes the loopback message activity and changes no other state.
 */
package com.ixsarix.activities;

import android.view.View;
import android.view.View.OnClickListener;

class LoopbackFinishClickListener implements OnClickListener {
    final LoopbackMsgActivity activity;

    LoopbackFinishClickListener(LoopbackMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
