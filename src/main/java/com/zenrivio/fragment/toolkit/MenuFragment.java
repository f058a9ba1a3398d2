/*
 * Adds options-menu entries described by layout attributes and runs the fragment's action when its
 * item is picked, while showing nothing on screen. onLoadAttributs reads the menu settings, and
 * onCreate asks for an options menu. onCreateOptionsMenu then builds either a whole menu resource
 * or a single item, and onOptionsItemSelected matches the picked item by id.
 */
package com.zenrivio.fragment.toolkit;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zenrivio.utils.AttributeSetReader;

public class MenuFragment extends ActionFragment {
    /**
     * Zero means unset for each resource and id field; a null title leaves the single item with an
     * empty title.
     */
    protected int mAttrResId = 0;
    protected int mAttrItemId = 0;
    protected int mAttrGroupId = 0;
    protected int mAttrOrder = 0;
    protected int mAttrIcon = 0;
    protected CharSequence mAttrTitle = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // A menu resource takes priority: when one is given, the single-item fields are not used
        // here.
        if (mAttrResId != 0)
            inflater.inflate(mAttrResId, menu);
        else {
            MenuItem mi = menu.add(mAttrGroupId, mAttrItemId, mAttrOrder, "");
            if (mAttrIcon != 0)
                mi.setIcon(mAttrIcon);
            if (mAttrTitle != null)
                mi.setTitle(mAttrTitle);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A gone placeholder view keeps the fragment in the layout without taking space.
        View view = new View(getActivity().getApplicationContext());
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void onLoadAttributs(final Activity activity, final AttributeSet attrSet) {
        super.onLoadAttributs(activity, attrSet);

        AttributeSetReader sr = new AttributeSetReader(activity, attrSet);
        for (int i = 0; i < sr.getAttributeCount(); i++) {
            String attr = sr.getAttributeName(i);
            // Unknown attribute names fall through; the reference, resource and integer readers
            // get the current field value as their default, while the title reader takes none.
            if (attr.equals("menuRes"))
                mAttrResId = sr.getAttributeReferenceValue(i, mAttrResId);
            else if (attr.equals("menuItem"))
                mAttrItemId = sr.getAttributeResourceValue(i, mAttrItemId);
            else if (attr.equals("menuGroup"))
                mAttrGroupId = sr.getAttributeResourceValue(i, mAttrGroupId);
            else if (attr.equals("menuOrder"))
                mAttrOrder = sr.getAttributeIntegerValue(i, mAttrOrder);
            else if (attr.equals("menuIcon"))
                mAttrIcon = sr.getAttributeResourceValue(i, mAttrIcon);
            else if (attr.equals("menuTitle"))
                mAttrTitle = sr.getAttributeTextValue(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem mi) {
        // Only the id from menuItem is matched, so an item inflated from a menu resource triggers
        // the action only if it shares that id; other items return false.
        if (mi.getItemId() == mAttrItemId)
            return takeAction();

        return false;
    }
}
