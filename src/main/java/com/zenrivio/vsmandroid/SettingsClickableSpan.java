/*
 * Clickable text span on the summary screen that removes dialog 1 before opening the settings
 * screen through an internal intent action, so the dialog is not left behind.
 */
package com.zenrivio.vsmandroid;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrivio.app.InternalIntent;

class SettingsClickableSpan extends ClickableSpan {

    final VsmSummary summary;

    SettingsClickableSpan(VsmSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(View widget) {
        this.summary.removeDialog(1);
        Intent intent = InternalIntent.get(this.summary.getActivity(), "mcafee.intent.action.settings.vsm");
        this.summary.startActivity(intent);
    }

}
