/*
 * Shows the details dialog for a tapped infection-list row, but ignores taps while a delete-all is
 * running.
 */
package com.zenrivio.vsmandroid;

import android.view.View;
import android.widget.AdapterView;

import com.zenrivio.debug.Tracer;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final InfectionListViewBase view;
	
	ItemClickListener(InfectionListViewBase view) {
		this.view = view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		Tracer.d("InfectionListViewBase", "onItemClick " + parent + ", view " + itemView + 
				", " + position + ", " + id );
		
		if(!view.m_bDeleteAllRunning) {
			// Also stored as the view's processing item, the same field the delete-all loop uses.
			view.m_ProcessingItem = (InfectionListViewBase.ListViewItem)parent.getItemAtPosition(position);
			AlertDetails.show(view, view.m_ProcessingItem.m_obj);
		}
	}
}
