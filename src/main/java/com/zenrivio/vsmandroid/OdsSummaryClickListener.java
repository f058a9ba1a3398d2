/*
 * Closes the given OdsSummary screen on any click.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

class OdsSummaryClickListener implements View.OnClickListener {
    final OdsSummary summary;

    OdsSummaryClickListener(OdsSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        summary.finish();
    }
}
