/*
 * Main screen activity that finishes the activities chosen by ActivitySelectors.Others, on a fresh
 * start and on every new intent. In onCreate it looks up the fragment at R.id.taskFragmentMain
 * and, if that fragment is a CapabilityExecutable, registers itself as its finish observer. That
 * fragment is then executed in onPostCreate and again after each onNewIntent.
 */
package com.zenrivio.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.zenrivio.activitystack.ActivitySelectors;
import com.zenrivio.activitystack.ActivityStack;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.FragmentHolder;
import com.zenrivio.fragment.toolkit.CapabilityExecutable;
import com.zenrivio.resources.R;
public class MainActivity extends PluginActivity implements
        CapabilityExecutable.OnFinishedObserver {
    private static String logTag = MainActivity.class.getSimpleName();
    public static final String HELP_CONTEXT = "";
    public static final String TUTORIAL_CONTEXT = "";
    public static final String SETTINGS_LAUNCH_ACTION = "mcafee.intent.action.settings";
    
    /**
     * Null when the layout has no holder at that id or its fragment is not a CapabilityExecutable;
     * both execute calls then do nothing.
     */
    private CapabilityExecutable taskFragment = null;
    
    private void executeTaskFragment() {
        if (this.taskFragment != null) {
            this.taskFragment.execute();
        }
    }

    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        this.setContentView(R.layout.main_screen);
        // Only on a fresh start, not on recreation. It finishes the activities chosen by
        // ActivitySelectors.Others.
        if (savedState == null) {
            ActivityStack.getInstance(this).finishActivities(
                    new ActivitySelectors.Others(this));
        }
        FragmentHolder fragmentHolder = this.getFragmentManagerEx()
                .findFragmentById(R.id.taskFragmentMain);
        if (fragmentHolder != null) {
            // instanceof is false for a null get(), so an empty holder is skipped.
            if (fragmentHolder.get() instanceof CapabilityExecutable) {
                this.taskFragment = (CapabilityExecutable) fragmentHolder.get();
                this.taskFragment.setOnFinishedObserver(this);
            }
        }
    }
    
    @Override
    public void onFinished(FragmentEx fragment) {
        Tracer.d(logTag, "Fragment is finished");
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean retVal = false;
        
        // The home item is consumed without any action, so the superclass never sees it.
        if (android.R.id.home == item.getItemId()) {           
            retVal = true;
        } else {
            retVal = super.onMenuItemSelected(featureId, item);
        }
        
        return retVal;
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs on every new intent, unlike the savedState-guarded call in onCreate, and before the
        // fragment is executed again.
        ActivityStack.getInstance(this).finishActivities(
                new ActivitySelectors.Others(this));
        this.executeTaskFragment();            
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // By now onCreate has set taskFragment, so the first execution happens only after creation
        // is complete.
        super.onPostCreate(savedInstanceState);
        this.executeTaskFragment();
    }
}
