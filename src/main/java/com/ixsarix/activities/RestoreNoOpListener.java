/*
 * Dialog button handler with an empty onClick, so pressing the button has no effect beyond the
 * dialog's own closing.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

class RestoreNoOpListener implements DialogInterface.OnClickListener
{
    final RestoreMenuActivity activity;

    RestoreNoOpListener(final RestoreMenuActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int choice)
    {
        // Intentionally blank
    }
}
