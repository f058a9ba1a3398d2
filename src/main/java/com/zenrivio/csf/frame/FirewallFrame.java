/*
 * Process-wide singleton that owns the firewall components, creates each one once and keeps their
 * feature enable state in line with the license. The constructor merges default settings into the
 * default shared preferences, starts a handler thread, creates one component per Service value and
 * registers for license changes. If any step throws, resources are released and the exception is
 * rethrown. Components are cached in serviceMap, so a component that acquires another one reuses
 * the same instance. addRef and release count holders, and the last release tears the frame down
 * and clears the singleton.
 */
package com.zenrivio.csf.frame;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.resources.R;
import com.zenrivio.utils.IniParser;
import com.zenrivio.utils.feature.FeatureManager;
import com.zenrivio.utils.prefs.INISharedPreferences;
import com.zenrivio.utils.prefs.SharedPreferencesEx;
import com.zenrivio.utils.ref.Referencable;
import com.zenrivio.utils.ref.Reference;

import java.util.HashMap;

public final class FirewallFrame implements LicenseObserver, Referencable {

    /**
     * Preference keys read by the filters; initialize merges an INI resource into these same
     * default preferences.
     */
    final public static String SETTING_WHITELIST_INCLUDE_CONTACTS       = "CSF_WHITELIST_INCLUDE_CONTACTS";
    final public static String SETTING_INCOMING_CALL_FILTER_RULES       = "CSF_INCOMING_CALLS_RULES";
    final public static String SETTING_INCOMING_SMS_FILTER_RULES        = "CSF_SMS_MMS_RULES";
    final public static String SETTING_OUTGOING_CALL_FILTER_RULES       = "CSF_OUTGOING_CALLS_RULES";
    final public static String SETTING_ROAMING_CALL_FILTER_RULES        = "CSF_ROAMING_CALLS_RULES";
    final public static String SETTING_INCOMING_CALL_FILTER_BLOCK_ANONYMOUS = "CFW_INCOMING_CALL_ANONYMOUS";
    final public static String SETTING_BLOCKED_LOG_LIMIT                = "CFW_BLOCKED_LOG_LIMIT";
    
    
    private static FirewallFrame	instance = null;


    public final String mFeatureUri;
    private final Context context;
    /**
     * Count of holders; release frees resources and drops the singleton when the count returns to
     * zero.
     */
    private int refCount = 0;
    final HashMap<FirewallFrame.Service, FirewallComponent> serviceMap = new HashMap<FirewallFrame.Service, FirewallComponent>();
    HandlerThread handlerThread = null;
    Handler handler = null;
    
    /**
     * Only the application context is kept. If initialize throws, releaseResources drops the
     * license registration and the handler thread before the exception is rethrown.
     */
    private FirewallFrame(Context context) throws Exception {
        this.context = context.getApplicationContext();
        this.mFeatureUri = context.getString(R.string.feature_csf);
        try {
            initialize();
        } catch (Exception e) {
            releaseResources();
            throw e;
        }
    }

    private void initialize() throws Exception {
        // Set data in shared preferences
        IniParser parser = new IniParser();
        parser.load(context.getResources().openRawResource(R.raw.csf_default_settings));
        
        SharedPreferencesEx sp = new SharedPreferencesEx(PreferenceManager.getDefaultSharedPreferences(context));
        sp.merge(new INISharedPreferences(parser));
        
        // The thread is started before getLooper, which needs a running thread in order to return
        // its looper.
        handlerThread = new FrameCleanupThread(this, getClass().getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // Creates components in Service declaration order; a component that acquires one that
        // already exists gets the cached instance.
        for (FirewallFrame.Service service : FirewallFrame.Service.values()) {
            acquireService(service);
        }
        LicenseManager.getInstance(context).registerLicenseObserver(this);
        // Applies the current license state now instead of waiting for a change notification.
        onLicenseChanged();
    }

    private void releaseResources() {
        LicenseManager.getInstance(context).unregisterLicenseObserver(this);        
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
            handler = null;
        }
    }

    /**
     * Returns the cached component, or creates and caches it on the first request.
     */
    protected FirewallComponent acquireService(FirewallFrame.Service service) throws Exception {
        FirewallComponent ref = serviceMap.get(service);
        if (ref == null) {
            ref = createService(service);
        }
        return ref;
    }

