/*
 * Copies a row checkbox's state into the matching list item, then has the owner refresh whatever
 * depends on how many items are checked.
 */
package com.zenrivio.vsmandroid;

import android.widget.CompoundButton;

import com.zenrivio.debug.Tracer;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final InfectionListViewBase.AlertListViewAdapter adapter;
	final InfectionListViewBase.AlertListViewAdapter.AlertItemViewHolder holder;
	
	CheckedChangeListener(InfectionListViewBase.AlertListViewAdapter adapter,
			InfectionListViewBase.AlertListViewAdapter.AlertItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
    	Tracer.d("InfectionListViewBase", holder.position + " " + isChecked);
        // The position is read from the holder on each event, so a reused holder must carry the
        // row it currently shows.
        adapter.owner.getInfectedObj(holder.position).m_bChecked = isChecked;
        adapter.owner.freshViewByCheckedCount();
    }
}
