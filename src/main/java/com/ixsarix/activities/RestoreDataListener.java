/*
 * Dialog button handler that starts a restore. It passes the stored located value and data type to
 * the activity's restoreData, whichever button was chosen.
 */
package com.ixsarix.activities;

import android.content.DialogInterface;

import com.ixsarix.backup.DataTypes;

class RestoreDataListener implements DialogInterface.OnClickListener
{
    final RestoreMenuActivity activity;
    final int located;
    final DataTypes dataType;

    RestoreDataListener(final RestoreMenuActivity activity, final int located, DataTypes dataType)
    {
        this.activity = activity;
        this.located = located;
        this.dataType = dataType;
    }

    public void onClick(DialogInterface dialog, int choice)
    {
        activity.restoreData( located, dataType );
    }
}
