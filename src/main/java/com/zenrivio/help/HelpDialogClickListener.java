/*
 * Button handler for help alerts that dismisses the clicked dialog and finishes the help activity
 * only when created with finishOnClick true.
 */
package com.zenrivio.help;

import android.content.DialogInterface;

class HelpDialogClickListener implements DialogInterface.OnClickListener
{
    final boolean finishOnClick;
    final OnlineHelp owner;

    HelpDialogClickListener( final OnlineHelp owner, final boolean finishOnClick )
    {
        this.owner = owner;
        this.finishOnClick = finishOnClick;
    }

    public void onClick( final DialogInterface dialog, final int which )
    {
        dialog.dismiss();
        if( true == finishOnClick )
        {
            owner.finish();
        }
    }
}
