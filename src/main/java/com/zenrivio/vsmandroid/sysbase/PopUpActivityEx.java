/*
 * Pop-up activity base with the same restart and close handling as ActivityEx, also declaring the
 * action-bar and notifications-menu plugin exclusion interfaces. Across a configuration change,
 * the retained SavedInstance carries m_cfgChanged into the next instance. That instance's onCreate
 * turns it into configChanged for canBeReinit and isConfigurationChanged. The close-broadcast
 * receiver lives from onCreate until onDestroy, and the broadcast finishes the activity.
 */
package com.zenrivio.vsmandroid.sysbase;

import android.content.IntentFilter;
import android.os.Bundle;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.debug.Tracer;
import com.zenrivio.vsmandroid.VSMGlobal;

public class PopUpActivityEx extends PluginActivity 
	implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion,
		AppCloseReceiver.OnAppWillClose
{
	public static class SavedInstance
	{
        final PopUpActivityEx activity;
        public boolean m_cfgChanged = false;
        public SavedInstance(PopUpActivityEx a)
        {
        	activity = a;
        	m_cfgChanged = false;
        }
	}
	
    private boolean configChanged = false; 
	
    private boolean restarting = false;
    
    private AppCloseReceiver closeReceiver = null;
    
    /**
     * Fresh starts pass. Restores pass only when they follow a configuration change and VSMGlobal
     * does not report the process as killed before. Depends on configChanged, which onCreate sets,
     * so this must run after super.onCreate.
     */
    protected boolean canBeReinit(Bundle savedInstance)
    {
		if ( savedInstance != null ){
			if ( VSMGlobal.isKilledBefore(this) ){
				// if already destoryed, can not restore the activity instance. 
				return false;
			}
			else {
				if ( !configChanged ){
					return false;
				}
			}
		}
		
    	return true;
    }
    
    /**
     * Finishes the activity itself when it returns false, so callers should stop initializing
     * then.
     */
    protected boolean canCreate(Bundle savedInstance)
    {
    	boolean r = !VSMGlobal.isAppForbidden(this) 
    				&& canBeReinit(savedInstance);
    	
    	if ( !r )
    		finish();
    	
    	return r; 
    }
    
    protected PopUpActivityEx.SavedInstance createSavedInstance()
    {
		return new SavedInstance(this);
    }
    
    protected boolean isConfigurationChanged()
    {
    	// Consumes the flag: it is reset to false on read.
    	boolean cfgChanged = configChanged; 
    	configChanged = false;
    	return cfgChanged;
    }
    
    protected PopUpActivityEx.SavedInstance loadConfigurationChangegState(  )
    {
    	SavedInstance i = (SavedInstance)getLastCustomNonConfigurationInstance();
    	if (  i != null && i.m_cfgChanged ){
    		configChanged = true;
    	}
    	
    	return i;
    }
    
    /**
     * override methods
     */
	@Override 
	public void onAppWillClose(){
		finish();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		Tracer.d(getClass().getName(), ".onCreate()");
		
        loadConfigurationChangegState();
        
        // Only a launch without saved state updates the pid preference.
        if (savedInstanceState == null)
        	VSMGlobal.updatePidPref(this);
        
		IntentFilter f = new IntentFilter();
		f.addAction( VSMGlobal.genBroadcastAction(this, "com.mcafe.vsmandroid.app_will_close") );
		
		closeReceiver = new AppCloseReceiver(this);
		registerReceiver(closeReceiver, f);
    }
    
	@Override 
	public void onDestroy()
	{
		Tracer.d(getClass().getName(), ".onDestroy()");
		
		if (closeReceiver != null)
			unregisterReceiver(closeReceiver);
		
    	super.onDestroy();
	}
	
    @Override 
    public void onLowMemory() 
    {
		onAppWillClose();
    	super.onLowMemory();
    }
	
    @Override
    public void onResume()
    {
    	super.onResume();
    }
    
    @Override 
    public Object onRetainCustomNonConfigurationInstance()
    {
    	// restarting stays set for the rest of this instance's life, and m_cfgChanged tells the
    	// next instance it is a configuration restart.
    	restarting = true;
    	SavedInstance i = createSavedInstance();
    	i.m_cfgChanged = true;
    	return i;
    }
    
    protected boolean willRestart() { return restarting; }
}
