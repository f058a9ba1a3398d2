/*
 * Confirmation screen for uninstalling the app. onCreate finishes at once when WS admin is enabled
 * but the app is not activated or is free; otherwise it sets up two half-width buttons. OK
 * uninstalls directly when PIN features are off. With PIN features on, OK asks for the PIN through
 * request code 11, or goes straight to the 999 result path when WS admin is enabled. Cancel clears
 * the uninstall flag, stops the settings processes and goes home, unless the intent asked to go
 * back on cancel.
 */
package com.ixsarix.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.zenrivio.analytics.google.EasyTracker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.mss.ui.MMSBaseActivity;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.StateManager;
import com.ixsarix.managers.DeviceManager;
import com.ixsarix.utils.CommonPhoneUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class UninstallActivity extends MMSBaseActivity implements
        View.OnClickListener {
    StateManager stateManager;

    private Context context;
    private final String tag = "UninstallActivity";
    /**
     * SDK level used to choose the process call: below 8, restartPackage runs; at 8 or above,
     * killBackgroundProcesses runs.
     */
    public static final int API_LEVEL = 8;
    private final int retryLimit = 10;
    private final int retryDelay = 10;
    /**
     * Read from the GO_BACK_ON_CANCEL extra; when true, Back works normally and goHome does not
     * launch the home screen.
     */
    private boolean goBackOnCancel = false;

    /**
     * Launches the home screen with an ACTION_MAIN intent in CATEGORY_HOME, only when
     * goBackOnCancel is false.
     */
    private void goHome() {
        if (goBackOnCancel == false) {
            //Go to home screen
            Intent homepage = new Intent();
            homepage.setAction(Intent.ACTION_MAIN);
            homepage.addCategory(Intent.CATEGORY_HOME);
            startActivity(homepage);
        }
    }

    /**
     * Stops both the settings and package installer packages, choosing the call by SDK level: for
     * example, on SDK 7 restartPackage runs, and on SDK 8 or higher killBackgroundProcesses runs.
     */
    private void killSettingsProcesses() {

        ActivityManager aManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < API_LEVEL) {
            aManager.restartPackage("com.android.settings");
            aManager.restartPackage("com.android.packageinstaller");
        } else {
            aManager.killBackgroundProcesses("com.android.settings");
            aManager.killBackgroundProcesses("com.android.packageinstaller");
        }
    }

    /**
     * Clears the uninstall flag, stops the settings processes and goes home, in that order.
     */
    public void OnDestroy() {
        Tracer.d(tag, "onDestroy");
        super.onDestroy();
        CommonPhoneUtils.setUNInstallApp(false);
        killSettingsProcesses();
        goHome();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent data) {
    	
    	// 11 is the request code onClick uses when asking for the PIN; any other request code goes
    	// to the superclass.
    	if (requestCode == 11) {
            // Result 1 only closes this screen, 999 continues the uninstall, and any other result
            // leaves the screen open.
            if (resultCode == 1) {
                finish();
            } else if (resultCode == 999) {

                // With WS admin enabled, the uninstall is not started directly; a device-admin
                // lock intent is broadcast with the isadb extra set to 8.
                if (DeviceManager.getInstance(getApplicationContext())
                        .isWSAdminEnabled()) {

                	CommonPhoneUtils.setUNInstallApp(true);
                    Intent lockIntent = QuaveVexIntents.DEVICEADMIN_EXECUTE_LOCK
                            .getIntentObj(context);
                    lockIntent.putExtra("isadb", 8);
                    context.sendBroadcast(lockIntent);
                   	
                    goHome();
                } else {
                    String screenName = getString(R.string.ws_menu_uninstall);
                    // Records a tracker event that uses the uninstall menu title as both action
                    // and label.
                    EasyTracker
                            .getTracker()
                            .trackEvent(
                                    getString(R.string.ga_category_settings),
                                    screenName, screenName, 0);
                    CommonPhoneUtils.setUNInstallApp(true);
                    CommonPhoneUtils.uninstallIxsarix(context);
                }

                // Reached from both branches of the 999 path, so the screen closes after either
                // the broadcast or the uninstall call.
                finish();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        if (R.id.uninstallOKBtn == v.getId()) {

            // With PIN features disabled, no PIN is asked for: device admin is disabled first,
            // then the uninstall starts.
            if (!(stateManager.arePINFeaturesEnabled())) {
                Tracer.d(tag, "ws is disabled (pin feature is disabled)");
                DeviceManager.getInstance(getApplicationContext())
                        .disbaleDeviecAdmin();
                CommonPhoneUtils.uninstallIxsarix(this);
            } else {
                if (!DeviceManager.getInstance(getApplicationContext())
                        .isWSAdminEnabled()) {
                    Intent intent = QuaveVexIntents.SHOW_MAIN_MENU_ASK_PIN
                            .getIntentObj(getApplicationContext());
                    // The result comes back through onActivityResult with request code 11.
                    startActivityForResult(intent, 11);
                } else {
                    // Calls the result handler directly with code 11 and result 999, skipping the
                    // PIN screen; because WS admin is enabled, this takes the lock broadcast
                    // branch.
                    onActivityResult(11, 999, null);
                }
            }

        } else if (R.id.uninstallCancelBtn == v.getId()) {
            // Cancel clears the uninstall flag and stops the settings processes before going home
            // and finishing.
            CommonPhoneUtils.setUNInstallApp(false);
            killSettingsProcesses();
            goHome();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstall);
        context = this;

        Intent intent = getIntent();
        // Defaults to false when the extra is missing, so goHome then launches the home screen and
        // Back is consumed.
        goBackOnCancel = intent.getBooleanExtra("GO_BACK_ON_CANCEL", false);

        stateManager = StateManager.getInstance(context);

        // Early exit: with WS admin enabled and the app either not activated or free, admin is
        // disabled and the screen closes without showing its buttons.
        if (DeviceManager.getInstance(getApplicationContext()).isWSAdminEnabled()) {
            ConfigManager mConfigManager = ConfigManager.getInstance(context);
            boolean isFreeVersion = mConfigManager.isFree();
            if (!stateManager.isActivated() || isFreeVersion) {
                Tracer.d(tag, "onCreate device adming set and we are not active or in free mode");
                DeviceManager.getInstance(getApplicationContext()).disbaleDeviecAdmin();
                // Only in free mode and when started with GO_BACK_ON_CANCEL does the uninstall
                // also start right away, before finishing.
                if (isFreeVersion && goBackOnCancel)
                    CommonPhoneUtils.uninstallIxsarix(this);
                finish();
                // The return keeps the button setup below from running after finish.
                return;
            }
        }

        Button uninstallOKBtn = (Button) findViewById(R.id.uninstallOKBtn);
        Button uninstallCancelBtn = (Button) findViewById(R.id.uninstallCancelBtn);

        Display display = getWindowManager().getDefaultDisplay();

        int width = display.getWidth();
        display.getHeight();

        // Each button gets half the display width minus 10 pixels: for example, a width of 720
        // gives 350 per button.
        uninstallOKBtn.setWidth((width / 2) - 10);
        uninstallCancelBtn.setWidth((width / 2) - 10);

        uninstallOKBtn.setOnClickListener(this);
        uninstallCancelBtn.setOnClickListener(this);

        // Settings and package installer processes are stopped as soon as the buttons are ready,
        // not only on cancel.
        killSettingsProcesses();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any menu items.
        return true;
    }

    @Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed by returning true unless goBackOnCancel is set; every other key goes to
    	// the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (goBackOnCancel) {
    			return super.onKeyDown(keyCode, event);
    		} else {
    			return true;
    		}    		
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }
}
