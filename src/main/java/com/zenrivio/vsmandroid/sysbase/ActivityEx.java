/*
 * Base activity that tells a restart caused by a configuration change apart from other restores,
 * and finishes itself when the app-close broadcast arrives. The retain callback hands the next
 * instance a SavedInstance flagged as changed. That instance's onCreate copies the flag into
 * configChanged, which canBeReinit and isConfigurationChanged then read. onCreate registers the
 * close receiver that onDestroy unregisters.
 */
package com.zenrivio.vsmandroid.sysbase;

import android.content.IntentFilter;
import android.os.Bundle;

import com.zenrivio.app.PluginActivity;
import com.zenrivio.debug.Tracer;
import com.zenrivio.vsmandroid.VSMGlobal;

public class ActivityEx extends PluginActivity	implements AppCloseReceiver.OnAppWillClose
{
	public static class SavedInstance
	{
        final ActivityEx activity;
        public boolean m_cfgChanged = false;
        public SavedInstance(ActivityEx a)
        {
        	activity = a;
        	m_cfgChanged = false;
        }
	}
	
    public static final String TUTORIAL_CONTEXT = "VSM";
    public static final String HELP_CONTEXT     = "VSM";
    
    private boolean configChanged = false; 
	
    private boolean restarting = false;
    
    private AppCloseReceiver closeReceiver = null;
    
    /**
     * A null bundle means a fresh start and is allowed. A restored bundle is allowed only after a
     * configuration change, in a process not killed before. Because configChanged is set in
     * onCreate, call this after super.onCreate.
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
     * On false the activity is already finishing, so the caller should skip its remaining setup.
     */
    protected boolean canCreate(Bundle savedInstance)
    {
    	boolean r = !VSMGlobal.isAppForbidden(this) 
    				&& canBeReinit(savedInstance);
    	
    	if ( !r )
    		finish();
    	
    	return r; 
    }
    
    protected ActivityEx.SavedInstance createSavedInstance()
    {
		return new SavedInstance(this);
    }
    
    protected boolean isConfigurationChanged()
    {
    	// Read-once: the flag is cleared, so a later call returns false.
    	boolean cfgChanged = configChanged; 
    	configChanged = false;
    	return cfgChanged;
    }
    
    protected ActivityEx.SavedInstance loadConfigurationChangegState(  )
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
        
        // The pid preference is refreshed only on a fresh launch, not on a restore.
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

		if ( closeReceiver != null )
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
    	super.onRetainCustomNonConfigurationInstance();
    	// Marks this instance as being replaced; the next instance's onCreate reads the returned
    	// flag.
    	restarting = true;
    	SavedInstance i = createSavedInstance();
    	i.m_cfgChanged = true;
    	return i;
    }
    
    protected boolean willRestart() { return restarting; }
}
