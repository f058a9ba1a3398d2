/*
 * Notifications screen held in a SlidingDrawer whose close ends the activity: this activity
 * registers as the drawer's close listener and calls finish. A back press first goes to the
 * superclass, then animates an open drawer shut.
 */
package com.zenrivio.app;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.zenrivio.activitystack.ActivitySelectors;
import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.resources.R;
import com.zenrivio.widgets.SlidingDrawer;

public class NotificationsActivity extends PluginActivity implements
        SlidingDrawer.OnDrawerCloseListener {
    
    public static final String HELP_CONTEXT = "";
    public static final String TUTORIAL_CONTEXT = "";
    public static final String SETTINGS_LAUNCH_ACTION = "mcafee.intent.action.settings";
    
    /**
     * Null when the layout's slider view is missing or is not a SlidingDrawer.
     */
    SlidingDrawer slider;

    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        this.setContentView(R.layout.notifications_screen);
        View container = findViewById(R.id.slider);

        if ((container != null) && (container instanceof SlidingDrawer)) {
            slider = (SlidingDrawer) container;
            slider.setOnDrawerCloseListener(this);
            // set initial state
            if (savedState != null) {
                slider.open();
            } else {
                slider.getViewTreeObserver().addOnPreDrawListener(
                        new NotificationsPreDrawListener(this));
            }
        }

        // Only on a fresh start. It finishes the activities chosen by
        // ActivitySelectors.OtherInstances.
        if (savedState == null) {
            ActivityStack.getInstance(this).finishActivities(
                    new ActivitySelectors.OtherInstances(this));
        }
    }
    
    @Override
    public boolean onCustomBackPressed() {
        // The superclass handles the press first; only when it declines and the drawer is open
        // does this animate the close and report true.
        boolean retval = super.onCustomBackPressed();
        if (!retval) {
            if (slider != null && slider.isOpened()) {
                slider.animateClose();
                return true;
            }
        }
        return retval;
    }

    @Override
    public void onDrawerClosed() {
        this.finish();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean retVal = false;
        
        // The notifications menu item is treated as a back press and reported as handled.
        if (R.id.menu_notifications == item.getItemId()) {           
            retVal = true;
            this.onBackPressed();
        } else {
            retVal = super.onMenuItemSelected(featureId, item);
        }
        
        return retVal;
    }
    
}
