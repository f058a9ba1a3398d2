/*
 * Process-wide wrapper around the Android device policy service for the admin component
 * WSDeviceReceiver. getInstance builds one shared instance from the application context. The
 * constructor fills the policy manager, activity manager and admin component only on SDK versions
 * above 7, so on older versions they stay null. Callers request activation through the system
 * add-device-admin screen, either directly or through a PendingIntent routed via
 * ActivityLauncherService. They then use the policy calls for password rules, locking and admin
 * removal, and notifyDeviceAdminChanged tells observers of a lazily built content URI that admin
 * state changed.
 */
package com.ixsarix.managers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrivio.activitystack.ActivityLauncherService;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.StringUtils;
import com.quavevex.suite.core.WSDeviceReceiver;

public class DeviceManager {
    private static DeviceManager instance = null;
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;
    ActivityManager activityManager;
    Context context;
    
    // Can't be final because it needs a Context to be built
    private static Uri deviceAdminUri;
    
    private DeviceManager(Context context) {
        // The device policy APIs exist only from SDK 8, hence the version check before asking for
        // the service.
        if (CommonPhoneUtils.getSDKVersion(context) > 7) {
            devicePolicyManager = (DevicePolicyManager) context.getSystemService(
                Context.DEVICE_POLICY_SERVICE);
            activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
            adminComponent = new ComponentName(context, WSDeviceReceiver.class);
        }
    }
    
    private static synchronized void initDeviceAdminUri(Context context) {
        if (DeviceManager.deviceAdminUri == null) {
            deviceAdminUri = Uri.parse("content://" + context.getApplicationInfo().packageName + "/da");
        }
    }
    
    /**
     * The first call ties the instance to the application context, and later contexts are ignored.
     * The exception is when the stored context has been cleared: then the caller's context is
     * stored as given. setInstanceToNull makes the next call build a fresh instance.
     */
    public static DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context.getApplicationContext());
            instance.context = context.getApplicationContext();
        } else if (instance.context == null)
            instance.context = context;
        return instance;
    }
    
    public static void setInstanceToNull() {
        instance = null;
    }
    
    public void disbaleDeviecAdmin() {
        // Any exception is logged and swallowed, so callers cannot tell from here whether the
        // admin was removed.
        try {
            devicePolicyManager.removeActiveAdmin(adminComponent);
        } catch (Exception e) {
            Tracer.e("DeviceManager", "disbaleDeviecAdmin: ", e);
        }
    }
    
    public void displaySetPasswordQualities() {
        // Logs the current minimum length, quality and wipe threshold for this admin at error
        // level, for diagnostics only.
        Tracer.e("DeviceManager", "getPasswordMinimumLength " + devicePolicyManager.getPasswordMinimumLength(adminComponent));
        Tracer.e("DeviceManager", "getPasswordQuality " + devicePolicyManager.getPasswordQuality(adminComponent));
        Tracer.e("DeviceManager", "getMaximumFailedPasswordsForWipe " + devicePolicyManager.getMaximumFailedPasswordsForWipe(adminComponent));
    }
    
    public void enableWSAdmin(Activity activity) {
        String appShortName;
        appShortName = activity.getResources().getString(R.string.app_short_name);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        // The app short name is merged into the explanation text that the system add-admin screen
        // shows to the user.
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                StringUtils.populateResourceString(context.getString(R.string.ws_device_admin_reason),
                        new String[] {appShortName}));
        Tracer.d("DeviceManager", "enableWSAdmin");
        activity.startActivity(intent);
    }
    
    public Uri getDeviceAdminContentUri() {
        DeviceManager.initDeviceAdminUri(context);
        return DeviceManager.deviceAdminUri;
    }
    
    public PendingIntent getEnableDeviceAdminIntent() {
        String appShortName;
        appShortName = context.getResources().getString(R.string.app_short_name);
        Intent intent = new Intent (DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
        // Keep the admin request out of the recent tasks list.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                StringUtils.populateResourceString(context.getString(R.string.ws_device_admin_reason),
                        new String[] {appShortName}));
        
        // setClass keeps the add-admin action and extras but points the intent at
        // ActivityLauncherService, which getService below then wraps.
        intent.setClass(context, ActivityLauncherService.class);
        // Ask the launcher service to force the activity to start.
        intent.putExtra("als:FORCE_ACTIVITY", true);
        
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls yield the same
        // PendingIntent with its extras refreshed rather than a new one.
        return PendingIntent.getService(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    public boolean isPasswordSet() {
        // Asks the policy service whether the current password meets the requirements in force,
        // such as the length set by setMinimumPasswordLengthIfRequired.
        return devicePolicyManager.isActivePasswordSufficient();
    }
    
    public boolean isWSAdminEnabled() {
        // On SDK 7 and below no policy manager was created, so this reports false without asking
        // the service.
        if (CommonPhoneUtils.getSDKVersion(context) > 7)
            return devicePolicyManager.isAdminActive(adminComponent);
        return false;
    }
    
    public void lockNow() {
        try {
            // The service throws SecurityException when this app is not an active admin; that case
            // is logged and the device is not locked.
            devicePolicyManager.lockNow();
        } catch (SecurityException e) {
            Tracer.e("DeviceManager", "WSAdmin needs to be enabled first", e);
        }
    }
    
    // Let observers of the device admin content URI know
    // that the device admin state has changed.
    public void notifyDeviceAdminChanged() {
        // The URI is built here if no earlier call did, since notifyChange needs it.
        DeviceManager.initDeviceAdminUri(context);
        context.getContentResolver().notifyChange(DeviceManager.deviceAdminUri, null);
        // After the content notification, each call also starts a new DeviceAdminChangeNotifier
        // holding this manager.
        DeviceAdminChangeNotifier appChangeNotifier = new DeviceAdminChangeNotifier(this);
        appChangeNotifier.start();
    }
    
    public void resetMinimumPasswordLength() {
        // A minimum of 0 removes the length requirement this admin imposes.
        devicePolicyManager.setPasswordMinimumLength(adminComponent, 0);
    }
    
    public void setMinimumPasswordLengthIfRequired() {
        // Only raises 0 to 1; any stricter minimum already set is left unchanged.
        if (devicePolicyManager.getPasswordMinimumLength(adminComponent) == 0)
            devicePolicyManager.setPasswordMinimumLength(adminComponent, 1);
    }
    
    public void setPassword(String password) {
        try {
            // Flags 0 asks for no extra reset options; without admin rights the SecurityException
            // is logged and the password stays as it was.
            devicePolicyManager.resetPassword(password, 0);
        } catch (SecurityException e) {
            Tracer.e("DeviceManager", "WSAdmin needs to be enabled first", e);
        }
    }
}
