/*
 * Shows a backup status entry whose title, two-line HTML summary and risk level reflect the newest
 * SMS, call-log or contact backup, the initial-backup state and whether auto backup is on.
 * updateBackupStatus works all of these out. onStart runs it once and registers a content observer
 * on the backup URI and a shared-preference listener, and onStop unregisters both, so change
 * notifications only arrive between those two calls. The preference listener posts refreshRunnable
 * to the UI thread when the auto-backup key changes. Dialog id 1 offers the initial backup.
 */
package com.ixsarix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrivio.app.AlertDialog;
import com.zenrivio.concurrent.BackgroundWorker;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.riskrating.RiskLevel;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.taskScheduler.InitialBackupTask;
import com.ixsarix.utils.DateUtils;
import com.ixsarix.utils.StringUtils;
import com.ixsarix.utils.QuaveVexIntents;

import java.text.DateFormat;

public class ManageDataMainEntryFragment extends WSStatusFeatureFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Stays null until onActivityCreated builds it. onStart registers the observer with it, which
     * relies on onActivityCreated having run first.
     */
    private Uri backupUri = null;

    private String lastBackupLabel;

    /**
     * The observer is created once with the fragment and the background handler, so onStart and
     * onStop register and unregister the same instance.
     */
    private final Handler handler = BackgroundWorker.getHandler();
    private final ContentObserver backupObserver = new ManageDataObserver(
            this, handler);
    private String manageDataTitle;

    /**
     * A single instance is reused for every runOnUiThread call from onSharedPreferenceChanged.
     */
    final Runnable refreshRunnable = new ManageDataRefreshTask(this);

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        backupUri = Uri.parse("content://"
                + this.getActivity().getPackageName() + "/ws/backup");

        lastBackupLabel = getString(R.string.ws_last_backup);
        manageDataTitle = getString(R.string.ws_menu_manage_data_with_wipe);
        if (this.isFeatureEnable()) {
            onBackupEnabled();
        }
    }

    @Override
    protected android.app.Dialog onCreateDialog(int id) {
        Activity act = getActivity();
        if (act == null) {
            return null;
        }

        Dialog dlg = null;

        switch (id) {
        // The dialog cannot be cancelled, so the user has to choose one of the two buttons. Each
        // button gets a listener object that holds this fragment.
        case 1: // initial backup dialog
            Tracer.d("ManageDataMainEntryFragment", "Initial backup dialog show");
            AlertDialog.Builder b = new AlertDialog.Builder(act);
            b.setBtnPaneOrientation(0);
            b.setTitle(R.string.ws_initial_backup_title);
            LayoutInflater inflater = LayoutInflater.from(act);
            View contentView = inflater.inflate(
                    R.layout.ws_initial_backup_dialog, null);
            b.setView(contentView);
            b.setCancelable(false);
            b.setPositiveButton(R.string.ws_initial_backup_btn_backup_now,
                    0,
                    new ManageDataConfirmListener(this));

            b.setNegativeButton(R.string.ws_initial_backup_btn_close,
                    1, new ManageDataBackupListener(this));
            dlg = b.create();
            break;

        default:
            // Any other id falls through to the base class's dialogs.
            dlg = super.onCreateDialog(id);
        }

        return dlg;
    }

    @Override
    protected void onEnabledChanged(boolean isEnable) {
        super.onEnabledChanged(isEnable);
        if (isEnable) {
            onBackupEnabled();
        }
    }

    // Nothing to do when the feature becomes enabled.
    private void onBackupEnabled() {
    }

    /**
     * Returns without changes if the fragment is detached. Otherwise it picks the newest of the
     * three stored backup timestamps, turns its age into summary text and a risk level, and adds
     * the auto-backup state.
     */
    final void updateBackupStatus() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        RiskLevel status = RiskLevel.Safe;
        RiskLevel internalStatus = RiskLevel.Safe;

        String lastBkupTxt = "";
        int days = -1;
        double hours = 0;

        long smsTimeStamp = PolicyManager
                .getInstance(activity).getSMSLastBackupDate();
        long callLogTimeStamp = PolicyManager
                .getInstance(activity).getCallLogLastBackupDate();
        long contactTimeStamp = PolicyManager
                .getInstance(activity).getContactLastBackupDate();
        // A timestamp wins only if it is positive and not older than the other two. Ties go to SMS
        // first, then call logs. Example: sms 100, call log 200, contacts 0 gives the call-log
        // branch. When all three are 0 or less, days stays -1, meaning no backup has been
        // recorded.
        if (smsTimeStamp > 0 && smsTimeStamp >= callLogTimeStamp
                && smsTimeStamp >= contactTimeStamp) {
            lastBkupTxt = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM)
                    .format(smsTimeStamp);
            days = DateUtils.getDays(smsTimeStamp);
            hours = DateUtils.getHours(smsTimeStamp);
            Tracer.d("ManageDataMainEntryFragment", "SMS - Last back up Date = " + lastBkupTxt);
        } else if (callLogTimeStamp > 0 && callLogTimeStamp >= smsTimeStamp
                && callLogTimeStamp >= contactTimeStamp) {
            lastBkupTxt = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM)
                    .format(callLogTimeStamp);
            days = DateUtils.getDays(callLogTimeStamp);
            hours = DateUtils.getHours(callLogTimeStamp);
            Tracer.d("ManageDataMainEntryFragment", "CALL_LOGS - Last back up Date = " + lastBkupTxt);
        } else if (contactTimeStamp > 0 && contactTimeStamp >= smsTimeStamp
                && contactTimeStamp >= callLogTimeStamp) {
            lastBkupTxt = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM)
                    .format(contactTimeStamp);
            days = DateUtils.getDays(contactTimeStamp);
            hours = DateUtils.getHours(contactTimeStamp);
            Tracer.d("ManageDataMainEntryFragment", "CONTACTS - Last back up Date = " + lastBkupTxt);
        }

        String lastBackupTime = "";
        String finalText = "";
        int initialBackupState = PolicyManager.getInstance
                (activity).getInitialBackupState();
        // With no recorded backup, initial state 0 or 1 shows "never" and Reminding, and state 2
        // shows "in progress" and Info. Any other state leaves lastBackupTime empty.
        if (days < 0) {
            if (initialBackupState == 0
                    || initialBackupState == 1) {
                lastBackupTime = String.format("<font>%s</font>",
                        getString(R.string.ws_last_backup_never));
                internalStatus = RiskLevel.Reminding;
            } else if (initialBackupState == 2) {
                lastBackupTime = String.format("<font>%s</font>",
                        getString(R.string.ws_initial_backup_in_progress));
                internalStatus = RiskLevel.Info;
            }
        } else {

            // A backup from today is always Safe. Under one hour shows "less than an hour". One
            // hour or more shows the rounded hours and date. Hours of 0 or less shows "up to
            // date".
            if (days == 0) { // current day
                internalStatus = RiskLevel.Safe;
                if (hours > 0) {
                    if (hours < 1) {
                        Tracer.d("ManageDataMainEntryFragment", "Last back up was before = " + hours + "hours");
                        // getColor returns an ARGB int. Masking with 0xFFFFFF drops the alpha, so
                        // %06X prints six hex digits, e.g. 0xFF00AA00 becomes 00AA00.
                        finalText = String.format("<font color=\"#%06X\">%s</font>",
                                0xFFFFFF & getResources().getColor(R.color.text_safe),
                                getString(R.string.ws_last_backup_lessthan_an_hour_ago_main));
                        lastBackupTime = String.format("<font>%s</font>%s",
                                getString(R.string.ws_last_backup), finalText);
                    } else {
                        Tracer.d("ManageDataMainEntryFragment", "Last back up was before = " + hours + "hours");
                        finalText = StringUtils
                                .populateResourceString(
                                        getString(R.string.ws_last_backup_hours_ago_main),
                                        new String[] {
                                                DateUtils.roundHours(hours),
                                                lastBkupTxt });
                        finalText = String.format("<font color=\"#%06X\">%s</font>",
                                0xFFFFFF & getResources().getColor(R.color.text_safe),
                                finalText);
                        lastBackupTime = String.format("<font>%s</font>%s",
                                getString(R.string.ws_last_backup), finalText);
                    }
                } else {
                    finalText = String.format("<font color=\"#%06X\">%s</font>",
                            0xFFFFFF & getResources().getColor(R.color.text_safe),
                            getString(R.string.ws_last_backup_uptodate));
                    lastBackupTime = String.format("<font>%s</font>%s",
                            getString(R.string.ws_last_backup), finalText);
                }
            } else {

                // The default covers two days or more: the day count in the reminder colour with
                // Reminding.
                int resourceId = R.string.ws_last_backup_days_other_main;
                int color = R.color.text_reminder;
                internalStatus = RiskLevel.Reminding;
                String daysStr = Integer.toString(days);
                finalText = StringUtils.populateResourceString(
                        getString(resourceId), new String[] { daysStr });

                // Exactly one day is switched to the single-day text in the safe colour and counts
                // as Safe.
                if (1 == days) {
                    internalStatus = RiskLevel.Safe;
                    resourceId = R.string.ws_last_backup_days_1_main;
                    color = R.color.text_safe;
                    finalText = getString(resourceId);
                }

                // At 183 days or more the text becomes the over-six-months message and the colour
                // stays at reminder. Example: 200 days gives that message, while 5 days gives the
                // count text with "5".
                if (183 <= days) {
                    internalStatus = RiskLevel.Reminding;
                    resourceId = R.string.ws_last_backup_over_six_months_main;
                    finalText = getString(resourceId);
                }

                finalText = String.format("<font color=\"#%06X\">%s</font>",
                        0xFFFFFF & getResources().getColor(color), finalText);

                // Uses the label cached in onActivityCreated, which is the same string the
                // current-day branches load with getString.
                lastBackupTime = String.format("<font>%s</font>%s",
                        lastBackupLabel, finalText);
            }
        }

        // Auto backup being off turns the title and the second summary line to the reminder colour
        // and marks the status as Reminding.
        boolean autoBkpEnabled = PolicyManager.getInstance
                (activity).isAutoBackupEnabled();
        int resourceId = R.string.state_on;
        int color = R.color.text_safe;
        if (!autoBkpEnabled) {
            resourceId = R.string.state_off;
            color = R.color.text_reminder;
            status = RiskLevel.Reminding;
        }

        String title = String.format(
                "<font color=\"#%06X\">%s</font>",
                0xFFFFFF & activity.getResources().getColor(color),
                manageDataTitle);

        String autobackuptimeMainText = String.format(
                "<font>%s</font><font color=\"#%06X\">%s</font>",
                getString(R.string.ws_last_auto_backup),
                0xFFFFFF & activity.getResources().getColor(color),
                activity.getString(resourceId));

        setTitle(Html.fromHtml(title));
        setSummary(Html.fromHtml(lastBackupTime + "<br>"
                + autobackuptimeMainText));

        // Initial state 0 or 2 forces Info whatever else was found. Otherwise either Reminding
        // source wins. Example: state 1, auto backup on and a backup 5 days old give Reminding
        // through internalStatus.
        if (initialBackupState == 0
                || initialBackupState == 2) {
            setStatus(RiskLevel.Info);
        } else {
            if (status.equals(RiskLevel.Reminding)
                    || internalStatus.equals(RiskLevel.Reminding)) {
                setStatus(RiskLevel.Reminding);
            } else {
                setStatus(RiskLevel.Safe);
            }
        }
    }

    /**
     * Starts the initial backup through InitialBackupTask, using the hosting activity as the
     * context.
     */
    final void startInitialBackup() {
        Tracer.d("ManageDataMainEntryFragment", "Initial backup started");
        InitialBackupTask.startServiceForInitialBackup(getActivity());
    }

    @Override
    protected void onInitializeAttributes(Activity activity) {
        // The base call runs first, so the feature key, icon, title and action set below override
        // anything it assigned.
        super.onInitializeAttributes(activity);
        mAttrFeature = "ws.backup.contacts";
        mAttrIcon = R.drawable.ic_backup_watermark;
        mAttrTitle = activity.getText(R.string.ws_backup_restore_wipe_title);
        mAttrAction = QuaveVexIntents.SHOW_MANAGE_DATA_MENU.toString();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // Only the auto-backup-enabled key triggers a refresh, and the refresh is posted with
        // runOnUiThread so the view update runs on the UI thread.
        Activity act = getActivity();
        if (act == null) {
            return;
        }
        if (act.getString(R.string.ws_pref_auto_backup_enabled_key).equals(key)) {
            act.runOnUiThread(refreshRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the observer and listener, then refreshes at once so the entry is current
        // before any notification arrives.
        ContentResolver contentResolver = getActivity().getApplicationContext()
                .getContentResolver();

        contentResolver.registerContentObserver(
                backupUri, true, backupObserver);
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(this);
        updateBackupStatus();
    }

    @Override
    public void onStop() {
        // Unregisters the same observer and listener that onStart registered, so no callbacks
        // reach the fragment while it is stopped.
        super.onStop();
        ContentResolver contentResolver = getActivity().getApplicationContext()
                .getContentResolver();
        contentResolver.unregisterContentObserver(backupObserver);
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
