/*
 * Toggles the drawer on each click unless it is locked, animating the change only when the
 * drawer's animateOnClick flag is set.
 */
package com.zenrivio.widgets;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {

    final SlidingDrawer drawer;

    DrawerClickListener(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    public void onClick(View v) {
        if (!drawer.locked) {
            if (drawer.animateOnClick) {
                drawer.animateToggle();
            } else {
                drawer.toggle();
            }
        }
    }
}
