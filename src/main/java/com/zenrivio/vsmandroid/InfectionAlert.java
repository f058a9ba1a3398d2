/*
 * Keeps the threat notification and the single on-screen infection list in step with
 * InfectionListMgr. New detections enter through addInfecitonInfo, which stores them in the
 * manager and then calls refreshNotify. That call redraws a live instance on its UI thread and
 * then shows or hides the tray notification by the current count. Static fields hold the running
 * instance, whether a launch is pending, and how many threats the posted notification covered.
 * instanceLock guards the instance reference across threads.
 */
package com.zenrivio.vsmandroid;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.notificationtray.Notification;
import com.zenrivio.notificationtray.NotificationDefaultContent;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.MessageBaseScanObj;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.ScanObjectIF;
import com.zenrivio.vsmandroid.config.Customization;

public class InfectionAlert extends InfectionListViewBase {
    /**
     * Together with ntyThreatsCount, lets showNotify skip reposting when the threat count has not
     * grown.
     */
    private static boolean notifyShown = false;
    private static boolean started = false;
    /**
     * True from tryLaunch or onCreate until the registered instance is destroyed, which stops
     * repeated launches.
     */
    private static boolean launched = false;
    private static InfectionAlert instance = null;
    public static int ntyThreatsCount = 0;
    private static final Object instanceLock = new Object();

    private static void addInfectedObject(Context ctx, InfectedObjectBase obj, boolean refresh) {
        boolean existed;
        ScanObjectIF scanObj = obj.getObj();
        // A still-infected object whose scanned item is gone is dropped before it reaches the
        // manager.
        if (InfectionListMgr.itemInfected(obj)
                && scanObj.isExisted()==false) {
            Tracer.d("InfectionAlert", "Object "+obj.getObjectName()+" does not exist");
            return;
        }
        existed = InfectionListMgr.getInstance().addInfectedObj(obj);
        refreshNotify(ctx, refresh);
        // The details alert opens only for a user-triggered refresh of a newly added record, and
        // only for package or message scan objects.
        if (refresh && existed == false) {
            if (scanObj instanceof PackageScanObj
                    || scanObj instanceof MessageBaseScanObj) {
                AlertDetails.show(ctx, obj, true);
            }
        }
    }

    public static void addInfecitonInfo(Context ctx, InfectedObjectBase obj, boolean refresh) {
        if (ctx != null && obj != null) {
            // The application context is passed on so the notification code never holds an
            // activity.
            addInfectedObject(ctx.getApplicationContext(), obj, refresh);
        }
    }

    public static boolean exists() {
        return launched;
    }

    /**
     * Cancels the virus notification and resets the counters, so the next showNotify posts afresh.
     */
    public static void hideNotify(Context appCtx) {
        if (appCtx != null) {
            NotificationTray nty = NotificationTray.getInstance(appCtx);
            if (nty != null) {
                nty.cancel(appCtx.getResources().getInteger(R.integer.vsm_ntf_id_virus_detected));
            }
            notifyShown = false;
            ntyThreatsCount = 0;
        }
    }

    public static void resetStatus() {
        notifyShown = false;
        ntyThreatsCount = 0;
    }

    private static void refreshNotify(Context appCtx, boolean userAction) {
        synchronized(instanceLock) {
            if (instance != null) {
                // The Thread only serves as a Runnable here: runOnUiThread calls its run method on
                // the UI thread and no new thread is started.
                Thread thread = new Thread(new InfectionListRefresher(instance, userAction));
                instance.runOnUiThread(thread);
            }
        }
        if (InfectionListMgr.getInstance().getInfectedCount()==0) {
            hideNotify(appCtx);
        } else {
            showNotify(appCtx, userAction);
        }
    }
    
