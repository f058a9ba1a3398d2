/*
 * Describes one media file queued for backup: its path, name, hash, size read from disk and
 * formatted time. It also holds a FileState that the caller moves through waiting, success and
 * not-found. It supplies localized status text and builds a small thumbnail on demand, cached in
 * the object once made.
 */
package com.ixsarix.backup;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.zenrivio.resources.R;
import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.StringUtils;

import java.io.File;

public class FileInfo {
	/**
	 * Length in pixels of the longer side of a generated thumbnail.
	 */
	private static float thumbnailSize = 80.0f;
	public DataTypes mDataType;
	public long mlFileSize;
	public int mnId;
	public int mnRealId;
	public String mstrHash;
	public String mstrName;
	public String mstrPath;
	public String mstrTime;
	private FileState status = FileState.IDLE;
	Bitmap thumbnail = null;
	
	public FileInfo(int id, DataTypes dataType, String fileName , String fileFullPath, String fileHash, long time){
		mstrPath = fileFullPath;
		mnId = id;
		// Drops the leading digit of id, so 31234 gives mnRealId 1234; id needs at least two
		// digits. mnRealId is used as the media store image id in the thumbnail query and as the
		// indexer key.
		mnRealId =  Integer.parseInt(new String("" + id).substring(1));
		mstrHash = fileHash;
		mstrName = fileName;
		mDataType = dataType;
		// kk is the 24-hour clock, 00-23.
		mstrTime = (String)DateFormat.format("MM/dd/yyyy kk:mm:ss",time);
		// The size comes from the file on disk at construction time; File.length gives 0 for a
		// missing file.
		init();
		DebugUtils.DebugLog("FileInfo", "Creating a new FileInfo Object");
		DebugUtils.DebugLog("FileInfo", "Path = " + mstrPath);
		DebugUtils.DebugLog("FileInfo", "Name = " + mstrName);
	}
	
	/**
	 * Only PHOTOS and PHOTOS_MC have a thumbnail table; every other type gets null, so
	 * getThumbnail returns null for it.
	 */
	private Uri thumbnailUri(){
		Uri uri  = null;
		switch(mDataType){
		case PHOTOS:{
			uri = MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI;
			break;
		}
		case PHOTOS_MC:{
			uri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
			break;
		}
		}
		return uri;
	}
	public String getBackupStatus(Context context){
		String strStatus = "";
		switch(status){
		case WAITING_FOR_RESOURCE:{
			strStatus = context.getString(R.string.ws_fileinfo_waiting_for_resource);
			break;
		}
		case SUCCESS:{
			strStatus = StringUtils.populateResourceString(context.getString(R.string.ws_fileinfo_success),new String[]{mDataType.toString(context)});
			break;
		}
		// Covers IDLE, GOT_RESOURCE and FILE_NOT_FOUND alike, showing the size in whole KB: 2500
		// bytes shows as 2.
		default:{
			strStatus = StringUtils.populateResourceString(context.getString(R.string.ws_uploadmedia_file_info), 
						new String[]{mDataType.toString(context), String.valueOf(mlFileSize/1024)});
			break;
		}
		}
		return strStatus;
	}
	
	public String getName(){
		return mstrName;
	}
	
	/**
	 * Looks up the media store thumbnail for mnRealId and falls back to the file itself when there
	 * is no row. It decodes with subsampling, then scales to fit 80 on the longer side: a 400x300
	 * decode has ratio 0.75 and becomes 80x60. A failure or null decode leaves thumbnail null, so
	 * the next call tries again.
	 */
	public Bitmap getThumbnail(Context context){
		if(thumbnail == null){
			Uri thumbnailsUri = thumbnailUri();
			if(thumbnailsUri == null)
				return null;
			
			Cursor cursor = null;
			try{
				cursor = context.getContentResolver().query(thumbnailsUri, 
						new String[]{
							MediaStore.MediaColumns.DATA}, 
							MediaStore.Images.Thumbnails.IMAGE_ID + "=" + mnRealId, 
							null, null);
				String thumbPath = "";
				if(cursor != null && cursor.moveToFirst()){
					thumbPath = cursor.getString(0);
				}
				else{
					thumbPath = mstrPath;
				}
				if(cursor != null){
					cursor.close();
				}
				if(thumbPath != null && thumbPath.length() != 0){
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 10;
					thumbnail = BitmapFactory.decodeFile(thumbPath, opts);
					
					if (thumbnail != null) {
						float ratio = (float) thumbnail.getHeight()
								/ thumbnail.getWidth();
						int width=1;
						int height=1;
						if (ratio > 1) {
							height = (int) thumbnailSize;
							width = (int) (thumbnailSize * 1 / ratio);
						} else {
							width = (int) thumbnailSize;
							height = (int) (thumbnailSize * ratio);
						}
						// An extreme aspect ratio can round the short side to 0, which
						// createScaledBitmap cannot take, so no thumbnail is kept.
						if(height <1||width <1){
							thumbnail=null;
						}else{
							thumbnail = Bitmap.createScaledBitmap(thumbnail, width, height, true);
						}
					}
				}
			}
			catch(Exception exp){
				if(cursor != null){
					cursor.close();
				}
				DebugUtils.ErrorLog("FileInfo", "Error in thumbnail creation", exp);
			}
		}
		return thumbnail;
	}
	
	public void goIdle(){
		this.status = FileState.IDLE;
	}
	
	/**
	 * Public so the size can be read again if the file changes after construction.
	 */
	public void init(){
		mlFileSize = new File(mstrPath).length();
	}
	
	public boolean isAlreadyBackedUp(){
		return status == FileState.SUCCESS;
	}
	
	public boolean isFileFound(){
		return status != FileState.FILE_NOT_FOUND;
	}
	
	public boolean isIdle(){
		return status == FileState.IDLE;
	}
	
	public boolean isVideo(){
		return (mDataType == DataTypes.VIDEOS || mDataType == DataTypes.VIDEOS_MC);
	}
	
	public boolean isWaiting(){
		return status == FileState.WAITING_FOR_RESOURCE;
	}
	
	
	public void setBackupSuccess(){
		this.status = FileState.SUCCESS;
	}
	
	public void setFileNotFound(){
		this.status = FileState.FILE_NOT_FOUND;
	}
	
	/**
	 * false moves to GOT_RESOURCE, which isIdle does not treat as idle.
	 */
	public void setWaitingForResource(boolean bTrue){
		if(bTrue){
			this.status = FileState.WAITING_FOR_RESOURCE;
		}
		else{
			this.status = FileState.GOT_RESOURCE;
		}
	}

	/**
	 * Where a queued file stands: waiting for or holding the upload, done, or gone from the device.
	 */
	public enum FileState {
		IDLE, WAITING_FOR_RESOURCE, GOT_RESOURCE, SUCCESS, FILE_NOT_FOUND
	}
}
