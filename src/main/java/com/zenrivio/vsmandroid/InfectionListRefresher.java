/*
 * Runnable that reloads the alert's malware list from InfectionListMgr and shows it again, unless
 * a delete-all run is in progress.
 */
package com.zenrivio.vsmandroid;

class InfectionListRefresher implements Runnable {
	final InfectionAlert alert;
	private boolean dismissed;

	InfectionListRefresher(InfectionAlert alert, boolean dismiss) {
		this.alert = alert;
		this.dismissed = dismiss;
	}

	@Override
	public void run() {
		// While deleting everything, the list is mid-change, so the refresh is skipped.
		if (this.alert.m_bDeleteAllRunning)
			return;

		this.alert
				.updateMalwareList(InfectionListMgr.getInstance()
						.getInfectedObjectList());
		this.alert.showInfectionInfo();
	}
}