    public static void showNotify(Context appCtx, boolean userAction) {
        LicenseManager lm = LicenseManager.getInstance(appCtx);
        if (!lm.isFeatureEnabled("vsm")) {
            hideNotify(appCtx);
            return;
        }
        // Once shown, the notification is reposted only when the count rises. With 3 shown and 2
        // now, the counter drops to 2 and nothing is posted; with 4 now, it is reposted.
        if (notifyShown == true) {
            if (ntyThreatsCount >= InfectionListMgr.getInstance().getInfectedCount()) {
                ntyThreatsCount = InfectionListMgr.getInstance().getInfectedCount();
                return;
            }
        }
        notifyShown = true;
        ntyThreatsCount = InfectionListMgr.getInstance().getInfectedCount();
        // A count of zero still marks the notification as shown, so any later rise above zero
        // posts it.
        if (ntyThreatsCount > 0) {
            Notification nty = new Notification();
            nty.mId = appCtx.getResources().getInteger(R.integer.vsm_ntf_id_virus_detected);
            nty.mPriority = appCtx.getResources().getInteger(R.integer.vsm_ntf_priority_virus_detected);
            nty.mFlags = 1;
            nty.mTickerText = appCtx.getText(R.string.vsm_str_notify_virus_detected);
            nty.mContent = new NotificationDefaultContent(R.drawable.ic_risk_mark, appCtx.getText(R.string.vsm_str_notify_threat_title), appCtx.getText(R.string.vsm_str_notify_threat_summary));
            Intent nextIntent = InternalIntent.get(appCtx, "mcafee.intent.action.InfectionAlert");
            // FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras, so tapping
            // always opens the infection alert action.
            nty.mContentIntent = PendingIntent.getActivity(appCtx, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationTray nt = NotificationTray.getInstance(appCtx);
            nt.notify(nty);
        }
    }

    public static void tryLaunch(Context appCtx) {
        Tracer.d("InfectionAlert", "InfectionAlert.tryLaunch " + launched);
        if (launched == false) {
            if (appCtx != null) {
                Intent intent = InternalIntent.get(appCtx.getApplicationContext(), InfectionAlert.class);
                // The activity starts from the application context, which is not an Activity, so
                // Android requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appCtx.getApplicationContext().startActivity(intent);
                launched = true;
            }
        }
    }

    @Override
    protected void freshViewByInfectedCount() {
        super.freshViewByInfectedCount();
        if (m_malwareList.size() == 0) {
            ((TextView)this.findViewById(R.id.id_banner_title)).setText(getResources().getString(R.string.vsm_str_no_threats_found));
        }
        // Re-syncs the notification with the count after the list view changes.
        showNotify(this, false);
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list is loaded only while still null, before the base class's onCreate runs.
        if(m_malwareList == null){
            updateMalwareList(InfectionListMgr.getInstance().getInfectedObjectList());
        }
        super.onCreate(savedInstanceState);

        if (canCreate(savedInstanceState) == false) {
            finish();
        } else {
            // Only one instance may be registered; a second copy finishes itself at once and
            // leaves the first in place.
            synchronized(instanceLock) {
                if (instance != null) {
                    Tracer.d("InfectionAlert", "InfectionAlert.onCreate abort");
                    finish();
                    return;
                }
                instance = this;
            }
            Tracer.d("InfectionAlert", "InfectionAlert.onCreate " + this);
            launched = true;
            // Handled or vanished records are pruned before the list is shown.
            InfectionListMgr.getInstance().clearHandledItems();
            if (Customization.getInstance(this).isFeatureEnabled(Customization.CustomizedFeature.FEATURE_SHOW_SUB_TITLE)) {
                setTitle(getTitle() + " :: " + getString(R.string.vsm_str_infection_alert));
            }
            findViewById(R.id.id_ods_summary_part).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        Tracer.d("InfectionAlert", " onDestroy " + this);
        synchronized(instanceLock) {
            // Only the registered instance, or none, clears the shared state, so destroying a
            // rejected duplicate does not reset the live one.
            if (instance == null || instance == this) {
                instance = null;
                launched = false;
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The list is not reloaded while a delete-all is running, so the screen does not show
        // half-processed items.
        if (m_bDeleteAllRunning == false) {
            updateMalwareList(InfectionListMgr.getInstance().getInfectedObjectList());
            showInfectionInfo();
        }
    }

    @Override
    public void onStart() {
        Tracer.d("InfectionAlert", "InfectionAlert.onStart " + this);
        started = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        Tracer.d("InfectionAlert", "InfectionAlert.onStop " + this);
        started = false;
        super.onStop();
    }
}
