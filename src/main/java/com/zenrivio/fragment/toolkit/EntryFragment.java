/*
 * Builds a clickable entry row with an icon, a title and a summary, and sends each click either to
 * an observer or to the inherited takeAction. onLoadAttributs fills the mAttr fields from XML
 * attributes. onCreateView then inflates mAttrLayout, finds the entry and its sub views, and calls
 * bindView to apply those stored values. The selected state lives in mSelected, so it can be set
 * before the view exists; onActivityCreated pushes it to the view. Every setter that touches a
 * view checks it for null, so calls made before onCreateView do nothing.
 */
package com.zenrivio.fragment.toolkit;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivio.resources.R;
import com.zenrivio.utils.AttributeSetReader;
import com.zenrivio.utils.CompatibilityUtils;

import java.lang.ref.WeakReference;

public class EntryFragment extends ActionFragment implements
        CapabilityClickable, CapabilityLevelBackground, CapabilitySelectable,
        OnClickListener {

    /**
     * Replaced by the entryLayout attribute; the layout may supply the entry, icon, title and
     * summary ids.
     */
    protected int mAttrLayout = R.layout.entry_fragment;

    /**
     * Zero means bindView applies no background, so the layout's own background stays.
     */
    protected int mAttrBackground = 0;

    protected int mAttrIcon = 0;

    protected CharSequence mAttrTitle = null;

    protected CharSequence mAttrSummary = null;

    private View mEntryView = null;

    private ImageView mIconView = null;

    private TextView mTitleView = null;

    private TextView mSummaryView = null;

    private boolean mSelected = false;

    /**
     * Held weakly, so this fragment does not keep the observer alive; a collected observer acts as
     * if none was set.
     */
    private WeakReference<OnClickObserver> mClickObserver;

    /**
     * Reads only the mAttr fields; the setters work through the sub views that onCreateView
     * stored, not through the view argument.
     */
    protected void bindView(View view) {
        if (mAttrBackground != 0)
            setBackgroundResource(mAttrBackground);

        setIcon(mAttrIcon);
        setTitle(mAttrTitle);
        setSummary(mAttrSummary);
    }

    @Override
    public void click() {
        // Disabled entries also ignore clicks made from code, because setClickable is expressed as
        // the view's enabled state.
        if (mEntryView != null && mEntryView.isEnabled())
            onClick(mEntryView);
    }

    @Override
    public boolean isClickable() {
        return (mEntryView != null && mEntryView.isEnabled());
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reapplies a selection made before the view existed, since setSelected only touches
        // mEntryView when it is non-null; this relies on onCreateView having set mEntryView.
        mEntryView.setSelected(mSelected);
    }

    @Override
    public void onClick(View v) {
        OnClickObserver clickObserver = (mClickObserver != null ? mClickObserver.get() : null);
        // An observer that returns true consumes the click; otherwise, or with no live observer,
        // the fragment's own action runs.
        if (clickObserver == null || !clickObserver.onClick(this))
            takeAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        /* inflate the entry view */

        View chromeView = inflater.inflate(mAttrLayout, container, false);
        // The entry may sit inside extra chrome; if no view has the entry id, the whole inflated
        // root serves as the entry, but chromeView is still what gets returned.
        mEntryView = chromeView.findViewById(R.id.entry);
        if (mEntryView == null)
            mEntryView = chromeView;

        /* get the sub views */

        mIconView = (ImageView)mEntryView.findViewById(R.id.icon);
        mTitleView = (TextView)mEntryView.findViewById(R.id.title);
        mSummaryView = (TextView)mEntryView.findViewById(R.id.summary);

        /* bind the view */

        bindView(mEntryView);
        // The listener goes on the entry only, so taps on surrounding chrome do not trigger the
        // action.
        mEntryView.setOnClickListener(this);
        return chromeView;
    }

    @Override
    protected void onLoadAttributs(Activity activity, AttributeSet attrs) {
        // The superclass loads its attributes first; if an attribute appears twice, the last value
        // read wins.
        super.onLoadAttributs(activity, attrs);

        AttributeSetReader attrReader = new AttributeSetReader(activity, attrs);
        for (int index = 0; index < attrReader.getAttributeCount(); index++) {
            /* get the name of attribute */

            String attrName = attrReader.getAttributeName(index);

            /* load each attribute */

            if (attrName.equals("entryLayout"))
                mAttrLayout = attrReader.getAttributeResourceValue(index, mAttrLayout);
            else if (attrName.equals("entryBackground"))
                mAttrBackground = attrReader.getAttributeResourceValue(index, mAttrBackground);
            else if (attrName.equals("entryIcon"))
                mAttrIcon = attrReader.getAttributeResourceValue(index, mAttrIcon);
            else if (attrName.equals("entryTitle"))
                mAttrTitle = attrReader.getAttributeTextValue(index);
            else if (attrName.equals("entrySummary"))
                mAttrSummary = attrReader.getAttributeTextValue(index);
        }
    }

    @Override
    public void setBackgroundLevel(int level) {
        if (mEntryView != null) {
            // The level picks a state in level-aware drawables; with no background this does
            // nothing.
            Drawable background = mEntryView.getBackground();
            if (background != null)
                background.setLevel(level);
        }
    }

    public void setBackgroundResource(int resId) {
        if (mEntryView != null) {
            // Keeps the previous drawable so its level can be copied to the new background; for
            // example, level 2 stays 2 after the swap.
            Drawable oldBackground = mEntryView.getBackground();
            CompatibilityUtils.setBackgroundResource(mEntryView, resId);
            if (oldBackground != null) {
                int level = oldBackground.getLevel();
                setBackgroundLevel(level);
            }
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // isClickable and click read this enabled flag back.
        if (mEntryView != null)
            mEntryView.setEnabled(clickable);
    }

    public void setIcon(int iconResId) {
        // Zero keeps whatever icon the layout defines.
        if (mIconView != null && iconResId != 0)
            mIconView.setImageResource(iconResId);
    }

    @Override
    public void setOnClickObserver(OnClickObserver l) {
        mClickObserver = new WeakReference<OnClickObserver>(l);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only real changes are propagated; without a view, onActivityCreated applies the value
        // later.
        if (mSelected != selected) {
            mSelected = selected;
            if (mEntryView != null)
                mEntryView.setSelected(selected);
        }
    }

    public void setSummary(CharSequence summary) {
        if (mSummaryView != null) {
            // A null summary sets the view to GONE, so it takes no space; a later non-null summary
            // makes it visible again.
            if (summary != null) {
                mSummaryView.setText(summary);
                mSummaryView.setVisibility(View.VISIBLE);
            } else {
                mSummaryView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitle(CharSequence title) {
        // A null title leaves the layout's text unchanged, whereas a null summary hides its view.
        if (mTitleView != null && title != null)
            mTitleView.setText(title);
    }
}
