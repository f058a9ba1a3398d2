/*
 * Uploads one file to the server through DATAPOST commands: first a metadata record, then the file
 * bytes in chunks of a configured size. After each send, backupData blocks its calling thread in
 * waitForServerResponse, polling the volatile responseReceived flag. The server callbacks
 * onResponded and onFailed set that flag and may move state to an error. cancel() works on the
 * same shared state, cancelObj and serverInterface, so the send loop stops at its next check. The
 * state field also drives the status text, the is* queries and the progress shown through the
 * weakly held displayer.
 */
package com.ixsarix.backup;

import android.content.Context;

import com.zenrivio.command.Command;
import com.zenrivio.command.CommandManager;
import com.zenrivio.command.CommandResponseListener;
import com.zenrivio.commandService.MMSServerInterface;
import com.zenrivio.commands.Commands;
import com.zenrivio.network.NetworkError;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.ConfigManager;
import com.zenrivio.wsstorage.ConfigManager.Configuration;
import com.zenrivio.wsstorage.Indexer;
import com.ixsarix.activities.ProgessDisplayer;
import com.ixsarix.commands.DatapostCommand;
import com.ixsarix.core.CancelObj;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.StringTokenizer;

public class FileBackup implements CommandResponseListener {
	/**
	 * Held weakly so the displayer can be garbage-collected while an upload runs; updateUI and
	 * updateProgress then do nothing.
	 */
	WeakReference<ProgessDisplayer> displayerRef = new WeakReference<ProgessDisplayer>(null);
	int retryCount = 0;
	Context context = null;
	
	SendState state = SendState.IDLE;
	/**
	 * Stays 0 if the FILE_CHUNK_SIZE_KB setting is missing or not an integer; backupData needs it
	 * to be positive.
	 */
	int chunkSizeKb = 0;
	CancelObj cancelObj = new CancelObj();
	/**
	 * Cleared before each send and set by onResponded or onFailed; volatile so the polling loop
	 * sees a write made from whichever thread delivers the callback.
	 */
	private volatile boolean responseReceived = false;
	DataTypes dataType;
	FileInfo fileInfo;
	Indexer indexer;
	MMSServerInterface serverInterface = null;
	
	public FileBackup(Context context, FileInfo fileInfo, ProgessDisplayer displayer){
		this.context = context.getApplicationContext();
		indexer = Indexer.getInstance(context.getApplicationContext());
		dataType = fileInfo.mDataType;
		this.fileInfo = fileInfo;
		setProgressDisplayer(displayer);
		
		try{
			chunkSizeKb = Integer.parseInt(ConfigManager.getInstance(
					this.context).getConfig(Configuration.FILE_CHUNK_SIZE_KB).getValue());
		}
		catch(Exception exp){
			DebugUtils.ErrorLog("FileBackup", "", exp);
		}
	}
	

	/**
	 * Builds the metadata record sent ahead of the file bytes; CRC and Action are always empty.
	 */
	private String buildFileXml(int id, String name, String path, String time, long size){
		StringBuilder sbFileXml = new StringBuilder(100);
		sbFileXml.append("<File>\n");
		sbFileXml.append("<Id>").append(id).append("</Id>\n");
		sbFileXml.append("<Name>").append(name).append("</Name>\n");
		sbFileXml.append("<Path>").append(path).append("</Path>\n");
		sbFileXml.append("<Time>").append(time).append("</Time>\n");
		sbFileXml.append("<Size>").append(size).append("</Size>\n");
		sbFileXml.append("<CRC>").append("").append("</CRC>\n");
		sbFileXml.append("<Action>").append("").append("</Action>\n");
		sbFileXml.append("</File>\n");
		return sbFileXml.toString();
	}
	
