/*
 * Menu entry that shows the subscription status three ways: a colored title, an indicator image
 * level, and a risk rating stored under a per-instance key. It listens to the license manager from
 * onStart to onStop, and each license change posts refreshStatus to the UI thread. refreshStatus
 * maps the license to inactive, expired, about to expire or active, using the configured warning
 * day count. Tapping the entry runs the base action when the user is activated, and otherwise
 * starts the phone activation intent. The rating is removed in onDestroy.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrivio.fragment.toolkit.EntryFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.resources.R;
import com.zenrivio.riskrating.RiskLevel;
import com.zenrivio.riskrating.RiskRatingManager;
import com.zenrivio.wsstorage.ConfigManager;
import com.ixsarix.utils.QuaveVexIntents;

public class SubscriptionStatusFragment extends EntryFragment implements View.OnClickListener, LicenseObserver {
    private long checkDay;
    private ImageView indicator;
    private LicenseManager licenseManager;
    private final Runnable refreshRunnable = new RefreshStatusRunnable(this);
    private String riskRatingKey;
    private String subscriptionLabel;

    final void refreshStatus() {
        Activity activity = getActivity();
        if (null != activity) {
            // These defaults cover the not-activated case: inactive text, risk color and risk
            // level.
            int resid = R.string.ws_subscription_status_inactive;
            int color = R.color.text_risk;
            RiskLevel level = RiskLevel.Risk;
            if (licenseManager.isUserActivated()) {
                final int type = licenseManager.getSubscriptionType();
                // Subscription type 2 is shown as expired whatever the expiry time is.
                if (2 == type) {
                    resid = R.string.ws_subscription_status_expired;
                } else {
                    long time = licenseManager.getSubscriptionExpiryTime();
                    time = time - System.currentTimeMillis();
                    // Days left, rounded up; at least one
                    long day = (0 < time ? (time + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS : 1);
                    // For example, 2.5 days left gives 3, and an expiry already passed gives 1.
                    // With a check day of 7, both show the about-to-expire reminder, while 8 days
                    // left shows active.
                    if (day <= checkDay) {
                        resid = R.string.ws_subscription_status_about_to_expire;
                        color = R.color.text_reminder;
                        level = RiskLevel.Reminding;
                    } else {
                        resid = R.string.ws_subscription_status_active;
                        color = R.color.text_safe;
                        level = RiskLevel.Safe;
                    }
                }
            }

            // Builds an HTML title from the plain label followed by the status text in the chosen
            // color. The mask drops alpha so %06X prints six hex digits, for example 0xFF4CAF50
            // becomes 4CAF50.
            setTitle(Html.fromHtml(String.format("<font>%s</font><font color=\"#%06X\">%s</font>",
                    subscriptionLabel,
                    0x00ffffff & activity.getResources().getColor(color), activity.getString(resid))));
            if (null != indicator) {
                // The image level is the RiskLevel ordinal, so reordering the enum changes which
                // indicator image shows.
                indicator.setImageLevel(level.ordinal());
            }
            RiskRatingManager.getInstance(activity).rate(riskRatingKey, level);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        licenseManager = LicenseManager.getInstance(getActivity());
        subscriptionLabel = getString(R.string.ws_subscription);
        checkDay = ConfigManager.getInstance(getActivity()).getIntegerConfig(ConfigManager.Configuration.ODT_RENEWAL_BANNER_CHECK_DAY);
        // hashCode ties the key to this instance, so onDestroy removes the rating this fragment
        // added.
        riskRatingKey = "license.ss." + String.valueOf(hashCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        indicator = (ImageView) view.findViewById(R.id.indicator);
        return view;
    }

    @Override
    public void onDestroy() {
        RiskRatingManager.getInstance(getActivity()).remove(riskRatingKey);
        super.onDestroy();
    }

    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);
        mAttrLayout = R.layout.subscription_fragment;
        mAttrAction = QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString();
    }

    @Override
    public void onLicenseChanged() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(refreshRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        licenseManager.registerLicenseObserver(this);
        // Refreshes once on start, because license changes made while the fragment was stopped
        // were not observed.
        onLicenseChanged();
    }

    @Override
    public void onStop() {
        licenseManager.unregisterLicenseObserver(this);
        super.onStop();
    }

    @Override
    protected boolean takeAction() {
        // Users who are not activated go to phone activation instead of the base action.
        if (licenseManager.isUserActivated()) {
            return super.takeAction();
        }
        return startActivity(QuaveVexIntents.ACTIVATE_PHONE.toString());
    }
}
