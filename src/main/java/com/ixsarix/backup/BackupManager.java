/*
 * Keeps one shared set of backup handlers for SMS, calls and contacts, keyed by data type, and
 * sends each per-type request to the matching handler. getInstance builds the set once from the
 * application context; later calls pass any non-null progress displayer on to all three handlers.
 * Several operations start a worker thread that is handed this manager, while the rest call the
 * handler directly. setInstanceToNull drops the shared instance, so the next getInstance builds
 * new handlers.
 */
package com.ixsarix.backup;

import android.content.Context;

import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.utils.PhoneUtils;

import java.util.Hashtable;

public class BackupManager
{
    /**
     * The constructor picks the contacts handler by comparing against this value. For example, SDK
     * 5 is above 4 and gets Contacts2Backup, while SDK 4 gets ContactsBackup.
     */
    public static final int AUTO_BACKUP_BATTERY_MIN_SDK = 4;
    private static BackupManager instance = null;
    Context appContext;
    
    SMSBackup smsBackup = null;
    CallsBackup callsBackup = null;
    ContactsBackup contactsBackup = null;
    
    /**
     * The initial capacity of 3 matches the three handlers the constructor registers.
     */
    Hashtable<DataTypes, BaseBackup> backupsByType = new Hashtable<DataTypes, BaseBackup>(3);
    
    private BackupManager(Context context, ProgessDisplayer progressDisplayer)
    {
    	// The handlers get the application context rather than the caller's context, because the
    	// singleton outlives the caller.
    	this.appContext = context.getApplicationContext();
        
        this.smsBackup = new SMSBackup(this.appContext, progressDisplayer);
        this.backupsByType.put(this.smsBackup.dataType, this.smsBackup);
        
        this.callsBackup = new CallsBackup(this.appContext, progressDisplayer);
        this.backupsByType.put(this.callsBackup.dataType, this.callsBackup);
        
        // Both branches store the chosen handler under DataTypes.CONTACTS, so lookups by type work
        // the same on every SDK level.
        if (PhoneUtils.getSDKVersion(context) > AUTO_BACKUP_BATTERY_MIN_SDK) 
        {
            this.contactsBackup = new Contacts2Backup(this.appContext, progressDisplayer);
            this.backupsByType.put(DataTypes.CONTACTS, this.contactsBackup);  
        }
        else
        {
            this.contactsBackup = new ContactsBackup(this.appContext, progressDisplayer);
            this.backupsByType.put(DataTypes.CONTACTS, this.contactsBackup);           
        }
    }

    private void propagateProgressDisplayer(ProgessDisplayer progressDisplayer)
    {
        // A null displayer leaves each handler's current displayer unchanged.
        if (progressDisplayer != null)
        {
            this.smsBackup.setProgressDisplayer(progressDisplayer);
            this.callsBackup.setProgressDisplayer(progressDisplayer);
            this.contactsBackup.setProgressDisplayer(progressDisplayer);
        }
        
    }
    
    public static synchronized BackupManager getInstance(Context context, ProgessDisplayer progressDisplayer)
    {
        if (instance == null)
        {
            instance = new BackupManager(context, progressDisplayer);
        }
        else
        {
        	// On an existing instance, the context argument is ignored and only the displayer is
        	// applied.
        	instance.propagateProgressDisplayer(progressDisplayer);
        }
        return instance;
    }

    public static void setInstanceToNull()
    {
    	instance = null;
    }
    
    public void backupData(DataTypes dataType, boolean smartSet)
    {
        new BackupDataThread(this, dataType, smartSet).start();
    }
    
    public void cancel(DataTypes dataType)
    {
        // A type with no registered handler makes get return null, so this line throws
        // NullPointerException. The same holds for the other lookups by type.
        this.backupsByType.get(dataType).cancel();
    }
    
    public void deleteIndex(DataTypes dataType)
    {
        new DeleteIndexThread(this, dataType).start();
    }
    
    public BaseBackup getBackup(DataTypes dataType)
    {
        return this.backupsByType.get(dataType);
    }
    
    public String getBackupStatus(DataTypes dataType)
    {
        return this.backupsByType.get(dataType).getBackupStatus();
    }
    
    public void getCountAndBackupData(DataTypes dataType, boolean smartSet)
    {
    	// Locking the backup object keeps the count and the upload of one type together, while
    	// other types can run at the same time. A cancel that lands while counting ends the run
    	// there.
    	synchronized(backupsByType.get(dataType))
    	{
    		this.backupsByType.get(dataType).getRequiredToUploadCount();
    		if (!this.backupsByType.get(dataType).isCancelled())
    			this.backupsByType.get(dataType).backupData(smartSet);
    	}
    }
    
    public void getCountAndBackupDataInUI(DataTypes dataType)
    {
        new CountAndBackupDataThread(this, dataType).start();
    }
    
    public void getRequiredToUploadCount(DataTypes dataType)
    {
        new RequiredToUploadCountThread(this,dataType).start();   
    }

    public void resetIfPossible(DataTypes dataType)
    {
        BaseBackup baseBackup = this.backupsByType.get(dataType);
        if (baseBackup.canReset())
        {
            baseBackup.reset();
        }
    }

    /**
     * Resets are all-or-nothing: if any of the three handlers cannot reset, none is reset and
     * false is returned.
     */
    public boolean resetIfPossible()
    {
        boolean flag = false;
        if(this.smsBackup.canReset() && this.contactsBackup.canReset() && this.callsBackup.canReset())
        {
            this.smsBackup.reset();
            this.contactsBackup.reset();
            this.callsBackup.reset();
            flag = true;
        }
        return flag;
    }
    
    public boolean showProgressBar(DataTypes dataType)
    {
        return this.backupsByType.get(dataType).showProgressBar();
    }
   
}
