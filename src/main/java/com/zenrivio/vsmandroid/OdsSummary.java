/*
 * Shows the result screen of an on-demand scan by adding a summary panel (scanned, detected and
 * deleted counts, elapsed time, status icon) to the infection list provided by
 * InfectionListViewBase. tryLaunch fills the static statistics and resultCode and then starts the
 * activity. onCreate, onResume and the deletion callbacks all read that shared static state. The
 * deleted count is not tracked from deletions directly: each refresh recomputes it as detected
 * minus the items still infected and still present. The static state lives until onDestroy, which
 * drops the statistics unless a saved instance was created and always clears the launch guard.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.InfectedObjectBase;
import com.zenrivio.vsmandroid.ScanTask.ScanStatistics;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.config.Customization.CustomizedFeature;
import com.zenrivio.vsmandroid.sysbase.ActivityEx;

import java.util.ArrayList;
import java.util.Iterator;

public class OdsSummary extends InfectionListViewBase {
    private static final String TAG = "OdsSummary";

    /**
     * Set once a saved instance is created, so that onDestroy keeps the static statistics for the
     * recreated activity.
     */
    private boolean keepStatistics = false;

    /**
     * Launch guard. tryLaunch starts the screen only while this is false, and onDestroy resets it,
     * so only one summary is launched until the current one is destroyed.
     */
    protected static boolean m_bWantToLaunch = false;

    /**
     * Shared by every instance and by tryLaunch. It holds the statistics given to tryLaunch, with
     * handled items removed.
     */
    private static ScanStatistics statistics = null;

    /**
     * Scan result passed to tryLaunch. The value 4 marks a canceled scan in refreshSummary and
     * freshViewByInfectedCount.
     */
    private static int resultCode = 0;

    @Override
    protected void deleteAllProgress(int count) {
        // Example: with 5 detected and 2 still infected and present, the deleted count is 3.
        statistics.m_iFilesDeleted = statistics.m_iFilesDetected - countRemainingInfected();
        refreshSummary();
    }

    @Override
    protected ActivityEx.SavedInstance createSavedInstance() {
        keepStatistics = true;
        return super.createSavedInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tracer.d(TAG, ".onCreate " + this);
        
        // When the activity is started without tryLaunch there are no statistics, so an empty
        // ScanStatistics is created for the later reads.
        if (statistics == null) {
            statistics = new ScanStatistics();
        }
        // Fills the base list from the detected items only when the base class has none yet.
        if (m_malwareList == null) {
            updateMalwareList(statistics.m_detectedList);
        }

        super.onCreate(savedInstanceState);
        if (canCreate(savedInstanceState)) {
            View ll = findViewById(R.id.id_ods_summary_part);
            ll.setVisibility(View.VISIBLE);
            if (Customization.getInstance(this).isFeatureEnabled(CustomizedFeature.FEATURE_SHOW_SUB_TITLE)) {
                setTitle(getTitle() + " :: " + getString(R.string.vsm_str_title_ods_summary));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tracer.d(TAG, ".onActivityResult " + requestCode + " " + resultCode);
        // The parameter resultCode shadows the static scan result here, so this tests the
        // returning activity's result. On cancel the deleted count is recounted from the current
        // list.
        if (resultCode == RESULT_CANCELED) {
            statistics.m_iFilesDeleted = statistics.m_iFilesDetected- countRemainingInfected();
            refreshSummary();
        }
    }

    @Override
    public void onDestroy() {
        m_bWantToLaunch = false;
        // The statistics are kept only when a saved instance was created. Otherwise the next
        // screen starts from tryLaunch or from an empty ScanStatistics.
        if (!keepStatistics) {
            statistics = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list and recounts on every resume, because items can change while another
        // screen, such as the uninstall screen, is in front.
        updateMalwareList(statistics.m_detectedList);
        statistics.m_iFilesDeleted = statistics.m_iFilesDetected - countRemainingInfected();
        freshViewByInfectedCount();
    }

    private String formatElapsedTime(long elapsed) {
        Tracer.d(TAG, "elapsed time " + elapsed);
    	String retString = "";
        // Converts milliseconds to whole seconds, and anything under one second shows as one
        // second. Example: 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as
        // "01:02:05". 400 ms gives "00:00:01". Hours above 99 print with more digits.
        int dur = (int)(elapsed/1000);
        if (dur == 0)
        	dur++;
        int hour = dur / 3600;
        int min = (dur % 3600) / 60;
        int sec = (dur % 3600) % 60;
        retString += String.format("%02d", hour) + ":";
        retString += String.format("%02d", min) + ":";
        retString += String.format("%02d", sec);
        return retString;
    }

    private void refreshSummary() {
        String file_detected_title = null;
        String file_deleted_title = null;
        String file_detected_count = null;
        // Defaults for the no-threat case. Only a remaining infection switches the icon and color
        // to the risk set.
        int statusIcon = R.drawable.ic_safe;
        int summaryTextcolor = R.color.text_safe;

        TextView file_detected_title_tv = (TextView) findViewById(R.id.id_scan_file_detected_title);
        TextView file_deleted_title_tv = (TextView) findViewById(R.id.id_scan_file_deleted_title);
        ImageView status_icon = (ImageView) findViewById(R.id.threat_status_icon);

        // Only remaining infections set the risk state, so a scan whose detections were all
        // deleted shows as no threats found.
        if(countRemainingInfected() > 0)
        {
            summaryTextcolor = R.color.text_risk;
            statusIcon = R.drawable.ic_risk;
            // Masking with 0xffffff drops the alpha byte of the color, so %06X yields the
            // six-digit RGB form that the font tag takes.
            file_detected_title = String.format("<font color=\"#%06X\">%s</font>", getResources().getColor(summaryTextcolor) & 0xffffff, getString(R.string.vsm_str_scan_summary_detected));
            file_detected_count =  String.format("<font color=\"#%06X\">%s</font>", getResources().getColor(summaryTextcolor) & 0xffffff, countRemainingInfected());
        }
        else
        {
            // 4: the scan was canceled
            if(resultCode == 4) {
                // A canceled scan with nothing remaining gets the reminder icon and title color,
                // but summaryTextcolor stays safe for the deleted row.
                statusIcon = R.drawable.ic_reminder;
                file_detected_title = String.format("<font color=\"#%06X\">%s</font>", getResources().getColor(R.color.text_reminder) & 0xffffff, getString(R.string.vsm_str_scan_result_canceled));
            }
            else {
                file_detected_title = String.format("<font color=\"#%06X\">%s</font>", getResources().getColor(summaryTextcolor) & 0xffffff, getString(R.string.vsm_str_no_threats_found));
            }
        }
        file_deleted_title = String.format("<font color=\"#%06X\">%s</font>", getResources().getColor(summaryTextcolor) & 0xffffff, getString(R.string.vsm_str_scan_summary_deleted));

        file_detected_title_tv.setText(Html.fromHtml(file_detected_title));
        file_deleted_title_tv.setText(Html.fromHtml(file_deleted_title));
        status_icon.setImageResource(statusIcon);

        ((TextView) findViewById(R.id.id_scan_file_scanned)).setText(Integer.toString(statistics.m_iFilesScanned));

        TextView tv_detected = (TextView) findViewById(R.id.id_scan_file_dected);
        // The detected count is set only in the risk branch, so the count view is hidden in every
        // other case.
        if (file_detected_count != null) {
        	tv_detected.setText(Html.fromHtml(file_detected_count));
        	tv_detected.setVisibility(View.VISIBLE);
        } else {
        	tv_detected.setVisibility(View.GONE);
        }

        // Reuses file_deleted_title to hold the colored deleted count.
        file_deleted_title = String.format("<font color=\"#%06X\">%s</font>", getResources().getColor(summaryTextcolor) & 0xffffff, Integer.toString(statistics.m_iFilesDeleted));
        ((TextView) findViewById(R.id.id_scan_file_deleted)).setText(Html.fromHtml(file_deleted_title));
        ((TextView) findViewById(R.id.id_scan_elapsed_time)).setText(formatElapsedTime(
                statistics.m_lEndTime - statistics.m_lStartTime));

        // Runs on every refresh, so showNotify is called again each time the deleted count is
        // above zero.
        if (statistics.m_iFilesDeleted > 0) {
            InfectionAlert.showNotify(this, false);
        }
    }

    /**
     * Removes entries that InfectionListMgr no longer reports as infected. Removing in place
     * through the iterator avoids ConcurrentModificationException.
     */
    private static void removeHandledItems(ArrayList<InfectedObjectBase> objlist) {
        Iterator<InfectedObjectBase> it = objlist.iterator();
        InfectedObjectBase obj = null;
        while (it.hasNext()) {
            obj = it.next();
            if (!InfectionListMgr.itemInfected(obj)) {
                it.remove();
            }
        }
    }

    /**
     * Counts entries of the static detected list that InfectionListMgr still reports as infected
     * and whose scanned object still exists. The result drives both the risk state and the deleted
     * count.
     */
    private int countRemainingInfected() {
        int infected_count = 0;
        InfectedObjectBase mwItem = null;
        for (int i = 0, listCount = statistics.m_detectedList.size(); i < listCount; i++) {
            mwItem = statistics.m_detectedList.get(i);
            if (InfectionListMgr.itemInfected(mwItem) && mwItem.getObj().isExisted())
                infected_count++;
        }
        return infected_count;
    }

    /**
     * A null context or a launch already pending makes this a no-op, and the static state is left
     * untouched.
     */
    public static void tryLaunch(Context context, ScanStatistics scanStatistics, int result) {
        if (!m_bWantToLaunch) {
            if (context != null) {
                // Fills a new ScanStatistics through copy instead of keeping the caller's object.
                statistics = new ScanStatistics();
                statistics.copy(scanStatistics);

                resultCode = result;

                // Items handled before launch are dropped, so the list starts with only those
                // still infected.
                removeHandledItems(statistics.m_detectedList);

                Intent intent = InternalIntent.get(
                        context.getApplicationContext(), OdsSummary.class);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);

                m_bWantToLaunch = true;
            }
        }
    }

	@Override
	protected void freshViewByInfectedCount() {
		super.freshViewByInfectedCount();
		
        View odsPart = findViewById(R.id.id_ods_summary_part);
		View banner = findViewById(R.id.id_summary_close_banner);
		View page_bottom = findViewById(R.id.id_summary_page_bottom);

		View part = odsPart.findViewById(R.id.vsm_ods_summary_deleted_row);
		// With an empty list, the deleted row is hidden and the close banner, page bottom and
		// close button are shown. Otherwise the deleted row is shown and both of those are hidden.
		if (m_malwareList.isEmpty()) {
			// 4: the scan was canceled
			if(resultCode == 4) {
				View base = findViewById(R.id.id_infection_banner);
		        ImageView ban_img = (ImageView) findViewById(R.id.id_banner_image);
		        TextView ban_title = (TextView) findViewById(R.id.id_banner_title);
		        TextView ban_summary = (TextView) findViewById(R.id.id_banner_summary);

		        base.setBackgroundResource(R.drawable.bg_banner_reminder);
		        ban_img.setImageResource(R.drawable.ic_reminder_hl);
		        ban_title.setText(R.string.vsm_str_scan_result_canceled);
	        	ban_summary.setVisibility(View.GONE);
			}
			part.setVisibility(View.GONE);

			banner.setVisibility(View.VISIBLE);
	        page_bottom.setVisibility(View.VISIBLE);

			Button btnClose = (Button) odsPart.findViewById(R.id.id_btn_close);
			// The close button gets its listener only in the empty-list branch.
			btnClose.setOnClickListener(new OdsSummaryClickListener(this));

			refreshSummary();
		} else {
			part.setVisibility(View.VISIBLE);

			banner.setVisibility(View.GONE);
	        page_bottom.setVisibility(View.GONE);
			refreshSummary();
		}
	}
}
