package com.zenrivio.wsstorage;

import android.content.Context;

/**
 * Process-wide singleton over DBAdapter for backup hash records. Each call opens the adapter, does
 * one operation and closes it, all under DBAdapter.syncObject, so calls from different threads
 * never interleave.
 */
public class Indexer{
	private static Indexer instance = null;
	DBAdapter dbAdapter = null;
	Context context = null;
	
	private Indexer(){ }

	/**
	 * Only the first caller's context creates the adapter. Later callers get the same instance,
	 * and their context is used only if the stored one is null.
	 */
	public static synchronized Indexer getInstance(Context context){
		if(instance == null){
			instance = new Indexer();
			instance.context = context.getApplicationContext();
			instance.dbAdapter = new DBAdapter(instance.context);
		}else{
			if(instance.context == null){
				instance.context = context;
			}
		}
		return instance;
	}
	
	/*
	 * Clears the singleton instance
	 */
	public static void setInstanceToNull(){
		instance = null;
	}
	
	
	/**
	 * Stores hash id into database
	 * 
	 * @param dataId
	 *            - id of data in DB
	 * @param dataType
	 *            - type of DB data
	 * @param dataHash
	 *            - hash of the data item
	 */
	public void addDataHash(int dataId, int dataType, String dataHash) {
		// Open, operation and close share one lock, so no other thread can close the adapter in
		// the middle of this call.
		synchronized (DBAdapter.syncObject) {
			dbAdapter.open();
			dbAdapter.addDataHash(dataId, dataType, dataHash);
			dbAdapter.close();
		}
	}

	/**
	 * Deletes data from indexer
	 * 
	 * @param dataId
	 *            - Id in table for item
	 */
	public void deleteDataIndex(int dataId) {
		synchronized (DBAdapter.syncObject) {
			dbAdapter.open();
			dbAdapter.deleteDataIndex(dataId);
			dbAdapter.close();
		}
	}

	
	/**
	 * Checks if the data has been backed up
	 * 
	 * @param dataId
	 *            - id of data in DB
	 * @param dataType
	 *            - type of DB data
	 * @param dataHash
	 *            - hash of the data item
	 * @return True if data has been backed up false if not
	 */
	public boolean isDataBackedUp(int dataId, int dataType, String dataHash) {
		synchronized (DBAdapter.syncObject) {
			dbAdapter.open();
			// The result is read before close, so it can be returned from inside the lock.
			boolean backedUp = dbAdapter
					.isDataBackedUp(dataId, dataType, dataHash);
			dbAdapter.close();
			return backedUp;
		}
	}
	
	/**
	 * Checks if the sim data has been backed up
	 * 
	 * @return True if data has been backed up false if not
	 */
	public boolean isSimDataBackedUp(int bootCount,String xpSim) {
		synchronized (DBAdapter.syncObject) {
			dbAdapter.open();
			boolean backedUp = dbAdapter
					.isSimDataBackedUp(bootCount,xpSim);
			dbAdapter.close();
			return backedUp;
		}		
	}
	

	/**
	 * Updates the stored hash of the data item
	 * 
	 * @param dataId
	 *            - id of data in DB
	 * @param dataType
	 *            - type of DB data
	 * @param dataHash
	 *            - hash of the data item
	 * @return True if hash was updated false if not
	 */
	public boolean updateDataHash(int dataId, int dataType, String dataHash) {
		synchronized (DBAdapter.syncObject) {
			dbAdapter.open();
			boolean bResult = dbAdapter.updateDataHash(dataId, dataType,
					dataHash);
			dbAdapter.close();
			return bResult;
		}
	}


}
