/*
 * A status tile for SA on a main screen, showing an on or off summary and a risk level.
 * onInitializeAttributes fills in the tile's feature, icon, title and action, and caches the
 * default shared preferences and two strings. Between onStart and onStop the fragment listens for
 * changes to the protection preference and redraws itself. The state shown comes from whether
 * SiteAdvisorApplicationContext is initialized, not from the preference value.
 */
package com.zenrivio.android.mmssuite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;

import com.zenrivio.android.siteadvisor.service.R;
import com.zenrivio.android.siteadvisor.service.SiteAdvisorApplicationContext;
import com.zenrivio.fragment.toolkit.StatusFeatureFragment;
import com.zenrivio.riskrating.RiskLevel;

public class SAMainEntryFragment extends StatusFeatureFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences mSettings;
    private String mProtectionKey;
    private String mSummaryPrefix;

    @Override
    protected void onInitializeAttributes(Activity context) {
        super.onInitializeAttributes(context);
        mAttrFeature = context.getString(R.string.feature_sa);
        mAttrIcon = R.drawable.ic_web_watermark;
        mAttrTitle = context.getText(R.string.mms_main_title);
        mAttrAction = "mcafee.intent.action.main.sa";

        mSettings = PreferenceManager.getDefaultSharedPreferences(context);
        mProtectionKey = context.getString(R.string.sa_pref_protection_on_key);
        mSummaryPrefix = context.getString(R.string.mms_entry_summary);
    }

    final void refreshFragment() {
        Activity activity = getActivity();
        if (activity!=null) {
            RiskLevel riskLevel = RiskLevel.Safe;
            int color = R.color.text_safe;
            int enabled = R.string.state_on;

            // When SA is not running, the tile switches to the reminding level with the reminder
            // color and the off label.
            if (!SiteAdvisorApplicationContext.isInitialized()) {
                riskLevel = RiskLevel.Reminding;
                color = R.color.text_reminder;
                enabled = R.string.state_off;
            }
            // Masking drops the alpha byte so %06X prints exactly six hex digits; for example,
            // 0xFF4CAF50 becomes 4CAF50 in the font color.
            color = activity.getResources().getColor(color) & 0x00FFFFFF;

            setSummary(Html.fromHtml(String.format("<font>%s</font><font color=\"#%06X\">%s</font>",
                    new Object[]{mSummaryPrefix, color, activity.getString(enabled)})));
            setStatus(riskLevel);
        }
    }

    /**
     * One runnable is reused for every refresh posted from the preference listener.
     */
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshFragment();
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences p, String key) {
        if (key.equals(mProtectionKey)) {
            Activity activity = getActivity();
            if (activity != null) {
                // runOnUiThread keeps the view update on the UI thread, whichever thread delivers
                // the callback.
                activity.runOnUiThread(mRefreshRunnable);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        mSettings.registerOnSharedPreferenceChangeListener(this);

        refreshFragment();
    }

    @Override
    public void onStop() {
        super.onStop();

        mSettings.unregisterOnSharedPreferenceChangeListener(this);
    }

}
