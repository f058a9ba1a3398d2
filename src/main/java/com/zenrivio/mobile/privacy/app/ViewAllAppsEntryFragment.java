/*
 * Entry fragment that switches between a normal panel and a scanning panel according to the state
 * ScanAppService reports. On resume it binds to the service when no binder is held and otherwise
 * refreshes at once; the connection is a ViewAllAppsServiceConnection tied to this fragment. While
 * a scan runs, it shows the scanning panel and starts one progress thread, and postProgressUpdate
 * applies ViewAllAppsProgressUpdater on the UI thread. Once the scan is idle, it shows the normal
 * panel and unbinds. A content observer on the scan-started URL lives from onActivityCreated to
 * onDestroy.
 */
package com.zenrivio.mobile.privacy.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.mobile.privacy.UIUtil;
import com.zenrivio.mobile.privacy.db.PrivacyAppDB;
import com.zenrivio.resources.R;

/**
 * Entry fragment showing the state of the app scan.
 *
 */

public class ViewAllAppsEntryFragment extends EntryFragment {
	private View scanningPanel;
	private View cancelButton;
	private View normalPanel;
	private ViewAllAppsScanObserver scanObserver;
    TextView scanAppText;
    ProgressBar progressBar;
    ScanAppService.ScanState scanState;
    private Thread scanThread;
    /**
     * Cleared by unbindScanService; onResume uses null here to choose between binding and
     * refreshing.
     */
    ScanAppService.ScanServiceBinder scanBinder = null; // service stub

    /**
     * Sets the click listener of the cancel button.
     */
    private void bindCancelButton() {
        cancelButton.setOnClickListener(new ViewAllAppsCancelClickListener(this));
	}

    /**
     * Synchronized on the fragment, the same lock startRefreshThread holds, so replacing the
     * thread reference cannot interleave with the check that starts a thread.
     */
    final synchronized void setScanThread(final Thread thread){
        scanThread = thread;
    }

    final void bindScanService() {
        Tracer.d("ViewAllAppsEntryFragment", "bindScanService");

        // Without an attached activity nothing is bound, and scanBinder stays as it was.
        if (null != getActivity()) {
            final Intent intent = InternalIntent.get(getActivity().getApplicationContext(),
                ScanAppService.class);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void unbindScanService() {
        Tracer.d("ViewAllAppsEntryFragment", "unbindScanService");
        final Activity activity = getActivity();

        // Unbinds only when a binder is held, then clears it, so a second call, such as onDestroy
        // after onPause, does nothing.
        if (null != activity && scanBinder != null) {
            activity.unbindService(serviceConnection);
            scanBinder = null;
        }
    }

    /**
     * Needs scanBinder to be set. When the scan is idle, the binding is released at once, so the
     * next onResume binds again.
     */
    final void refreshScanState() {
        if (scanBinder.getScanState().isScanning()) {
            showScanningPanel();
            startRefreshThread();
        } else {
            showNormalPanel();
            unbindScanService();
        }
    }

    private void showScanningPanel() {
        normalPanel.setVisibility(View.GONE);
        scanningPanel.setVisibility(View.VISIBLE);
        bindCancelButton();
    }

    final void showNormalPanel() {
        scanningPanel.setVisibility(View.GONE);
        normalPanel.setVisibility(View.VISIBLE);
    }

    private synchronized void startRefreshThread(){
        // only create 1 thread to do refresh
        if (null == scanThread) {
            final Thread thread = new ViewAllAppsProgressThread(this);
            thread.setPriority(UIUtil.getUIRefreshThreadPriority());
            setScanThread(thread);
            scanThread.start();
        }
    }

    final void postProgressUpdate() {
        final Activity activity = getActivity();

        if (null != activity) {
            // Progress views are updated only on the UI thread, and the update is skipped once the
            // fragment has no activity.
            activity.runOnUiThread(new ViewAllAppsProgressUpdater(this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstState) {
       super.onActivityCreated(savedInstState);

       final Activity activity = getActivity();

       scanningPanel = activity.findViewById(R.id.scanning_panel);
       cancelButton = scanningPanel.findViewById(R.id.cancel_button);
       normalPanel = activity.findViewById(R.id.normal_panel);
       scanAppText = (TextView)scanningPanel.findViewById(R.id.scan_app);
       progressBar = (ProgressBar)scanningPanel.findViewById(R.id.scan_app_progress_bar);

       scanObserver = new ViewAllAppsScanObserver(this, new Handler());
       activity.getApplicationContext().getContentResolver().registerContentObserver(
               ContentObserverUrls.getScanStartedUrl(activity),
               true,
               scanObserver);
    }

    @Override
    public void onClick(View view) {
        // While scanning, the cancel button cancels through the binder, and any other click opens
        // the scan screen if a binder is held; otherwise the base entry click handling applies.
        if (scanningPanel.getVisibility() == View.VISIBLE) {
			if (view.getId() == R.id.cancel_button) {
			    scanBinder.cancelScan();
			} else {
				final Activity activity = getActivity();
				
				if (null != activity && null != scanBinder) {
				    final Intent intent = InternalIntent.get(view.getContext(), "mcafee.intent.action.aa.scan");
				    activity.startActivity(intent);
				}
			}
        } else
            super.onClick(view);
    }

    @Override
    public void onDestroy(){
		unbindScanService();
        if(scanObserver != null)
            getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(scanObserver);
        super.onDestroy();
    }

    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);

        mAttrLayout = R.layout.aa_scan_entry_fragment;
    }

    @Override
    public void onPause() {
		unbindScanService();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PrivacyAppDB.getInitScanState(getActivity()) == 2) {
            cancelButton.setVisibility(View.VISIBLE);
        }
       
        if (null == scanBinder)
            bindScanService();
        else
            refreshScanState();
    }

    private ServiceConnection serviceConnection = new ViewAllAppsServiceConnection(this);
	
}
