/*
 * Forwards item clicks from an adapter view to the fragment's onListItemClick with the same view,
 * position and id.
 */
package com.zenrivio.fragment.toolkit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final ExpandableListFragment fragment;

    ListItemClickListener( final ExpandableListFragment fragment )
    {
        this.fragment = fragment;
    }

    public void onItemClick( final AdapterView<?> parent, final View view, final int position, final long id )
    {
        // The parent must be a ListView, or this cast throws.
        this.fragment.onListItemClick( (ListView) parent, view, position, id );
    }
}
