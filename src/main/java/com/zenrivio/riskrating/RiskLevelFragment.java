/*
 * Shows a non-closeable banner while RiskRatingManager reports the Safe level and hides it
 * otherwise. It observes the manager only between onStart and onStop.
 */
package com.zenrivio.riskrating;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.zenrivio.fragment.toolkit.BannerFragment;
import com.zenrivio.resources.R;
import java.util.Observable;
import java.util.Observer;

/**
 * Banner that is shown only while the risk level is safe.
 */
public class RiskLevelFragment extends BannerFragment implements Observer {

    @Override
    protected void onInitializeAttributes(Activity activity) {
        super.onInitializeAttributes(activity);
        
        mAttrTitle = activity.getText(R.string.riskbanner_safe_title);
        mAttrCloseable = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        
        RiskRatingManager manager = RiskRatingManager.getInstance(getActivity());
        manager.addObserver(this);
        // Sets the visibility right away, because the manager notifies only on later level
        // changes.
        update(null, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        
        RiskRatingManager manager = RiskRatingManager.getInstance(getActivity());
        manager.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached. A notification that arrives then
        // is skipped.
        if (null != activity) {
            RiskRatingManager manager = RiskRatingManager.getInstance(activity);
            setHidden(RiskLevel.Safe != manager.getLevel());
        }
    }
}
