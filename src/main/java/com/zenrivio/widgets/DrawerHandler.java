/*
 * Passes messages whose what code is 1000 to the drawer's onHandlerMessage on this handler's
 * thread and ignores every other code.
 */
package com.zenrivio.widgets;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {

    final SlidingDrawer drawer;

    DrawerHandler(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    public void handleMessage(Message m) {
        switch (m.what) {
            case 1000:
                drawer.onHandlerMessage();
                break;
        }
    }
}
