/*
 * Splash screen that runs an optional task fragment and then hands over to the main activity,
 * staying visible for at least three seconds from first creation. If the layout holds a
 * CapabilityExecutable in the task fragment slot, onPostCreate executes it and its finish callback
 * reaches onFinished; otherwise onFinished runs at once. The creation time is saved and restored,
 * so recreation does not restart the three-second window.
 */
package com.zenrivio.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.util.Log;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.AnalyticsTrackingPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.concurrent.UIThreadHandler;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.FragmentEx;
import com.zenrivio.fragment.FragmentHolder;
import com.zenrivio.fragment.toolkit.CapabilityExecutable;
import com.zenrivio.fragment.toolkit.CapabilityExecutable.OnFinishedObserver;
import com.zenrivio.resources.R;
import com.ixsarix.marketingCampaign.URLMarketingCampaign;

public class SplashActivity extends PluginActivity implements
        ActionBarPluginExclusion, AnalyticsTrackingPluginExclusion,
        NotificationsMenuPluginExclusion, OnFinishedObserver {
    private CapabilityExecutable capabilityTask = null;
    private long creationTime;
    
    public SplashActivity() {
        super();
    }
    
    /**
     * The isFinishing check prevents a second launch if this runs again after finish().
     */
    final void launchMainActivity() {
        if( !isFinishing() ) {
            try {
                // A true result means the campaign helper started its own activity, so the main
                // action intent is skipped.
                if (URLMarketingCampaign.startMainActivityForMarketingCampaign(this, this.getIntent())) {
                	// Marketing campaign has been triggered, so no need to initiate main activity.
                }
                else
                	startActivity(InternalIntent.get(this, "mcafee.intent.action.main").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } catch (Exception x) {
                // Failures are only logged at debug level; finish() below runs regardless.
                if( Tracer.isLoggable("SplashActivity", Log.DEBUG) )
                    Tracer.d("SplashActivity", "onStepFinished", x);
            }
            finish();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.splash_screen);
        
        // After recreation, the time comes from onRestoreInstanceState instead.
        if( savedInstanceState == null )
            creationTime = System.nanoTime();
        
        FragmentHolder holder = getFragmentManagerEx().findFragmentById(R.id.taskFragment);
        // Registers this activity as observer so the task's completion calls onFinished.
        if( holder != null && holder.get() instanceof CapabilityExecutable ) {
            capabilityTask = (CapabilityExecutable)holder.get();
            capabilityTask.setOnFinishedObserver(this);
        }    
    }

    @Override
    public void onFinished(FragmentEx activeFragment) {
        /*
         * Keep the splash screen up for at least 3 seconds from its creation
         */
        long delay = (creationTime + 3000000000L - System.nanoTime()) / 1000000L;
        // Remaining milliseconds of the window: if the activity was created 1.2 s ago,
        // (3,000,000,000 - 1,200,000,000) / 1,000,000 = 1800 ms; past three seconds the value is
        // zero or negative and the launch is immediate.
        if( 0 < delay )
            UIThreadHandler.postDelayed(new SplashFinishTask(this), delay);
        else
            launchMainActivity();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        
        if( capabilityTask != null )
            capabilityTask.execute();
        else
            onFinished(null);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restored before super so that the original creation time, not zero, drives the delay.
        creationTime = savedInstanceState.getLong("mfe:splash:savedCreationTime");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("mfe:splash:savedCreationTime", creationTime);
    }

}
