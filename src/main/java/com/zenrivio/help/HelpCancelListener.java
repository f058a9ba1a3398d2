/*
 * Cancel handler for the no-connection dialog: it dismisses the activity's stored dialog and then
 * finishes the help activity.
 */
package com.zenrivio.help;

import android.content.DialogInterface;

class HelpCancelListener implements DialogInterface.OnCancelListener
{
    final OnlineHelp owner;

    HelpCancelListener( final OnlineHelp owner )
    {
        this.owner = owner;
    }

    public void onCancel( final DialogInterface dialog )
    {
        owner.dialog.dismiss();
        owner.finish();
    }
}