	/**
	 * Runs the whole upload synchronously and leaves the outcome in state; the outer finally
	 * refreshes the UI on every exit, including early returns.
	 */
	public void backupData(){
		try{
			state = SendState.SENDING_DATA;
			DebugUtils.DebugLog("FileBackup","Resuming Cancel obj");
			// Clears any earlier cancel flag so a repeated backup is not stopped at once.
			cancelObj.resume();
			DebugUtils.DebugLog("FileBackup","Updating UI");
			updateUI();
			//first step is to send Meta Data
			int nextFileCount = ConfigManager.getInstance(context).getNextFileCount();
			FileInputStream fileInputStream = null;
			int chunkSize = chunkSizeKb * 1024;
			// Whole chunks only, e.g. 200000 bytes at 64 KB (65536) gives 3; with the trailing partial
			// chunk the progress scale is 10 * (4 + 1) = 50 steps.
			long loopCount = fileInfo.mlFileSize / chunkSize;
			try{
				// Counts the trailing partial chunk as one more step, so every chunk gets its own
				// band of ten progress steps.
				int maxSteps = (int)loopCount + ((fileInfo.mlFileSize % chunkSize) != 0 ? 1 : 0); 
				
				File file = new File(fileInfo.mstrPath);
				if(!file.exists()){
					state = SendState.FILE_NOT_FOUND;
					return;
				}
				
				if(!file.canRead()){
					state = SendState.CANNOT_READ_FILE;
					return;
				}
				
				DebugUtils.DebugLog("FileBackup", "Starting backup");
				DatapostCommand dataCommand = (DatapostCommand)
					CommandManager.getInstance(context).createCommand(Commands.DATAPOST.toString());
				
				String strFileXml = buildFileXml(nextFileCount, fileInfo.mstrName,
						fileInfo.mstrPath, fileInfo.mstrTime,fileInfo.mlFileSize);
				dataCommand.addData(strFileXml.getBytes());
				responseReceived = false;
				DebugUtils.DebugLog("FileBackup", "Sending meta data");
				// The metadata send passes false, offset 0 and size -1; the chunk sends below pass
				// true, the bytes already sent and the total size.
				serverInterface = dataCommand.sendDataToServer(false, 0, nextFileCount , cancelObj,this, -1);
				// The metadata reply moves the progress from step 0 to step 10. A false return
				// means a network or server error, or a cancel in progress.
				if(!waitForServerResponse(0, 10, 10 * (maxSteps + 1))){
					return;
				}
				
				dataCommand.reset();
				
				try {
					DebugUtils.DebugLog("FileBackup", "Sending the actual file");
					fileInputStream = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					DebugUtils.ErrorLog("FileBackup", "", e) ;
					return;
				}
				
				int actualSize = (int) fileInfo.mlFileSize;
				int currentSize = 0;
				byte[] data = new byte[chunkSize];
				int readChunkSize = 0;
				int currentIndex = 0;
				
				try {
					// Each read is capped at the bytes still owed, so currentSize lands exactly on
					// actualSize. If the stream ends early, read returns -1 and the method returns
					// with state still SENDING_DATA.
					while(currentSize != actualSize){
						// Checked once per chunk, so a cancel takes effect before the next read.
						if(cancelObj.isCancel()) {
							return;
						}
						readChunkSize = fileInputStream.read(data, 0, Math.min(chunkSize, actualSize - currentSize));
						if(readChunkSize < 0) {
							return;
						}
						currentIndex ++;
						// A short read is copied into an array of exactly readChunkSize bytes, so
						// the command gets no stale bytes from the shared buffer.
						if(readChunkSize < chunkSize){
							byte[] copyData = new byte[readChunkSize];
							System.arraycopy(data, 0, copyData, 0, readChunkSize);
							dataCommand.addData(copyData);
							responseReceived = false;
							serverInterface = dataCommand.sendDataToServer(true, currentSize, nextFileCount, cancelObj,this,actualSize);
							// Chunk n uses steps 10n to 10(n+1). With 3 chunks, for example, the
							// second chunk goes from 20 to 30 on a scale of 40.
							if(!waitForServerResponse(currentIndex * 10, 10 * (currentIndex + 1), 10 * (maxSteps + 1))){
								return;
							}
							dataCommand.reset();
						}
						else{
							dataCommand.addData(data);
							responseReceived = false;
							serverInterface = dataCommand.sendDataToServer(true, currentSize, nextFileCount, cancelObj,this,actualSize);
							if(!waitForServerResponse(currentIndex * 10, 10 * (currentIndex + 1), 10 * (maxSteps + 1))){
								return;
							}
							dataCommand.reset();
						}
						
						currentSize += readChunkSize;
					}

					if(cancelObj.isCancel())
						return;
					
					// Reached only after every byte has been answered and no cancel is set; the
					// file's hash is then recorded in the indexer before the state becomes
					// FINISHED.
					indexer.addDataHash(fileInfo.mnRealId, fileInfo.mDataType.mnType, fileInfo.mstrHash);
					state = SendState.FINISHED;
				} 
				catch (IOException e) {
					DebugUtils.ErrorLog("FileBackup", "", e);
					return;
				} 
				finally {
					if(fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							DebugUtils.ErrorLog("FileBackup", "", e);
						}
					}
				}
			}
			finally{
				// A cancel that arrived during the upload is settled here, so callers see
				// CANCELLED once backupData has returned.
				if(state == SendState.CANCELLING){
					state = SendState.CANCELLED;
				}
				DebugUtils.DebugLog("FileBackup", "Set state to "  +state);
				updateUI();
				// Resets the displayer's bar to 0 of 1 whatever the outcome.
				updateProgress(0, 1);
			}
		}
		catch(Throwable t){
			throw t;
		}
	}
	
	/**
	 * Sets CANCELLING unless already CANCELLED, then raises cancelObj and cancels the in-flight
	 * request. The waiting loop and the chunk loop both notice this and make backupData return.
	 */
	public void cancel(){
		if(state != SendState.CANCELLED)
			state = SendState.CANCELLING;
		updateUI();
		cancelObj.cancel();
		if(serverInterface!=null)
			serverInterface.cancel();
	}
	
	/**
	 * SERVER_ERROR and NETWORK_ERROR share one message; CANCELLED embeds the FileInfo's own status
	 * text.
	 */
	public String getBackupStatus(){
		String strStatus = "";
		switch(state){
		case IDLE:{
			strStatus = context.getString(R.string.ws_uploadmedia_idle);
			break;
		}
		case SENDING_DATA:{
			strStatus = StringUtils.populateResourceString(context.getString(R.string.ws_uploadmedia_sending_data),new String[]{dataType.toString(context).toLowerCase()});
			break;
		}
		case FINISHED:{
			strStatus = StringUtils.populateResourceString(context.getString(R.string.ws_uploadmedia_finished),new String[]{dataType.toString(context).toLowerCase()});
			break;
		}
		case CANCELLED:{
			strStatus = StringUtils.populateResourceString(context.getString(R.string.ws_uploadmedia_cancelled),new String[]{fileInfo.getBackupStatus(context)});
			break;
		}
		case CANCELLING:{
			strStatus = context.getString(R.string.ws_uploadmedia_cancelling);
			break;
		}
		case SERVER_ERROR:{
			strStatus = context.getString(R.string.ws_uploadmedia_network_error);
			break;
		}
		case NETWORK_ERROR:{
			strStatus = context.getString(R.string.ws_uploadmedia_network_error);
			break;
		}
		case FILE_NOT_FOUND:{
			strStatus = context.getString(R.string.ws_uploadmedia_file_not_found);
			break;
		}
		case CANNOT_READ_FILE:{
			strStatus = context.getString(R.string.ws_uploadmedia_cannot_read_file);
			break;
		}
		}
		return strStatus;
	}
	
	public boolean isCancelled(){
		return (state == SendState.CANCELLED);
	}
	
	public boolean isCancelling(){
		return (state == SendState.CANCELLING);
	}
	
	public boolean isError() {
		return (state == SendState.NETWORK_ERROR 
				|| state == SendState.SERVER_ERROR);
	}
	
	/**
	 * Only FILE_NOT_FOUND counts as missing; CANNOT_READ_FILE still reports the file as present.
	 */
	public boolean isFilePresent(){
		return state != SendState.FILE_NOT_FOUND;
	}
	
	public boolean isSending(){
		return (state == SendState.SENDING_DATA);
	}
	
	public boolean isSuccess(){
		return (state == SendState.FINISHED);
	}
	
	@Override
	public void onFailed(Command[] commandList, int errorFlag) {
		if((state == SendState.CANCELLED)||(state == SendState.CANCELLING)) {
			responseReceived = true;
		}
		else {
			if(errorFlag != NetworkError.NO_ERROR.ordinal()) {
				state = SendState.NETWORK_ERROR;
				responseReceived = true;
			}
		}
	}

	@Override
	public void onResponded(Command[] commandList, String strResponse) {
		DebugUtils.DebugLog("FileBackup", "Server responded. State is " + state);
		if((state == SendState.CANCELLED)||(state == SendState.CANCELLING)) {
			responseReceived = true;
		}
		else {
			final String DELIMS = "\r\n";
			StringTokenizer mainTokenizer = new StringTokenizer(strResponse,DELIMS);
			String strFileEntry;
			while(mainTokenizer.hasMoreTokens()) {
				strFileEntry = mainTokenizer.nextToken();
				try {				
					StringTokenizer tokenEntry = new StringTokenizer(strFileEntry, ",");			
					if(tokenEntry.countTokens() == 4) {
						tokenEntry.nextToken();
						Integer.parseInt(tokenEntry.nextToken());
						int status = Integer.parseInt(tokenEntry.nextToken());
						Integer.parseInt(tokenEntry.nextToken());
						if(status != 1) {
							state = SendState.SERVER_ERROR;
						}
					}
				}
				catch(Exception e){
					DebugUtils.ErrorLog("FileBackup", "Exception in parsing server data " + strFileEntry, e);
				}
			}
			responseReceived = true;
		}
	}
	
	/**
	 * Returns the object to IDLE and clears the cancel flag so the same file can be sent again.
	 */
	public void reset(){
		state = SendState.IDLE;
		cancelObj.resume();
	}
	
	protected void setProgressDisplayer(ProgessDisplayer displayer){
		displayerRef = new WeakReference<ProgessDisplayer>(displayer);
	}
	
	public boolean showProgressBar(){
		return state == SendState.SENDING_DATA 
		|| state == SendState.CANCELLING;
	}
	
	public void updateProgress(int news, int allSize){
		ProgessDisplayer displayer = displayerRef.get();
		if(displayer != null){
			displayer.updateProgess(fileInfo.mnId, news, allSize);
		}
	}
	
	public void updateUI(){
		ProgessDisplayer displayer = displayerRef.get();
		if(displayer != null){
			displayer.updateUI(fileInfo.mnId);
		}
	}
	
	/**
	 * Every 500 ms the bar advances one step, but only up to 90% of finishStep. With finishStep 20
	 * it stops at 18 until the reply arrives, then jumps to 20. It returns false when the reply
	 * left a network or server error or a cancel is pending.
	 */
	protected boolean waitForServerResponse(Integer currentStep, int finishStep, int maxStep){
		boolean bXteaFailure = false;
		boolean bServiceCancelled = false;
		boolean bSuccess = true;
		while(!responseReceived){
			double dblFinishStep = finishStep;
			dblFinishStep = dblFinishStep - dblFinishStep * 0.1;
			
			// The advance is paused while cancelling, so the bar does not creep forward after
			// cancel().
			if((currentStep <= dblFinishStep) && (state != SendState.CANCELLING)){
				updateProgress(currentStep, maxStep);
				currentStep++;
			}
			
			try{Thread.sleep(500);}catch(Exception exp){};
		}
		
		updateProgress(finishStep, maxStep);
		
		bXteaFailure = (state == SendState.NETWORK_ERROR
				|| state == SendState.SERVER_ERROR);
		bServiceCancelled = (state == SendState.CANCELLING);
		if(bXteaFailure || bServiceCancelled){
			bSuccess = false;
		}
		return bSuccess;
	}

	/**
	 * States of one file upload; showProgressBar is true while SENDING_DATA or CANCELLING.
	 */
	public enum SendState {
		IDLE, SENDING_DATA, FINISHED, CANCELLED, CANCELLING, SERVER_ERROR, NETWORK_ERROR, FILE_NOT_FOUND, CANNOT_READ_FILE
	}
}
