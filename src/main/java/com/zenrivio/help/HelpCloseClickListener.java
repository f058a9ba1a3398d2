/*
 * Close-button handler for the no-connection dialog that dismisses the activity's stored dialog
 * field rather than the dialog argument, then finishes the help activity.
 */
package com.zenrivio.help;

import android.content.DialogInterface;

class HelpCloseClickListener implements DialogInterface.OnClickListener
{
    final OnlineHelp owner;

    HelpCloseClickListener( final OnlineHelp owner )
    {
        this.owner = owner;
    }

    public void onClick( final DialogInterface dialog, final int which )
    {
        // Dismiss the dialog explicitly on close button
        owner.dialog.dismiss();
        owner.finish();
    }
}
