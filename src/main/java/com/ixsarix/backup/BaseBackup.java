/*
 * Backs up one kind of phone data to a server in two passes. getRequiredToUploadCount scans the
 * content provider for dataType and keeps in pendingItems (row id to hash) each row the Indexer
 * does not already hold with a matching hash. A later backupData call turns each pending id into a
 * text record through the subclass's createMetaData, groups records into chunks limited by
 * chunkSizeKb, and posts each chunk with a DATAPOST command, blocking until onResponded or
 * onFailed sets serverResponded. backupState drives the status text and the progress sent to a
 * weakly held ProgessDisplayer. Subclasses must set dataType after calling this constructor.
 */
package com.ixsarix.backup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.zenrivio.network.NetworkError;
import com.zenrivio.notificationtray.NotificationTray;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.Indexer;
import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.commands.DatapostCommand;
import com.ixsarix.core.CancelObj;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSConfigManager;
import com.ixsarix.dataStorage.WSFeatureConfig;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;
import com.ixsarix.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public abstract class BaseBackup implements CommandResponseListener
{		
	/**
	 * Upload cutoff, read from PolicyManager at the start of each backupData run when the legal
	 * requirement is on, otherwise 0; subclasses compare item timestamps against it in
	 * createMetaData, and 0 means no cutoff.
	 */
	protected long unsafeSimInsertedTime = 0;
	
	/**
	 * Maps an id reported by the server back to the pendingItems key; onResponded calls it before
	 * looking up the hash.
	 */
	abstract int resolveItemId( int serverItemId );
	
	/**
	 * isDataBackedUp consults this per-type index, so after deleting it the next stats pass can
	 * report rows as pending again.
	 */
	public void deleteHashIndex()
	{
		indexer.deleteDataIndex( dataType.mnType );
	}
				
	/**
	 * Each call does only one phase. Without gathered stats, or after a finished run, it only
	 * rescans and returns, so a second call is needed to upload. It blocks the calling thread
	 * while waiting for server replies; cancel() is not synchronized and can run during that wait.
	 */
	public synchronized void backupData( boolean displayNotification )
	{
		serverResponded = false;

		if( (! statsGathered) || backupState == BackupState.FINISHED  )
		{
			getRequiredToUploadCount();
			return;
		}
		
		// Nothing left to send, so the run is finished and dated without posting anything.
		if( pendingItems.size() == 0 )
		{
			backupState = BackupState.FINISHED;
			recordLastBackupDate( dataType );

			//recordLastBackupDate can mark complete initial backup
			//So UI must be updated afterwards
			updateUI();
			return;
		}
		
		backupState = BackupState.SENDING_DATA;

		updateUI();
		
		// Iterate over a copy; onResponded removes entries from pendingItems
		Hashtable <Integer, String> backupStillPending = (Hashtable <Integer, String>) pendingItems.clone();
		
		Integer loopCount = 0;
		int totalItems = backupStillPending.size();
		int chunkByteCount = 0; // Total byte count of a data chunk
		mnItemsBackedUpSuccessfully = 0;
		
		cancelSignal.resume();

		try
		{
			// Upload progress fills 50 to 100 of the bar. The denominator is totalItems*2 so the
			// loop covers the first half and server waits the second. Example: 10 items gives 20,
			// and after item 5 updateProgress(5, 20, 50, 100) gives 50/20*5+50 = 62.
			updateProgress(0, (totalItems * 2), 50, 100 );	
			
			// One command object collects the records of the current chunk; reset() empties it
			// after each send.
			DatapostCommand datapostCmd = (DatapostCommand) 
				CommandManager.getInstance( context ).createCommand( Commands.DATAPOST.toString() );
	
			Enumeration<Integer> iter = backupStillPending.keys();
			
			if( WSConfigManager.isLegalRequirementOn() )
			{
				unsafeSimInsertedTime = PolicyManager.getInstance( context ).getUnsafeSimInsertedTime();
			}
			else unsafeSimInsertedTime = 0;
			
			// Stops early once cancel() signals; records not yet added are never posted.
			while( iter.hasMoreElements() && cancelSignal.isCancel() == false )
			{
				Integer uId = iter.nextElement();
				
				loopCount++;
				
				updateProgress(loopCount, (totalItems * 2), 50, 100 );
					
				String metaData = createMetaData(uId);
				
				if( metaData == null )
				{
					continue; // Item no longer exists or must not be backed up
				}
				
				byte[] bytes = metaData.getBytes();
				
				// The limit is checked before adding, so a record that would overflow goes into
				// the next chunk. Example: chunkSizeKb 64 gives 65536 bytes; with 65000 buffered,
				// a 600-byte record sends the 65000 first and then starts the new chunk at 600.
				if( ((chunkByteCount + bytes.length) > (chunkSizeKb * 1024)) )
				{
					// The current chunk of data will bust the limit
					serverResponded = false;
					
					// Every post takes a new batch number from ConfigManager.
					long batchNo = ConfigManager.getInstance( context ).getNextFileCount();
					
					pendingServerCall = datapostCmd.sendDataToServer( 
							false, 0, batchNo, cancelSignal, this, -1 );
	
					// false means the reply set NETWORK_ERROR or cancel() set CANCELLING;
					// returning hands the state to the finally block.
					if( waitForServerResponse(loopCount, (loopCount * 2), (totalItems * 2)) == false )
					{
						return;
					}
	
					datapostCmd.reset(); // Gets rid of the chunk of data we have analyzed.
					
					chunkByteCount = 0;
				}
						
				chunkByteCount += bytes.length;
				
				datapostCmd.addData( bytes );	
			}
			
			// Sends the last, partly filled chunk. It is posted even when every createMetaData
			// call returned null.
			if( cancelSignal.isCancel() == false )
			{
				serverResponded = false;
				
				pendingServerCall = datapostCmd.sendDataToServer( 
						false, 0, ConfigManager.getInstance( context ).getNextFileCount(), cancelSignal, this, -1 );	
					
				if( waitForServerResponse(loopCount, (loopCount * 2), (totalItems * 2)) == false )
				{
					return;
				}
				
				backupState = BackupState.FINISHED;
				recordLastBackupDate( dataType );
				
				// No notification once the displayer has been collected or the caller did not ask
				// for one.
				if( progressDisplayer.get() != null && displayNotification )
				{
					showBackupFinishedNotification();
				}
			}	
			else
			{
				// If cancel() ran during the loop, this returns initial-backup state 2 to 1.
				revertInitialBackupState();
			}
		}
		finally
		{
			// Runs on every exit, including the early returns, so a cancelled pass always ends as
			// CANCELLED; NETWORK_ERROR is kept as is.
			if( backupState == BackupState.CANCELLING )
			{
				backupState = BackupState.CANCELLED;
			}
			
			updateUI();	
		}
	}
	
	/**
	 * True only in states where neither a stats scan nor an upload is in progress.
	 */
	public boolean canReset()
	{
		
		return backupState == BackupState.IDLE ||
			   backupState == BackupState.CANCELLED ||
			   backupState == BackupState.FINISHED ||
			   backupState == BackupState.NETWORK_ERROR;
	}

	/**
	 * Acts only in the states where showProgressBar is true. It sets CANCELLING before signalling
	 * so that waitForServerResponse and the server callbacks see it. Cancelling pendingServerCall
	 * aborts a post that is in flight.
	 */
	public void cancel()
	{
		if( showProgressBar() )
		{
			backupState = BackupState.CANCELLING;
			cancelSignal.cancel();
			
			revertInitialBackupState();
			
			if( pendingServerCall != null )
			{
				pendingServerCall.cancel();
			}
			
			updateUI();
		}
		else
		{
			DebugUtils.DebugLog( "BaseBackup", "tried to cancel when no progress bar should have been shown" );
		}
	}
	
	public abstract String createMetaData( int uniqueId );
	
	/**
	 * reset() reads ConfigManager through context, so context must be assigned first. dataType is
	 * still null here until the subclass constructor sets it.
	 */
	protected BaseBackup(Context context, ProgessDisplayer p)
	{		
		this.context = context.getApplicationContext();
		
		this.indexer = Indexer.getInstance( context.getApplicationContext() );
		reset();
		
		this.contentResolver = this.context.getContentResolver();
		
		setProgressDisplayer( p );
	}
	
	public BackupState getBackupState()
	{
		return backupState;
	}

	/**
	 * Builds the localized status line for the current state. Each string array fills the template
	 * placeholders in order, and an unlisted state gives "".
	 */
	public String getBackupStatus()
	{
		String message = "";
		
		switch( backupState )
		{
		case CANCELLED:
		{
			// A cancel during the stats scan leaves no counts to report.
			if( statsGathered == false )
			{
				message = context.getString(R.string.ws_backup_cancelled_without_stats);
			}
			else
			{
				String itemName = dataType.adjustName( context, mnItemsBackedUpSuccessfully );
				message = StringUtils.populateResourceString( 
						context.getString(R.string.ws_backup_cancelled_with_stats),
						new String[]{Integer.toString( mnItemsBackedUpSuccessfully ),
						             Integer.toString( totalToUpload ),
						             itemName} );
			}
			
			break;
		}
		case FINISHED:
		{
			// totalToUpload is 0 when the last scan found nothing new or changed.
			if( totalToUpload == 0 )
			{
				message = StringUtils.populateResourceString( context.getString(R.string.ws_backup_nothing_to_backup ),
														  new String[]{dataType.toString( context )} ); 
			}
			else
			{
				String itemName = dataType.adjustName( context, mnItemsBackedUpSuccessfully );
				message = StringUtils.populateResourceString( context.getString(R.string.ws_backup_finished),
															  new String[]{Integer.toString( mnItemsBackedUpSuccessfully ),itemName} );
			}
			
			break;
		}
		case GETTING_STATS:
			message =  StringUtils.populateResourceString( context.getString(R.string.ws_backup_getting_stats ), 
														   new String[]{dataType.toString( context )} );
			break;
		case GOT_STATS:
		{
			String adjustedName = dataType.adjustName( context, pendingItems.size() );
			message =  StringUtils.populateResourceString( context.getString(R.string.ws_backup_got_stats ), 
														   new String[]{Integer.toString( pendingItems.size() ), adjustedName} );
			break;
		}
		case IDLE:
		{
			String dateStr = formatLastBackupDate( dataType );
			
			// formatLastBackupDate returns "" when no backup date has been stored.
			if (dateStr.equals( "" ) )
			{
				message =  StringUtils.populateResourceString( context.getString(R.string.ws_backup_no_backup ), 
														   new String[]{dataType.toString( context )} );
			}
			else
			{
				message =  StringUtils.populateResourceString( context.getString(R.string.ws_backup_lastdate ), 
														   new String[]{dataType.toString( context ), dateStr} );
			}
			break;
		}
		case NETWORK_ERROR:
		{
			String adjustedName = dataType.adjustName( context, pendingItems.size() );
			message = StringUtils.populateResourceString( context.getString(R.string.ws_backup_network_error ), 
														  new String[]{Integer.toString( pendingItems.size() ), adjustedName} );
			break;
		}
		case SENDING_DATA:
		{
			String itemName = dataType.adjustName( context, totalToUpload );
			message = StringUtils.populateResourceString( context.getString(R.string.ws_backup_sending_data ),
					  									  new String[]{Integer.toString( totalToUpload ), itemName} );
			break;
		}
		case CANCELLING:
		{
			message = context.getString(R.string.ws_backup_cancelling );
			break;
		}
		default:
			break;
		}
		
		return message;
	}
	
	/**
	 * Reads every row of dataType.mUri with the mstrColsForHash projection and takes column 0 as
	 * the row id. A row is pending when the Indexer has no matching hash for that id, so both new
	 * and changed rows are picked up. Progress covers 0 to 50.
	 */
	public void getRequiredToUploadCount()
	{
		backupState = BackupState.GETTING_STATS;
		statsGathered = false;
		
		updateUI();
		
		Cursor dataCursor = contentResolver.query( 
				dataType.mUri, dataType.mstrColsForHash, null, null, null );
		
		pendingItems.clear();
		// Clears any earlier cancel so it does not stop this scan at once.
		cancelSignal.resume();
		
		if (dataCursor != null)
		{
			updateProgress(0, dataCursor.getCount(), 0, 50 );				

			if (dataCursor.moveToFirst())
			{								
				while ( (dataCursor.isAfterLast() == false) && (cancelSignal.isCancel() == false) )
				{		
					updateProgress(dataCursor.getPosition(), dataCursor.getCount(), 0, 50 );										
					
					
					String hashString = dataType.getHashString(context, dataCursor);
					int uniqueId = dataCursor.getInt(0);			
					
					if( indexer.isDataBackedUp(uniqueId, dataType.mnType, hashString)  == false )
					{
						// This item of data has not been backed up yet.
						pendingItems.put(new Integer(uniqueId), hashString );
					}
					
					dataCursor.moveToNext();
				}
			}
			
			dataCursor.close();
			
			// The count is fixed here. Later removals from pendingItems do not change it, so
			// getTotalUploaded returns this count, not the number sent.
			totalToUpload = pendingItems.size();
		}

		// After a cancel the stats stay ungathered, so the next backupData call rescans.
		if( backupState == BackupState.CANCELLING )
		{
			backupState = BackupState.CANCELLED;
		}
		else
		{
			backupState = BackupState.GOT_STATS;
			statsGathered = true;
		}
		
		updateUI();
	}
	
	/**
	 * Polls serverResponded every 500 ms and ends only when a callback sets it. While waiting, it
	 * moves a simulated bar forward one step per poll until it passes 90% of startCount, then
	 * jumps to startCount. Example: currentCount 10, startCount 20, totalCount 40 moves from 62
	 * through 72 and then to 75.
	 */
	protected boolean waitForServerResponse( Integer currentCount, int startCount, int totalCount )
	{
		while( serverResponded == false )
		{
			if( currentCount <= (startCount - (startCount * .1) ) && backupState != BackupState.CANCELLING )
			{
				updateProgress( currentCount, totalCount, 50, 100 );	
				currentCount++;
			}
			
			try { Thread.sleep( 500 ); } catch( Exception e ) {}
		}
		
		updateProgress( startCount, totalCount, 50, 100 );	
		
		boolean ret = true;
		
		if( backupState == BackupState.NETWORK_ERROR || backupState == BackupState.CANCELLING )
		{
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Stored dates are milliseconds and 0 means never, which gives "". Other dates use the device
	 * locale's MEDIUM format. Types other than the three listed stay at 0.
	 */
	private String formatLastBackupDate( DataTypes dataType )
	{
		long date = 0;
		
		switch( dataType )
		{
		case CALL_LOGS:
			date = PolicyManager.getInstance( context ).getCallLogLastBackupDate();
			break;
		case CONTACTS:
			date = PolicyManager.getInstance( context ).getContactLastBackupDate();
			break;
		case SMS:
			date = PolicyManager.getInstance( context ).getSMSLastBackupDate();
			break;
		}
		
		String ret = "";
		
		if( date == 0 )
		{
			return ret;
		}
		
		ret = DateFormat.getDateInstance(DateFormat.MEDIUM).format( date );
					
		DebugUtils.DebugLog( "BaseBackup", "Date String = " + ret ); 

		return ret;
	}
	
	public int getTotalUploaded()
	{
		return totalToUpload;
	}
	
	protected void setProgressDisplayer( ProgessDisplayer p )
	{
		progressDisplayer = new WeakReference<ProgessDisplayer>( p );
	}
	
	public boolean isCancelled()
	{
		return backupState == BackupState.CANCELLED;
	}
	
	public boolean isCancelling()
	{
		return backupState == BackupState.CANCELLING;
	}
	
	/**
	 * States with a scan or upload under way; cancel() uses this as its guard.
	 */
	public boolean showProgressBar()
	{
		return backupState == BackupState.GETTING_STATS ||
			   backupState == BackupState.GOT_STATS ||
			   backupState == BackupState.SENDING_DATA ||
			   backupState == BackupState.CANCELLING;
	}

	/**
	 * Example: current 3, total 10, range 0 to 50 gives 50/10*3+0 = 15. With total 0 the float
	 * division gives Infinity, and with current 0 the product is NaN, which the int cast turns
	 * into 0.
	 */
	public void updateProgress( int current, int total, int rangeStart, int rangeEnd )
	{
		ProgessDisplayer displayer = progressDisplayer.get();
		
		if( displayer != null )
		{
			// Map current/total onto the range [rangeStart, rangeEnd] of 100
			displayer.updateProgess( dataType, (int) ((float) (rangeEnd - rangeStart) / total * current + rangeStart), 100 );
		}
	}
	
	public void updateUI()
	{
		ProgessDisplayer displayer = progressDisplayer.get();
		
		if( displayer != null )
		{
			displayer.updateUI( dataType );
		}
	}

	/**
	 * During a cancel this only releases the waiting loop. Any code other than NO_ERROR sets
	 * NETWORK_ERROR, so backupData stops and pendingItems keeps the unconfirmed ids for the
	 * network-error message.
	 */
	@Override
	public void onFailed(Command[] Command, int errorCode) 
	{
		if( backupState == BackupState.CANCELLED || backupState == BackupState.CANCELLING )
		{
			serverResponded = true;
			return;
		}
		
		if( errorCode != NetworkError.NO_ERROR.ordinal() )
		{
			backupState = BackupState.NETWORK_ERROR;
			serverResponded = true;
		}
	}

	/**
	 * The reply is lines split on CR/LF. Each line with exactly four comma fields holds an entry,
	 * an id, a success flag and a version, and only flag 1 counts. Example: "entry,42,1,3" adds
	 * one to the count, stores the hash for 42 and moves 42 out of pendingItems. Lines with
	 * another field count are ignored, and a parse error skips only its own line.
	 */
	@Override
	public void onResponded(Command[] Command, String response) 
	{
		if( backupState == BackupState.CANCELLED || backupState == BackupState.CANCELLING )
		{
			serverResponded = true;
			return;
		}
		
		StringTokenizer st = new StringTokenizer( response, "\r\n" );

		while (st.hasMoreTokens())
		{
			String token = st.nextToken();

			try 
			{
				StringTokenizer externalSt = new StringTokenizer( token, "," );
				int nParsedCount = externalSt.countTokens();

				if ( nParsedCount == 4 )
				{
					String mstrEntry = externalSt.nextToken();
					int mnId = Integer.parseInt(externalSt.nextToken());
					int mnSuccess = Integer.parseInt(externalSt.nextToken());
					int mnVersion = Integer.parseInt(externalSt.nextToken());

					if (mnSuccess == 1)
					{
						mnItemsBackedUpSuccessfully++;
						mnId = resolveItemId( mnId );
						String hashValue = pendingItems.get( new Integer( mnId ) );
						
						// A "parse:" hash holds several id::hash pairs joined by "||", and each
						// pair is stored under its own id. Example: "parse:7::ab||9::cd" stores ab
						// for 7 and cd for 9.
						if( hashValue.startsWith("parse:") )
						{
							// for using with multiple hashes (contacts)
							// parse the string, get the hashes and then add separately to the
							// Indexer
							try
							{
								String hashToParse = hashValue.substring(6); // 6 = "parse:".length
								
								String[] hashArray = hashToParse.split("\\|\\|");

								if( hashArray.length > 0 )
								{
									for( int i = 0 ; i < hashArray.length ; i ++ )
									{
										String[] subItems = hashArray[i].split("::");
										if( subItems.length != 2 )
										{
											// we expect this to never happen
											DebugUtils.DebugLog("BaseBackup", "Incomplete HASH information found");
										}
										else
										{
											indexer.addDataHash( Integer.parseInt(subItems[0]), dataType.mnType, subItems[1] );											
										}
										
									}
								}
							}
							catch( Exception e )
							{
								DebugUtils.ErrorLog("BaseBackup", "Error in parsing hash for contacts 2", e);
							}
							
						}						
						else
						{
							indexer.addDataHash( mnId, dataType.mnType, hashValue );							
						}


						// Only unconfirmed ids stay pending, so a retry or the network-error
						// message counts just those.
						backedUpItems.put( new Integer( mnId ), hashValue );
						pendingItems.remove( new Integer( mnId ) );
					}
				}
			}
			catch(Exception e) 
			{
				DebugUtils.ErrorLog( "BaseBackup", "Exception in parsing server data " + token, e );
			}
		}
		
		// Set after all lines are processed, so the waiting thread sees the final counts and
		// tables.
		serverResponded = true;
	}
	
	/**
	 * Returns to IDLE with empty tables and a new cancel object. A missing or non-numeric chunk
	 * size setting gives 0.
	 */
	public void reset()
	{
		backupState = BackupState.IDLE;
		pendingItems = new Hashtable<Integer, String>(20);
		backedUpItems = new Hashtable<Integer, String>(20);
		statsGathered = false;
		chunkBytes = 0;
		
		try
		{
			chunkSizeKb = Integer.parseInt( ConfigManager.getInstance( context ).getConfig( 
				ConfigManager.Configuration.FILE_CHUNK_SIZE_KB ).getValue() );
		}
		catch( Exception e )
		{
			chunkSizeKb = 0;
		}
		
		mnItemsBackedUpSuccessfully = 0;
		totalToUpload = 0;
		cancelSignal = new CancelObj();
		pendingServerCall = null;
	}
	
	/**
	 * Only value 2 is changed, to 1; any other stored value is kept.
	 */
	private void revertInitialBackupState()
	{
		PolicyManager pm = PolicyManager.getInstance( context );
		
		if( pm.getInitialBackupState() == 2 )
		{
			pm.setInitialBackupState( 1 );
		}
	}
	
	private void markInitialBackupDone()
	{
		PolicyManager pm = PolicyManager.getInstance( context );
		
		if( pm.getInitialBackupState() != 3 )
		{
			pm.setInitialBackupState( 3 );
		}
		
		Uri.Builder builder = Uri.parse("content://" + context.getPackageName() + "/ws/backup").buildUpon();
		
		ContentResolver cr = context.getApplicationContext().getContentResolver();
		cr.notifyChange(builder.build(), null );
	}
	
	/**
	 * Only the three listed types store a date and call markInitialBackupDone; any other dataType
	 * records nothing.
	 */
	private void recordLastBackupDate( DataTypes dataType )
	{
		Date date = new Date();
		long millsecDate = date.getTime();
		
		switch( dataType )
		{
		case CALL_LOGS:
			PolicyManager.getInstance( context ).setCallLogLastBackupDate( millsecDate );
			markInitialBackupDone();
			break;
		case CONTACTS:
			PolicyManager.getInstance( context ).setContactLastBackupDate( millsecDate );
			markInitialBackupDone();
			break;
		case SMS:
			PolicyManager.getInstance( context ).setSMSLastBackupDate( millsecDate );
			markInitialBackupDone();
			break;
		}
	}
	
	/**
	 * Skipped when the scan found nothing. The template is filled in two passes, first with the
	 * count and item name, then with the app name.
	 */
	private void showBackupFinishedNotification()
	{
		if( totalToUpload != 0 )
		{
			int nId = context.getResources().getInteger( R.integer.ws_ntf_backup_progress_prior );

			String itemName = dataType.adjustName( context, mnItemsBackedUpSuccessfully );
			String notification = context.getString( R.string.ws_backup_manual_finished_ntf );

			notification = StringUtils.populateResourceString( notification, new String[]{Integer.toString( mnItemsBackedUpSuccessfully ), itemName } );
			notification = StringUtils.populateResourceString( notification, new String[]{PolicyManager.getInstance( context ).getAppName()} );

			NotificationTray.getInstance( context ).notify( nId, notification );
		}
	}
	
	/**
	 * Matches the stored initial-backup state to the saved dates of the enabled types. State 2
	 * with no enabled type backed up falls back to 1. State 0 with at least one enabled type
	 * backed up moves to 3. Other states are left unchanged.
	 */
	public static void initState(Context context )
	{
		PolicyManager pm = PolicyManager.getInstance( context );
		
		boolean bContactEnabled = WSFeatureConfig.EBackup_Contacts.isEnabled( context );				
		boolean bSMSEnabled = WSFeatureConfig.EBackup_Sms.isEnabled( context );
		boolean bCallLogEnabled = WSFeatureConfig.EBackup_CallLogs.isEnabled( context );		
		
		long nSMSLastBackupTime = pm.getSMSLastBackupDate();
		long nCallLogLastBackupTime = pm.getCallLogLastBackupDate();
		long nContactLastBackupTime = pm.getContactLastBackupDate();
		
		int state = pm.getInitialBackupState();
		
		//Need to decide if it is running or not
		if( state == 2 )
		{
			//If any of the backup is done, its running
			if( (bContactEnabled && nContactLastBackupTime > 0x0L ) || 
				(bSMSEnabled && nSMSLastBackupTime > 0x0L ) ||
				(bCallLogEnabled && nCallLogLastBackupTime > 0x0L )
			)
			{
			}
			else
			{
				//Everything is not done which before we thought. Revert it back to not done
				pm.setInitialBackupState( 1 );
			}
		}
		else if( state == 0 )
		{
			if( (bContactEnabled && nContactLastBackupTime > 0x0L ) || 
					(bSMSEnabled && nSMSLastBackupTime > 0x0L ) ||
					(bCallLogEnabled && nCallLogLastBackupTime > 0x0L )
			)
			{
				//Some of the backup is done which we thought. 
				pm.setInitialBackupState( 3 );
			}
		}
	}
	
	/**
	 * True as soon as one type has a date: contacts on any device, or SMS or call logs on devices
	 * with telephony hardware.
	 */
	public static boolean isAllBackuped( Context context )
	{
		PolicyManager pm = PolicyManager.getInstance( context );
		
        boolean hasTelephony = PhoneUtils.hasTelephonyHardware(context);
    
		long nSMSLastBackupTime = pm.getSMSLastBackupDate();
		long nCallLogLastBackupTime = pm.getCallLogLastBackupDate();
    	
        return pm.getContactLastBackupDate() > 0 || 
        	(hasTelephony && nSMSLastBackupTime > 0 ) ||
        	(hasTelephony && nCallLogLastBackupTime > 0 );
	}
	
	Context context;
	Indexer indexer;
	ContentResolver contentResolver;
	BackupState backupState = BackupState.IDLE;
	DataTypes dataType;
	/**
	 * Row id to hash of the rows the last scan found needing backup; entries leave as the server
	 * confirms them.
	 */
	Hashtable<Integer, String> pendingItems;
	/**
	 * Row id to hash of the items the server confirmed since the last reset.
	 */
	Hashtable<Integer, String> backedUpItems;
	boolean statsGathered;
	int chunkSizeKb; // in kilobytes
	int chunkBytes;  // the amount of data bytes in a chunk
	public int mnItemsBackedUpSuccessfully; // The number of items backed up
	int totalToUpload;
	/**
	 * Resumed at the start of each pass and handed to each posted command.
	 */
	CancelObj cancelSignal;	
	/**
	 * Handle of the latest post, so cancel() can abort it.
	 */
	MMSServerInterface pendingServerCall;
	/**
	 * Held weakly so this object does not keep the displayer alive; it starts empty, so updates do
	 * nothing until one is set.
	 */
	WeakReference<ProgessDisplayer> progressDisplayer = new WeakReference<ProgessDisplayer>( null );
	/**
	 * volatile so that writes from the response callbacks are seen by the polling loop in
	 * waitForServerResponse.
	 */
	volatile boolean serverResponded = false;
	/*states of the backup class.*/
	public enum BackupState
	{
		IDLE,
		GETTING_STATS,
		GOT_STATS,
		SENDING_DATA,
		FINISHED,
		CANCELLED,
		/**
		 * Temporary state set by cancel(); the running pass turns it into CANCELLED.
		 */
		CANCELLING,
		NETWORK_ERROR,
	}
}
