/*
 * Lock screen activity that asks for the PIN before a locked app may be used. It reads the package
 * name and an optional ResolveInfo from the launching intent, shows that app's label and icon in
 * its content view, and on success marks the package unlocked in LockedApplications. Leaving
 * without a verified PIN either sends the user home, on cancel, or asks AppLockManager, on pause,
 * to recheck the top app.
 */
package com.zenrivio.applock.app;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.applock.core.LockedApplications;
import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.pinmanager.AskPinActivity;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.StringUtils;

public class AppLocked extends AskPinActivity {
    public static final String TAG = "AppLocked";

    /**
     * AppLockManager fills both extras when it starts this activity.
     */
    public static final String INTENT_EXTRA_PKG_NAME = "com.zenrivio.pinmanager.MainMenuPinActivity.pkgName";
    public static final String INTENT_EXTRA_RESOLVEINFO = "com.zenrivio.applock.resolveinfo";
    LayoutInflater layoutInflater;
    AppViewHolder holder = null;
    String packageLabel = null;
    Drawable packageIcon = null;

    /**
     * Set only by onPinVerified and reset for each new intent; onPause reads it to decide whether
     * to trigger a recheck.
     */
    boolean pinVerified = false;

    /**
     * Bringing the home screen forward after a cancel leaves the locked app hidden.
     */
    private void goHome ()
    {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(launchIntent);
    }

    /**
     * The ResolveInfo extra supplies the launcher activity's own label and icon. Without it, the
     * application label and icon are loaded for mPackageName, which both callers set first. If
     * that lookup also fails, label and icon keep their earlier values.
     */
    void readPackageExtras(Intent intent) {
        PackageManager pm = getPackageManager();
        ResolveInfo resolveInfo = (ResolveInfo)intent.getParcelableExtra(INTENT_EXTRA_RESOLVEINFO);
        if(resolveInfo != null) {
            packageLabel = resolveInfo.loadLabel(pm).toString();
            packageIcon = resolveInfo.loadIcon(pm);
        } else {
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(mPackageName, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pi != null) {
                packageLabel = pi.applicationInfo.loadLabel(pm).toString();
                packageIcon = pi.applicationInfo.loadIcon(pm);
            }
        }

    }

    @Override
    public AlertDialog forgotPinPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

         // The message's placeholder is filled with the server login URL read from ConfigManager.
         String message = getString(R.string.ws_send_reset_pin_message_for_locked_app);
         String wiUrl = "";
         try {
             wiUrl = ConfigManager.getInstance(this).getConfig(ConfigManager.Configuration.SERVER_LOGIN_URL).getValue();
        } catch (UseConfigSpecificMethod e) {
            // the URL stays empty
        }
         message = StringUtils.populateResourceString(message, new String[] {wiUrl});

         builder.setTitle(R.string.forgot_pin)
                 .setMessage(message)
                             .setBtnPaneOrientation(0)
                             .setNegativeButton(R.string.close,
                             1,
                             new AppLockedDialogListener (this));
         return builder.create();
    }

    @Override
    public View getContentView() {
        // Returns null until onCreate has created the holder, and again after onDestroy clears it.
        if (holder == null) return null;
        View resourceView = layoutInflater.inflate(R.layout.applock_askpin, null);

        holder.icon = (ImageView) resourceView.findViewById(R.id.al_appicon);
        holder.icon.setImageDrawable(packageIcon);

        holder.label = (TextView) resourceView.findViewById (R.id.al_title);
        holder.label.setText(getString(R.string.al_title, packageLabel));

        resourceView.setTag(holder);

        return resourceView;
    }

    @Override
    public void onCancelled() {
        Log.d(TAG, "onCancelled");
        goHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        layoutInflater = LayoutInflater.from(this);
        holder = new AppViewHolder();
        this.setCancelButtonEnabled(true);
        this.setSubmitButtonText(getString(R.string.al_btn_enter));

        Intent intent = getIntent();
        mPackageName = intent.getStringExtra(INTENT_EXTRA_PKG_NAME);
        readPackageExtras(intent);

        pinVerified = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        holder = null;
        Log.d(TAG, "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        mPackageName = intent.getStringExtra(INTENT_EXTRA_PKG_NAME);
        readPackageExtras(intent);
        pinVerified = false;
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        if(!pinVerified) {
            AppLockManager.getInstance(getApplicationContext()).RecheckTopAppToLock();
        }
        Log.d(TAG, "onPause");
    }

    @Override
    public void onPinVerified() {
        Log.d(TAG, "Unlock " + mPackageName);
        LockedApplications.getInstance(this).unlocked(mPackageName);
        pinVerified = true;
    }
}
