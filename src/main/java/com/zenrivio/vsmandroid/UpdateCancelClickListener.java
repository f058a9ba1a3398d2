/*
 * Cancel-button handler for the update screen: it sends request 4 to the update service peer,
 * shows the canceling status text when a status view exists, and records FirstUpdateComplete as
 * true in the APP config section. Clicks from any other view do nothing.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

import com.zenrivio.resources.R;
import com.zenrivio.utils.MessengerUtils;

class UpdateCancelClickListener implements View.OnClickListener {

    final VsmUpdate update;

    UpdateCancelClickListener(VsmUpdate update) {
        this.update = update;
    }

    @Override
    public void onClick(View v) {
        if ((this.update.cancelButton != null) && (v == this.update.cancelButton)) {
            MessengerUtils.sendMessage(this.update.servicePeer, 4, null,
                    -1, -1, null);
            if (this.update.statusView != null) {
                this.update.statusView.setText(R.string.vsm_str_update_status_canceling);
            }
            VSMCfgParser.setValue(this.update.getActivity(), "APP",
                    "FirstUpdateComplete", "true");
        }
    }
}
