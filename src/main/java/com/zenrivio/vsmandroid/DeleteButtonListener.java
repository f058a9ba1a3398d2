/*
 * Handles the infection list's buttons according to the mode fixed at construction: 1 queues the
 * checked items, 2 queues every item, and 0 cancels a running delete-all. Mode 0 with no delete
 * running, or any other mode, closes the activity. A non-empty queue starts the delete-all, while
 * an empty one only shows a "no item selected" toast, as with mode 1 when nothing is checked or
 * mode 2 on an empty list.
 */
package com.zenrivio.vsmandroid;

import android.view.View;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;

import java.util.ArrayList;

class DeleteButtonListener implements View.OnClickListener {
	private int mode;
	final InfectionListViewBase view;

	public DeleteButtonListener(InfectionListViewBase view, int mode) {
		this.view = view;
		this.mode = 0;
		this.mode = mode;
	}
	
	@Override
	public void onClick(View v) {
		Tracer.d("InfectionListViewBase", "ButtonOnClickListener " + mode);
		
		// A fresh list on each click keeps an earlier selection from leaking into this one.
		view.m_deletingMalwareList = new ArrayList<InfectionListViewBase.ListViewItem>();
		
		switch (mode) {
		case 1: // delete the checked items
			for(InfectionListViewBase.ListViewItem item : view.m_malwareList) {
				if(item.m_bChecked) {
					Tracer.d("InfectionListViewBase", "checked: " + item.m_obj.getDisplayObjectString());
					view.m_deletingMalwareList.add(item);
				}
			}
			break;
		case 2: // delete all items
			view.m_deletingMalwareList.addAll(view.m_malwareList);
			break;
		case 0: // exit: cancel a running delete, otherwise close
			if(view.isDeleteAllRunning()) {
				Tracer.d("InfectionListViewBase", "Interrupt this thread " + view.m_DelThread);
            	view.m_DelThread.cancel(true);
            	view.m_DelThread = null;
            	view.updateViewAfterDeleteAll();
            	
            	return;
			}
			// falls through to close the activity
		default:
			view.closeActivity();
			return;
		}
		

		if(!view.m_deletingMalwareList.isEmpty()) {
			view.startDeleteAll(view.m_deletingMalwareList);
		}else {
			ToastUtils.makeText(view, R.string.vsm_str_no_item_selected, Toast.LENGTH_SHORT).show();
		}
	}
}
