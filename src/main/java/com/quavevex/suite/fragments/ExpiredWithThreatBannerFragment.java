/*
 * Fills the renewal banner from the license: it picks title, summary, risk level and renew-button
 * text by subscription type and days left. For subscription type 2 with infections found, it
 * replaces the title with a threat count. Risk-level banners cannot be closed.
 */
package com.quavevex.suite.fragments;

import android.content.Context;

import com.zenrivio.activation.fragments.RenewalExpiredBannerFragment;
import com.zenrivio.riskrating.RiskLevel;
import com.zenrivio.vsmandroid.InfectionListMgr;

public class ExpiredWithThreatBannerFragment extends RenewalExpiredBannerFragment
{

    private static final long MILLISECONDS_IN_A_DAY = 86400000L;

    /**
     * Returns the number of infected items.
     * @return Returns 0 if the size of the infection list is 0; otherwise the size of the list.
     */
    private int shouldShowBanner()
    {
        InfectionListMgr listMgr = InfectionListMgr.getInstance();
        // Despite the method's name, the raw count is returned; the caller treats any value above
        // zero as threats present.
        int infectedCount = listMgr.getInfectedCount();
        return infectedCount;
    }

    @Override
    public void updateBanner()
    {
        String title;
        String summary;
        RiskLevel level;
        boolean isTrial;

        int subType = mLicense.getSubscriptionType();
        long expDate = mLicense.getSubscriptionExpiryTime();
        long daysDiff = 0;
        long currentval = System.currentTimeMillis();
        long expDiff = expDate - currentval;
        // Remaining days, rounded up
        if (0L < expDiff)
        {
            // Ceiling division: 1.5 days left (129600000 ms) gives (129600000 + 86399999) /
            // 86400000 = 2; exactly one day gives 1.
            daysDiff = (expDiff + MILLISECONDS_IN_A_DAY - 1L) / MILLISECONDS_IN_A_DAY;
        }
        else
        {
            // An expiry at or before now still counts as one day, so the one-day title is used
            // rather than a zero count.
            daysDiff = 1L;
        }

        // Type 2 always shows at risk level; other types are reminders, with type 1 shown with the
        // trial strings.
        if (2 == subType)
        {
            isTrial = mLicense.isExpiredTrailSubscription();
            level = RiskLevel.Risk;
            title = getString((isTrial) ? 2131296897 : 2131296903);
            summary = getString((isTrial) ? 2131296901 : 2131296907);
        }
        else
        {
            isTrial = (1 == subType);
            level = RiskLevel.Reminding;

            // Exactly one day uses a title without a number; more days pass daysDiff into the
            // formatted title.
            if (1L == daysDiff)
            {
                title = getString((isTrial) ? 2131296898 : 2131296904);
            }
            else
            {
                title = getString((isTrial) ? 2131296899 : 2131296905, daysDiff);
            }

            summary = getString((isTrial) ? 2131296900 : 2131296906);
        }

        // If the infected list is not empty, the title shows the threat count.
        int infectCount = shouldShowBanner();

        // The summary is cleared here, so only the combined threat title shows.
        if ((2 == subType) && 0 < infectCount)
        {
            Context activity = getActivity();
            if (infectCount == 1)
                title = activity.getString(2131296500) + ". "
                        + activity.getString((isTrial) ? 2131296909 : 2131296910);
            else
                title = activity.getString(2131296499, Integer.toString(infectCount))
                        + ". "
                        + activity.getString((isTrial) ? 2131296909 : 2131296910);

            level = RiskLevel.Risk;
            summary = null;
        }

        // Update Banner
        setStatus(level);
        setTitle(title);
        setSummary(summary);

        mRenewButton.setText(isTrial ? 2131296902 : 2131296908);

        // Risk banners stay on screen; reminders can be closed.
        if (RiskLevel.Risk == level ) {
            setCloseable(false);
        } else {
            setCloseable(true);
        }
    }
}
