/*
 * Clickable text span on the activation code screen; tapping it asks the host activity to show the
 * managed dialog with id 3.
 */
package com.zenrivio.activation;

import android.text.style.ClickableSpan;
import android.view.View;

class ActivationLinkSpan extends ClickableSpan {

    final ActivationCodeEntryState entryState;

    ActivationLinkSpan(ActivationCodeEntryState entryState) {
        this.entryState = entryState;
    }

    @Override
    public void onClick(View view) {
        entryState.activity.showDialog(3);
    }

}
