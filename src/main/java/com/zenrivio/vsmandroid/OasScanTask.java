package com.zenrivio.vsmandroid;

import java.util.TimerTask;

/**
 * Timer task that resets the message hash table of the OAS message scan.
 */
class OasScanTask extends TimerTask {
	final OasMessageScanBase base;
	
	OasScanTask(OasMessageScanBase base) {
		this.base = base;
	}
	
    /**
     * Each timer run clears the message hash table through resetMsgHashTable.
     */
    @Override
    public void run() {
    	base.resetMsgHashTable();
    }
}
