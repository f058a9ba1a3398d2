/*
 * Hosts the full-scan progress dialog while ScanAppService does the scanning. onCreate starts the
 * service so that it outlives any single binding. onResume binds to the service, and onPause and
 * onDestroy unbind from it. showScanDialog opens the dialog built in onCreateDialog and starts a
 * single ScanProgressThread, whose updates reach the views through refreshProgress on the UI
 * thread. The activity finishes when FeatureDisableReceiver reports the feature disabled.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.InternalIntent;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.mobile.privacy.FeatureDisableReceiver;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;
public class ScanActivity  extends PluginActivity 
implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion, FeatureDisableReceiver.OnFeatureDisabled {
    public static final int ACTIVITY_RESULT_HIDE = 0;
    public static final int ACTIVITY_RESULT_CANCEL = 1;
    public static final int ACTIVITY_RESULT_FINISH = 2;

    public static final String START_ACTION = "mcafee.intent.action.aa.scan";

    private BroadcastReceiver closeReceiver = null;
    private Thread scanThread;
    ProgressBar progressBar;
    TextView appNameView;
    TextView appCountView;

    ScanAppService.ScanServiceBinder serviceBinder = null;
    private ServiceConnection serviceConnection = new ScanServiceConnection(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A Back key-down is consumed and never reaches super, so Back cannot leave this screen;
        // key-up events and every other key pass through.
        return (event.getAction() == KeyEvent.ACTION_DOWN &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK)? true:
                    super.dispatchKeyEvent(event);
    }

    @Override
    public void onAppWillClose() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        System.gc();
        // This activity is passed as the OnFeatureDisabled callback, so a disable broadcast calls
        // onAppWillClose; the receiver is unregistered in onDestroy.
        closeReceiver = FeatureDisableReceiver.registerCloseReceiver(this, this);
        startScanService();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.aa_scan_progress, null);

        // The views are kept in fields so later progress updates can write into the dialog.
        progressBar = (ProgressBar) view.findViewById(R.id.scan_app_progress_bar);
        appNameView = (TextView) view.findViewById(R.id.scan_app_name);
        appCountView = (TextView) view.findViewById(R.id.scan_app_count);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.aa_scan_app_title);
        builder.setView(view);
        // Not cancelable, so the Back key does not dismiss the dialog; key events also go to
        // SearchKeyBlocker.
        builder.setCancelable(false);
        builder.setBtnPaneOrientation(LinearLayout.HORIZONTAL);
        builder.setOnKeyListener(new SearchKeyBlocker(this));
        // ACTIVITY_RESULT_HIDE and ACTIVITY_RESULT_CANCEL are passed to the builder as the button
        // ids, together with their listeners.
        builder.setPositiveButton(R.string.aa_scan_app_hide,
                ACTIVITY_RESULT_HIDE, new ScanExitClickListener(this));
        int initState= PrivacyAppDB.getInitScanState(this);
        // When the stored init scan state is 1, the dialog offers only the Hide button.
        if (initState != 1)
            builder.setNegativeButton(R.string.aa_scan_app_cancel,
                    ACTIVITY_RESULT_CANCEL, new ScanCancelClickListener(this));
        return builder.create();
    }

    @Override
    public void onDestroy() {
        FeatureDisableReceiver.unregisterCloseReceiver(this, closeReceiver);
        unbindScanService();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinding here pairs with the bind in onResume, so each resume binds exactly once.
        unbindScanService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bindScanService();
    }

    private void startScanService() {
        Intent intent = InternalIntent.get(this, ScanAppService.class);
        startService(intent);
    }

    final synchronized void setScanThread(Thread th) {
        scanThread = th;
    }

    private void unbindScanService() {
        // Unbinds only while a binder is held and then clears it, so the call from onDestroy that
        // follows onPause does nothing.
        if (serviceBinder != null) {
            unbindService(serviceConnection);
            serviceBinder = null;
        }
    }

    private void bindScanService() {
        Intent intent = InternalIntent.get(this, ScanAppService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Shows the scan progress dialog and starts the progress thread if it is not running.
     */
    final void showScanDialog() {
        // The activity creates dialog 1 through onCreateDialog on first use; the id is not checked
        // there.
        showDialog(1);
        startScanThread();
    }

    private synchronized void startScanThread() {
        // The synchronized null check keeps a single progress thread running. setScanThread shares
        // the same lock and can replace or clear the reference, so a later call can start a new
        // thread.
        if (scanThread == null) {
            Thread t = new ScanProgressThread(this);
            t.setPriority(UIUtil.getUIRefreshThreadPriority());
            this.scanThread = t;
            this.scanThread.start();
        }
    }

    ScanAppService.ScanState scanState;

    final void refreshProgress() {
        // Progress is drawn by ScanProgressUpdater on the UI thread, whatever thread calls this
        // method.
        runOnUiThread(new ScanProgressUpdater(this));
    }
}
