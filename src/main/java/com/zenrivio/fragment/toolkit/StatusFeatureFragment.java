/*
 * Shows a risk status on a feature row and reports it to the shared risk rating manager. setStatus
 * stores a new level, and onStatusChanged turns it into a drawable level for the background, the
 * indicator's notch and its image, showing the summary pane only while enabled. Status changes,
 * enable changes and hidden changes all report again through doRating. The rating entry is keyed
 * by a per-instance uri built in onCreate, and it is removed on destroy or while the fragment is
 * hidden.
 */
package com.zenrivio.fragment.toolkit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrivio.resources.R;
import com.zenrivio.riskrating.RiskLevel;
import com.zenrivio.riskrating.RiskRatingManager;
import com.zenrivio.utils.AttributeSetReader;

public class StatusFeatureFragment extends FeatureFragment {
    protected int mAttrIndicator = 0;

    /**
     * Rating is on unless the statusRating attribute turns it off.
     */
    protected boolean mAttrRating = true;

    private ImageView mIndicator;
    /**
     * Starts at Safe, so a view created before any setStatus shows that level.
     */
    private RiskLevel mStatus = RiskLevel.Safe;
    private Drawable mNotch;
    private View mSummaryPane;
    private String mRatingUri;

    /**
     * One level number drives all three drawables, so the background, notch and indicator stay in
     * step.
     */
    private void setLevel(int level) {
    	setBackgroundLevel(level);

    	if (mNotch != null)
    		mNotch.setLevel(level);
    	if (mIndicator != null)
    		mIndicator.setImageLevel(level);
    }

    protected void doRating() {
    	if (mAttrRating) {
    		RiskRatingManager rm = RiskRatingManager.getInstance(getActivity());
    		// A hidden fragment withdraws its entry instead of rating, so hidden rows leave no
    		// entry.
    		if (this.isHidden())
	    		rm.remove(mRatingUri);
	    	else
	    		rm.rate(mRatingUri, mStatus);
    	}
    }

    public RiskLevel getStatus() {
        return mStatus;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The hash code makes the key per instance: feature wifi with hash 1234 gives
    	// wifi.sf.1234.
    	mRatingUri = mAttrFeature + ".sf." + String.valueOf(hashCode());
        doRating();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mIndicator = (ImageView) view.findViewById(R.id.indicator);
        if (mIndicator != null) {
            if (mAttrIndicator != 0)
                mIndicator.setImageResource(mAttrIndicator);
            // The indicator's background is kept as the notch so that setLevel can change it too.
            mNotch = mIndicator.getBackground();
        }

        mSummaryPane = view.findViewById(R.id.summaryPane);

        // Applies the current status to the views just found, which were null until now.
        onStatusChanged(mStatus);

        return view;
    }

    @Override
    public void onDestroy() {
    	// The entry is removed before super runs, while getActivity is used to reach the manager.
    	if (mAttrRating)
    		RiskRatingManager.getInstance(getActivity()).remove(mRatingUri);
    	super.onDestroy();
    }

    @Override
    protected void onEnabledChanged(final boolean enabled) {
        super.onEnabledChanged(enabled);

        onStatusChanged(mStatus);
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        doRating();
    }

    @Override
    protected void onInitializeAttributes(final Activity activity) {
        super.onInitializeAttributes(activity);
        mAttrLayout = R.layout.feature_fragment;
    }

    @Override
    protected void onLoadAttributs(final Activity activity, final AttributeSet attrSet) {
        super.onLoadAttributs(activity, attrSet);

        AttributeSetReader sr = new AttributeSetReader(activity, attrSet);
        for (int i = 0; i < sr.getAttributeCount(); i++) {
            String attr = sr.getAttributeName(i);
            if (attr.equals("statusIndicator"))
                mAttrIndicator = sr.getAttributeResourceValue(i, mAttrIndicator);
            else if (attr.equals("statusRating"))
            	mAttrRating = sr.getAttributeBooleanValue(i, mAttrRating);
        }
    }

    protected void onStatusChanged(RiskLevel status) {
        if (isEnabled()) {
            // An enabled row uses the level's ordinal, so the first RiskLevel constant gives level
            // 0.
            setLevel(status.ordinal());
            if (mSummaryPane != null)
            	mSummaryPane.setVisibility(View.VISIBLE);
        } else {
            // one level past the last risk level marks the disabled state
            setLevel(RiskLevel.values().length);
            if (mSummaryPane != null)
                mSummaryPane.setVisibility(View.GONE);
        }

        doRating();
    }

    public void setStatus(RiskLevel status) {
        if (mStatus != status) {
            // An equal status returns early, so repeated calls neither redraw nor re-rate.
            mStatus = status;
            onStatusChanged(status);
        }
    }
}
