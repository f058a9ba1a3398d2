/*
 * Key listener that blocks the back and search keys on dialogs by reporting them as consumed, and
 * lets all other keys through.
 */
package com.ixsarix.c2dm;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DisableSearchAndBackKeyListener implements
        DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode,
            final KeyEvent event) {
        // Consume the back (4) and search (84) keys
        return (4 == keyCode || 84 == keyCode);
    }
}
