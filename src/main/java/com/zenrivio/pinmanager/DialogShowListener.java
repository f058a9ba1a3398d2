/*
 * When the forgot-PIN dialog appears, adjusts its second button using the tablet flag, the
 * legal-requirement flag and the buddy count captured at construction. Example: a phone with the
 * requirement off and buddyCount 0 shows the button, but disabled.
 */
package com.zenrivio.pinmanager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.resources.R;

class DialogShowListener implements DialogInterface.OnShowListener {
    final MainMenuPinActivity activity;
    final AlertDialog dialog;
    final boolean tablet;
    final boolean legalRequirementOn;
    final int buddyCount;

    DialogShowListener(MainMenuPinActivity activity, AlertDialog dialog, boolean tablet, boolean legalRequirementOn, int buddyCount) {
        this.activity = activity;
        this.dialog = dialog;
        this.tablet = tablet;
        this.legalRequirementOn = legalRequirementOn;
        this.buddyCount = buddyCount;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The button is looked up through the stored dialog, not the callback argument, which is
        // only a DialogInterface.
        Button b2 = (Button) this.dialog.findViewById(R.id.button2);

        /* The buddy button is hidden on tablets or under the legal requirement,
           otherwise it is enabled only if at least one buddy is set */
        if (!tablet && !legalRequirementOn) {
            if (buddyCount > 0) {
                // Enabled and clickable are always set together, so a disabled button also ignores
                // taps.
                b2.setEnabled(true);
                b2.setClickable(true);
            } else {
                b2.setEnabled(false);
                b2.setClickable(false);
            }
        } else {
            // GONE removes the button from the layout instead of leaving an empty space.
            b2.setVisibility(View.GONE);
        }
    }
}
