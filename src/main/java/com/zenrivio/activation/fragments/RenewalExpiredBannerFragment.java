/*
 * Shows a subscription renewal or expiry banner while the fragment is started. onCreate must run
 * first: it loads the license manager, the config manager, the two day thresholds and the
 * persisted closed flag. Between onStart and onStop the fragment is registered as a license
 * observer, and each change combines the ODT setting, the user's close and shouldShowBanner to
 * decide visibility. updateBanner then sets status, title, summary, button text and closeability
 * from the subscription type and the days left. A user close is kept two ways: closedByUser, saved
 * in instance state, and bannerClosed, written to ConfigManager.
 */
package com.zenrivio.activation.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenrivio.exceptions.UseConfigSpecificMethod;
import com.zenrivio.fragment.toolkit.BannerFragment;
import com.zenrivio.license.LicenseManager;
import com.zenrivio.license.LicenseObserver;
import com.zenrivio.resources.R;
import com.zenrivio.riskrating.RiskLevel;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.ixsarix.utils.ODTUtils;
import com.ixsarix.utils.QuaveVexIntents;

public class RenewalExpiredBannerFragment extends BannerFragment implements LicenseObserver {

    /**
     * Handed to runOnUiThread when the banner should show and its visibility already matches.
     */
    private final Runnable showBannerRunnable = new UpdateBannerRunnable(this);

    protected LicenseManager mLicense;

    protected Button mRenewButton;

    /**
     * Lasts for this fragment instance and its recreations through saved state under
     * "mfe:savedClosedByUser". While true, onLicenseChanged never shows the banner.
     */
    private boolean closedByUser = false;

    private ConfigManager configManager;

    /**
     * Day thresholds read from config in onCreate and compared against whole days remaining in
     * shouldShowBanner.
     */
    private int renewalCheckDay;

    private int renewalReapperDay;

    /**
     * Mirrors ODT_RENEWAL_BANNER_CLOSED, which is loaded in onCreate and written through
     * setBannerClosed.
     */
    private boolean bannerClosed;

    /**
     * The field changes first. If setConfig throws UseConfigSpecificMethod, the exception is
     * dropped and the field keeps the new value.
     */
    private void setBannerClosed(boolean closed) {
        bannerClosed = closed;

        try {
            configManager.setConfig(Configuration.ODT_RENEWAL_BANNER_CLOSED, String
                    .valueOf(bannerClosed));
        } catch (UseConfigSpecificMethod e) {
        }
    }

    /**
     * Remaining time is rounded up to whole days: 1 ms gives 1, 86400001 ms gives 2, and an
     * expired subscription gives 0. For example, with check=7, reappear=3 and type 3, 10 days
     * takes the first branch: the banner stays hidden and the closed flag is cleared. At 5 days it
     * shows only if not closed. At 2 days it shows even after a close. Type 1 always falls to the
     * second branch, and type 2 above the check threshold always shows.
     */
    private boolean shouldShowBanner() {
        boolean show = false;

        // A user who is not activated never gets the banner.
        if (mLicense.isUserActivated()) {
            int subscriptionType = mLicense.getSubscriptionType();
            long remainingDays = 0;
            long remainingTime = mLicense.getSubscriptionExpiryTime() - System.currentTimeMillis();
            if (0 < remainingTime) {
                // round up to whole days
                remainingDays = (remainingTime + 86400000L - 1) / 86400000L;
            }

            if (1 != subscriptionType
                    && (3 != subscriptionType || remainingDays > renewalReapperDay)
                    && remainingDays > renewalCheckDay) {
                if (2 == subscriptionType) {
                    show = true;
                } else if (bannerClosed) {
                    setBannerClosed(false);
                }
            } else if (remainingDays <= renewalReapperDay || !bannerClosed) {
                show = true;
            }
        }

        return show;
    }

