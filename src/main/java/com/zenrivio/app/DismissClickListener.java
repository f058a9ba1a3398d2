/*
 * A dialog click handler that dismisses the dialog whichever button was pressed, ignoring the
 * which argument.
 */
package com.zenrivio.app;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
        super();
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
