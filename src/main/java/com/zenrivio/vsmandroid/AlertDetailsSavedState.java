/*
 * Bundles an AlertDetails reference, also passed to the PopUpActivityEx.SavedInstance base, with a
 * settable AlertInfectionInfo slot.
 */
package com.zenrivio.vsmandroid;

import com.zenrivio.vsmandroid.sysbase.PopUpActivityEx;

class AlertDetailsSavedState extends PopUpActivityEx.SavedInstance {

    final AlertDetails details;

    public AlertDetailsSavedState(AlertDetails details) {
        super(details);
        this.details = details;
    }

    public AlertInfectionInfo info;
}