    /**
     * A user close sets both the in-memory flag and the persisted one, so the banner stays closed
     * across restarts until shouldShowBanner clears bannerClosed.
     */
    @Override
    protected void onClose() {
        super.onClose();
        closedByUser = true;
        setBannerClosed(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity().getApplicationContext();
        mLicense = LicenseManager.getInstance(context);
        configManager = ConfigManager.getInstance(context);
        renewalCheckDay = configManager
                .getIntegerConfig(Configuration.ODT_RENEWAL_BANNER_CHECK_DAY);
        renewalReapperDay = configManager
                .getIntegerConfig(Configuration.ODT_RENEWAL_BANNER_REAPPER_DAY);
        bannerClosed = configManager.getBooleanConfig(Configuration.ODT_RENEWAL_BANNER_CLOSED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mRenewButton = (Button) view.findViewById(R.id.renew);
        mRenewButton.setOnClickListener(new CheckPaymentClickListener(this));

        return view;
    }

    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);
        mAttrLayout = R.layout.renewal_banner;
        mAttrAction = QuaveVexIntents.SHOW_PAYMENT_ACTIVITY.toString();
    }

    @Override
    public void onLicenseChanged() {
        Activity activity = getActivity();
        if (activity != null) {
            // The expensive day check runs last, and only when ODT is enabled and the user has not
            // closed the banner in this instance.
            boolean show = ODTUtils.isODTEnabled(activity) && !closedByUser && shouldShowBanner();

            // When show equals isHidden, the visibility is wrong, so it is flipped. When it
            // already matches and the banner should show, the contents are refreshed on the UI
            // thread.
            if (show == isHidden()) {
                setHidden(show ? false : true);
            } else if (show) {
                activity.runOnUiThread(showBannerRunnable);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // Restores the in-memory close so a recreated fragment does not reappear after the user
        // dismissed it.
        closedByUser = savedState.getBoolean("mfe:savedClosedByUser");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mfe:savedClosedByUser", closedByUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering and then evaluating once means the banner reflects the current license
        // without waiting for a change event.
        mLicense.registerLicenseObserver(this);
        onLicenseChanged();
    }

    @Override
    public void onStop() {
        // Unregisters before calling super so no license callback reaches a stopping fragment.
        mLicense.unregisterLicenseObserver(this);
        super.onStop();
    }

    @Override
    protected void onVisibilityChanged(int hidden) {
        super.onVisibilityChanged(hidden);
        // Contents are refreshed only when hidden is 0 and shouldShowBanner still agrees.
        if (0 == hidden && shouldShowBanner()) {
            updateBanner();
        }
    }

    /**
     * Unlike shouldShowBanner, an expired or zero remaining time counts as 1 day here, so the
     * singular title is used. For example, 36 hours rounds up to 2 days and selects the "other"
     * title with 2 as its format argument.
     */
    public void updateBanner() {
        int subscriptionType = mLicense.getSubscriptionType();
        long remainingDays = mLicense.getSubscriptionExpiryTime() - System.currentTimeMillis();
        if (0 < remainingDays) {
            remainingDays = (remainingDays + 86400000L - 1) / 86400000L;
        } else {
            remainingDays = 1;
        }

        String summary;
        String title;
        RiskLevel level;
        boolean trial;
        // Type 2 is treated as expired: Risk level, expired texts, and trial chosen by the license
        // manager. Every other type gets Reminding level, with trial set only for type 1.
        if (2 == subscriptionType) {
            trial = mLicense.isExpiredTrailSubscription();
            level = RiskLevel.Risk;
            title = getString(trial ? R.string.ws_renewal_trial_title_expired
                    : R.string.ws_renewal_subscription_title_expired);
            summary = getString(trial ? R.string.ws_renewal_trial_summary_expired
                    : R.string.ws_renewal_subscription_summary_expired);
        } else {
            trial = 1 == subscriptionType;
            level = RiskLevel.Reminding;
            if (1 == remainingDays) {
                title = getString(trial ? R.string.ws_renewal_trial_title_one
                        : R.string.ws_renewal_subscription_title_one);
            } else {
                title = getString(trial ? R.string.ws_renewal_trial_title_other
                        : R.string.ws_renewal_subscription_title_other, remainingDays);
            }
            summary = getString(trial ? R.string.ws_renewal_trial_summary
                    : R.string.ws_renewal_subscription_summary);
        }

        setStatus(level);

        setTitle(title);
        setSummary(summary);
        // The button reads "buy" for a trial and "renew" otherwise; its click goes through
        // CheckPaymentClickListener set in onCreateView.
        mRenewButton.setText(trial ? R.string.ws_renewal_buy : R.string.ws_renewal_renew);

        // A Risk-level banner cannot be closed, so onClose and its persisted flag apply only to
        // Reminding banners.
        boolean closeable = RiskLevel.Risk != level;
        setCloseable(closeable);
    }
}
