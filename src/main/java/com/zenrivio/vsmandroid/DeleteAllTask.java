package com.zenrivio.vsmandroid;

import android.os.AsyncTask;

import com.zenrivio.debug.Tracer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Deletes items one at a time in the background, and waits for the UI thread to handle each result
 * before the next.
 */
class DeleteAllTask extends AsyncTask<ArrayList<InfectionListViewBase.ListViewItem>, Integer, Integer> {
	final InfectionListViewBase view;
	private volatile boolean awaitingUi = false;
	
	DeleteAllTask(InfectionListViewBase view) {
		this.view = view;
	}
	
	protected Integer deleteAll(ArrayList<InfectionListViewBase.ListViewItem>... deletingMalwareList) {
		ArrayList<InfectionListViewBase.ListViewItem> deletingMalwares = deletingMalwareList[0];
		int nTotalItem = deletingMalwares.size();
		int nResult = nTotalItem - 1;
		Tracer.d("InfectionListViewBase", "DeleteAllAsyncTask is running");

		// ItemClickListener ignores clicks while m_bDeleteAllRunning is true.
		view.m_bDeleteAllRunning = true;
		view.m_bInProcessing = false;
		
		//Delete from tail, so index will not change here.
		int index = (view.m_currentIndex != -1) ? view.m_currentIndex : nResult;
		// Resumes from m_currentIndex when it is not -1; otherwise starts at the last item.
		while(index >= 0 && !isCancelled()) {
			// sync between handlers of delete events
			while(view.m_bInProcessing && !isCancelled()) {
				VSMGlobal.sleep(200);
			}
			if(isCancelled()) {
				break;
			}
			
			try {
				view.m_currentIndex = index;
				view.m_ProcessingItem = deletingMalwares.get(index);
				
				Tracer.d("InfectionListViewBase", "delete item " + index + ", " + view.m_ProcessingItem);
				view.m_bInProcessing = true;
				int result = view.deleteInfectedObj(view.m_ProcessingItem.m_obj);
				// a result of 5 keeps the item in processing until it is cleared elsewhere
				if(result != 5) {
					 view.m_bInProcessing = false;
				}
			}catch (Exception ex) {
				ex.printStackTrace();
				view.m_bInProcessing = false;
			}
			
			// sync between handlers of delete events
			while(view.m_bInProcessing && !isCancelled()) {
				VSMGlobal.sleep(200);
			}
			if(isCancelled()) {
				break;
			}
			
			// Set before publishing; updateProgress clears it on the UI thread, which releases the
			// wait below.
			awaitingUi = true;
			// Percent of items done: with 4 items, index 3 gives 25 and index 0 gives 100.
			publishProgress((nTotalItem-index) * 100 / nTotalItem);
			
			index--;
			
			// wait until the UI thread has handled the progress update
			while(awaitingUi && !isCancelled()) {
				VSMGlobal.sleep(200);
			}
			if(isCancelled()) {
				break;
			}
		}

		view.m_bDeleteAllRunning = false;
		// Reset to -1 so the next run starts from the tail instead of resuming.
		view.m_currentIndex = -1;
		publishProgress(100);
		Tracer.d("InfectionListViewBase", "DeleteAllAsyncTask exit");
		
		return 0;
	}
	
    @Override
    protected Integer doInBackground(ArrayList<InfectionListViewBase.ListViewItem>... deletingMalwareList) {
    	return deleteAll(deletingMalwareList);
    }

    protected void finishDeleteAll(Integer success) {
		InfectionListViewBase.cleanHandledItems(view);
		
		Iterator<InfectionListViewBase.ListViewItem> it = view.m_malwareList.iterator();
		while(it.hasNext()) {
			InfectionListViewBase.ListViewItem item = it.next();
			// Drops every item whose underlying object no longer exists after the run.
			if(!item.m_obj.getObj().isExisted()) {
				it.remove();
			}
		}
		view.updateViewAfterDeleteAll();
    }

    protected void updateProgress(Integer percentage) {

		view.updateDeleteProgress(percentage);
		
		// If still infected, a failure message is shown; otherwise its details dialog is closed
		// and the item leaves the list.
		// Only per-item updates carry an item; the final update after the loop does not.
		if(awaitingUi) {
			if(InfectionListMgr.itemInfected(view.m_ProcessingItem.m_obj))
				InfectionListViewBase.showFailMessage(view.getApplicationContext(), view.m_ProcessingItem.m_obj);
			else {
				AlertDetails.tryCloseDialogByRemovedInfectedObj(view.m_ProcessingItem.m_obj);
				view.m_malwareList.remove(view.m_ProcessingItem);
			}
		}
		
		view.showInfectionInfo();
		
		awaitingUi = false;
    }

    @Override
    protected void onPostExecute(Integer result) {
    	finishDeleteAll(result);
    }
  
    @Override
    protected void onProgressUpdate(Integer[] values) {
    	updateProgress(values[0]);
    }
}