    private FirewallComponent createService(FirewallFrame.Service service) throws Exception {
        // Built by reflection through the no-argument constructor; any failure propagates to the
        // caller.
        final FirewallComponent ref = service.createInstance();
        new OpenTask(this, ref).execute();
        serviceMap.put(service, ref);
        return ref;
    }

    
    /**
     * Unlike getInstance, this never creates the frame and returns null when none exists.
     */
    public static Reference<FirewallFrame> getExistInstance() {
        synchronized(FirewallFrame.class) {
            return (instance == null) ? null : new Reference<FirewallFrame>(instance);
        }
    }
    
    /**
     * Creates the frame on the first call, under the class lock. A construction failure is logged
     * rather than thrown and instance stays null, so the returned Reference then wraps null.
     */
    public static Reference<FirewallFrame> getInstance(Context cntx) {
        synchronized(FirewallFrame.class) {
            try {
                if(null == instance) {
                    instance = new FirewallFrame(cntx);
                }
            } catch(Exception ex) {
                if (Tracer.isLoggable("FirewallFrame", Log.ERROR)) 
                    Tracer.e("FirewallFrame", "getInstance", ex);
            }
            
            return new Reference<FirewallFrame>(instance);
        }
    }

    /* (non-Javadoc)
     * @see com.zenrivio.utils.ref.Referencable#addRef()
     */
    @Override
    public synchronized void addRef() {
        ++refCount;
    }
    
    @Override
    public void finalize() throws Throwable {
        releaseResources();
        super.finalize();
    }

    protected Context getApplicationContext() {
        return context;
    }

    public Object getService(FirewallFrame.Service service) {
        Object obj = null;
        try {
            obj = acquireService(service);
        } catch (Exception ex) {
            if (Tracer.isLoggable("FirewallFrame", Log.ERROR)) 
                Tracer.e("FirewallFrame", "getService(" + service + ")", ex);
        }
        return obj;
    }

    /* (non-Javadoc)
     * @see com.zenrivio.license.LicenseObserver#onLicenseChanged()
     */
    @Override
    public void onLicenseChanged() {
        LicenseManager lm = LicenseManager.getInstance(context);        
        // One license feature gates every service: all service URIs are enabled or disabled
        // together.
        boolean enabled = lm.isFeatureEnabled(mFeatureUri);
        FeatureManager fm = FeatureManager.getInstance();
    	for (FirewallFrame.Service service : FirewallFrame.Service.values()) {
    	    fm.setFeatureEnable(service.getUri(), enabled);
    	}
    }

    @Override
    public synchronized void release() {
    	synchronized(FirewallFrame.class){
    		// The instance lock is taken first, then the class lock. The singleton is cleared only
    		// if it is still this frame.
    		if (--refCount == 0) {
    			releaseResources();
    			if (this == instance){
    				instance = null;
    			}
    		}
    	}
    }

    /**
     * Ties each component to its feature URI and class; the declaration order is the creation
     * order in initialize.
     */
    public enum Service {
        InCallFilter("com.zenrivio.csf.incallfilter", InCallFilterService.class),
        OutCallFilter("com.zenrivio.csf.outcallfilter", OutgoingCallFirewallFilter.class),
        InSmsFilter("com.zenrivio.csf.insmsfilter", IncomingSmsFeature.class),
        InMMSFilter("com.zenrivio.csf.inmmsfilter", IncomingMmsFeature.class),
        WhiteList("com.zenrivio.csf.whitelist", WhiteListService.class),
        BlackList("com.zenrivio.csf.blacklist", BlackListService.class),
        ContactsList("com.zenrivio.csf.contacts", ContactsListService.class),
        KeywordList("com.zenrivio.csf.keywordlist", KeywordListFeature.class),
        CallLog("com.zenrivio.csf.calllog", CallLogService.class);
    
        private final Class<? extends FirewallComponent> serviceClass;
        private final String uri;

        private Service(String uri, Class<? extends FirewallComponent> serviceClass) {
            this.uri = uri;
            this.serviceClass = serviceClass;
        }

        final FirewallComponent createInstance() throws IllegalAccessException, InstantiationException {
            return this.serviceClass.newInstance();
        }

        public String getUri() {
            return this.uri;
        }
    }
}
