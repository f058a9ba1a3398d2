package com.zenrivio.vsmandroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrivio.app.ToastUtils;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.utils.JniHelper;
import com.zenrivio.vsm.engine.EngineWrapper;
import com.zenrivio.vsmandroid.config.Customization;
import com.zenrivio.vsmandroid.sysbase.ActivityEx;

import java.io.File;

/**
 * @brief A file explorer for user to choose files or folders in file system.
 */
public class FileExplorer extends ActivityEx implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Reads the start folder, topmost folder and file type from intent extras. On OK it returns
	 * the current folder under FILE_EXPLORER_KEY_RETVALUE. Paths are kept without a trailing '/',
	 * except for "/" itself.
	 */
	public FileExplorer()
	{
		super();
		fileType = defaultType;
		topmostPath = "/";
		curPath = "/";
		toUpperLabel = null;
		fileListView = null;
		curPathView = null;
		
		okButton = null;
		cancelButton = null;
	}

	// keys
	public static final String FILE_EXPLORER_KEY_TOPMOST_DIR = "topmostDir"; 
	public static final String FILE_EXPLORER_KEY_START_DIR = "startDir"; 
	public static final String FILE_EXPLORER_KEY_FILE_TYPE = "fileType"; 
	public static final String FILE_EXPLORER_KEY_RETVALUE = "retValue";
	// types
	public static final byte FILE_TYPE_ALL = 0;
	public static final byte FILE_TYPE_FILES = 1;
	public static final byte FILE_TYPE_DIRS = 2;
	private final byte defaultType = FILE_TYPE_ALL; 
	// constants 
	/** A separator char */ 
	private final byte separatorChar = '/';
	/** A default root path */
	private final String rootPath = "/"; 
	private final String defaultPath = "/";
	// variables
	private byte fileType = defaultType;
	private String topmostPath = rootPath;
	private String curPath = defaultPath;
	private String toUpperLabel = null;
	private ListView fileListView = null;
	private TextView curPathView = null;
	private FileExplorerAdapter fileAdapter; 
	
	
	private Button okButton = null;
	private Button cancelButton = null;
	
	/**
	 * @brief This method is used to trim trailing characters.
	 * @return The trimmed string, or null if nothing but trimming characters remains.
	 */
	private String trimTrailingChars(String originalStr, char trimmingChar)
	{
		// For example, "/sdcard//" gives "/sdcard", while "///" and "" both give null.
		String trimmedStr = null;
		
		int originalEndIdx = originalStr.length()-1; 
	    int endIdx =  originalStr.length()-1;
	    // Get ending character count
	    while (true) {
	    	if (endIdx >= 0 && originalStr.charAt(endIdx) == trimmingChar) {
	    		 // current just touches trimming char, continue search 
	    		endIdx--;
	    	} else {
	    		 // current doesn't touch trimming char, stop search 
	    		break;
	    	}
	    }
	    if (endIdx >= 0 ) {
	    	// the string is valid, this valid property means
	    	// this string still has valid characters besides trimming chars.
	    	trimmedStr = originalStr.substring(0, endIdx +1); // must +1
	    }
	    return trimmedStr;
	}
	
	/**
	 * @brief Initializes all views. 
	 */
	private void initViews()
	{
		curPathView = (TextView)findViewById(R.id.id_file_explorer_cur_path);
		fileListView = (ListView) findViewById(R.id.id_file_explorer_file_list);
		fileListView.setOnItemClickListener(this);
		cancelButton = (Button) findViewById(R.id.id_file_explorer_cancel);
		okButton = (Button) findViewById(R.id.id_file_explorer_ok);
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		
		toUpperLabel  = getResources().getString(R.string.vsm_str_file_explorer_to_upper);
		
		fileAdapter = new FileExplorerAdapter(this);
		
		// When isConfigurationChanged() is true, the intent extras are not read again.
		// onRestoreInstanceState restores and loads the saved path instead.
		if (!isConfigurationChanged()) 
		{
			readIntentExtras();
			if (!loadCurrentDir()) 
			{
				//Load root dir
				curPath="/";
				loadCurrentDir();
			}
		}
	}

	/**
	 * @brief Finishes the activity, returning the current path on OK.
	 * @param resultCode RESULT_OK or RESULT_CANCELED
	 */
	private void finishWithResult(int resultCode)
	{
		//Put return value into the intent
		int nResult = resultCode;
		// Any code other than RESULT_OK or RESULT_CANCELED leaves the activity open.
		if (nResult == RESULT_OK) 
		{
			Intent retIntent = new Intent();
			retIntent.putExtra(FILE_EXPLORER_KEY_RETVALUE, curPath);
			setResult(resultCode, retIntent);
			finish();
			
		}else if (resultCode == RESULT_CANCELED)
		{
			setResult(resultCode);
			finish();
		}
	}
	
	/**
	 * @brief Fills the list with the given files, filtered by the file type.
	 * @param fileList The files of the current directory
	 */
	private void showFiles(File[] fileList)
	{
		fileAdapter.clearEntries();
		int firstFileIndex = 0;
		
		// At the topmost folder no up entry is added, so position 0 is a real item. onItemClick
		// relies on this same test.
		if (!curPath.equals(topmostPath)) 
		{
			// entry type 0: link to the upper folder
			fileAdapter.addEntry(toUpperLabel, 0);
			firstFileIndex = 1;
		}
		
		// entry type 2: directory, entry type 3: file
		for (File oneFile : fileList) 
		{
			// Dirs mode drops files and files mode drops folders. Any other fileType value shows
			// no items.
			if (fileType == FILE_TYPE_ALL) 
			{
				if (oneFile.isDirectory()) 
				{
					fileAdapter.addEntry(oneFile.getName(), 2);
				}else
				{
					fileAdapter.addEntry(oneFile.getName(), 3);
				}
			} else if (fileType == FILE_TYPE_DIRS && oneFile.isDirectory()) 
			{	
				fileAdapter.addEntry(oneFile.getName(), 2);
			} else if (fileType == FILE_TYPE_FILES && oneFile.isFile()) 
			{
				fileAdapter.addEntry(oneFile.getName(), 3);
			}
		}
		
		fileAdapter.setEntryType(firstFileIndex, fileAdapter.getCount());
		fileListView.setAdapter(fileAdapter);
	}

	/**
	 * @brief Lists the given directory.
	 * @param dirPath The directory to show
	 * @return true if the directory could be read and shown
	 */
	private boolean loadDirectory(String dirPath)
	{
		boolean bLoaded = false;

		File curDirFile = new File (dirPath);
		if (curDirFile.isDirectory()) 
		{
			File[] subDirList = curDirFile.listFiles();
			// A directory that cannot be read or listed shows a toast. A path that is not a
			// directory returns false without one.
			if (curDirFile.canRead() && subDirList!=null) 
			{
				showFiles(subDirList);
				bLoaded = true;
			}else
			{
				showToast(R.string.vsm_str_file_explorer_alert_cannot_open_cur_dir);
			}
		}
		
		return bLoaded;
	}
	
	/**
	 * @brief This method is used to read extra information from intent.
	 */
	private void readIntentExtras()
	{
	    // read intent contents
		Intent explorerIntent = this.getIntent();
		// set properties according to intent contents
		fileType = explorerIntent.getByteExtra(FILE_EXPLORER_KEY_FILE_TYPE, FILE_TYPE_ALL);
		
		// read start path & top most path 
	    String tmpDirPath = explorerIntent.getStringExtra(FILE_EXPLORER_KEY_START_DIR);
	    if (tmpDirPath != null) 
	    {
	    	// Trailing '/' is removed so that "/sdcard/" matches the "/sdcard" form used in
	    	// comparisons with topmostPath.
	    	curPath = trimTrailingChars(tmpDirPath, '/');
	    	if (curPath == null) 
	    	{
	    		// fall back to the root directory
	    		curPath = "/";
	    	}
		}
	    tmpDirPath = explorerIntent.getStringExtra(FILE_EXPLORER_KEY_TOPMOST_DIR);
	    if (tmpDirPath != null) 
	    {
	    	topmostPath = trimTrailingChars(tmpDirPath, '/');
	    	if (topmostPath == null) 
	    	{
	    		topmostPath = "/";
			}
		}
	}
	
	/**
	 * @brief Opens the item at the given position in the list.
	 */
	private void enterItem(int position)
	{
		// Opening a file fails in loadDirectory and rolls back to the previous folder, so only
		// folders can be entered.
		String curLastPath = curPath;
		resolveItemPath(position);
		// Load the new folder
		if (!loadCurrentDir()) 
		{
			// if the file/folder cannot been loaded, rollback current folder
			// to the previous folder.
			curPath = curLastPath; // roll back
		}
	}
	/**
	 * @brief Moves to the parent folder, staying put if it cannot be loaded.
	 */
	private void goUpWithRollback()
	{
		String strLastPath = curPath;
		if (moveToParentDir()) 
		{
			// After current path updated, load new folder
			if (!loadCurrentDir()) 
			{
				// if the file/folder cannot been loaded, rollback current folder
				// to the previous folder.
				curPath = strLastPath;
			}
		}
	}
	
	/**
	 * @brief Appends the item's name to the current path and resolves it.
	 */
	private void resolveItemPath(int position)
	{
		// Update current path
		if (!curPath.equals("/")) 
		{
			// "/" already ends in a separator. For example, "/" plus "sdcard" gives "/sdcard", and
			// "/sdcard" plus "x" gives "/sdcard/x".
			curPath += "/";
		}
		curPath += fileAdapter.getFileName(position);
		
		Tracer.d("FileExplorer", "before m_strCurPath = " + curPath);
		curPath = JniHelper.resolveSymLink(curPath);
		curPath = EngineWrapper.getCanonicalPath(curPath);
		Tracer.d("FileExplorer", "after m_strCurPath = " + curPath);
	}
	
	/**
	 * @brief Shows a short toast with the given message.
	 */
	private void showToast(int msgResId)
	{
		ToastUtils.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * @brief 
	 * @return true if current path is not to top most path, return true;
	 *         otherwise false.
	 */
	private boolean moveToParentDir()
	{
		boolean bValid = false;

		// At the topmost folder, the path is left unchanged and false is returned.
		if (curPath.equals(topmostPath)) 
		{
			showToast(R.string.vsm_str_file_explorer_alert_is_topmost_dir);
		}else
		{
			int lastSeparatorIdx = curPath.lastIndexOf(separatorChar);
			// For example, "/sdcard/a" gives "/sdcard". For "/sdcard" the parent is "", which "/"
			// sorts after, so the path becomes "/".
			String upperPath = curPath.substring(0, lastSeparatorIdx); 
			// The comparison is lexicographic. If topmostPath sorts at or after the parent, the
			// path stops at topmostPath. For example, topmost "/sdcard" and current "/sdcard/a"
			// give 0, so the result is "/sdcard".
			int topMostPathIsUpper = topmostPath.compareTo(upperPath);
			
			if (topMostPathIsUpper >= 0) 
			{
				// Reach the topmost path, stop moving
				curPath = topmostPath; 
			}else
			{
				curPath = curPath.substring(0, lastSeparatorIdx);
			}
			
			bValid = true;
		}
		return bValid;
	}
	
	/**
	 * @brief Loads the current path and updates the path label.
	 * @return true if the current path could be loaded
	 */
	private boolean loadCurrentDir()
	{
		boolean bLoaded = loadDirectory(curPath);
		if (bLoaded) 
		{
			updatePathLabel();
		}
		return bLoaded;
	}
	
	/**
	 * @brief Shows the current path in the path label.
	 */
	private void updatePathLabel()
	{
		String typedLabel = String.format(getResources().getString(R.string.vsm_str_file_explorer_cur_path), curPath);
		curPathView.setText(typedLabel);
	}

	@Override
	public void onClick(View v)
	{
		if (v.equals(cancelButton)) 
		{
			finishWithResult(RESULT_CANCELED);
		}else if (v.equals(okButton)) 
		{
			finishWithResult(RESULT_OK);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if( !canCreate( savedInstanceState ) ) return;
		setContentView(R.layout.vsm_file_explorer);
		initViews();
		
		if( Customization.getInstance(this).isFeatureEnabled( Customization.CustomizedFeature.FEATURE_SHOW_SUB_TITLE ) )
		{
			setTitle( getTitle() + " :: " + getString( R.string.vsm_str_fe ) );
		}
	}

	@Override
	public void onDestroy()
	{
		if( null != cancelButton ) cancelButton.setOnClickListener(null);
		if( null != okButton ) okButton.setOnClickListener(null);
		if( null != fileListView ) fileListView.setOnItemClickListener(null);
		
		topmostPath = null;
		curPath = null;
		toUpperLabel = null;
		fileListView = null;
		curPathView = null;
		fileAdapter = null;		
		okButton = null;
		cancelButton = null;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView av, View v, int position, long id)
	{
		// if the item if to upper folder, move to parent.
		if (position == 0 && !curPath.equals(topmostPath)) 
		{
			// Operation: move to parent
			goUpWithRollback();
		} else 
		{
			//Operation: open
			enterItem(position);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean bKeyUpHandled = false;

		switch (keyCode) 
		{
			// Back moves up one folder instead of closing the activity. At the topmost folder it
			// only shows a toast.
			case KeyEvent.KEYCODE_BACK:
			{
				goUpWithRollback();
				bKeyUpHandled = true;
				break;
			}
			default:
			{
				bKeyUpHandled = super.onKeyUp(keyCode, event);
			}
		}
				
		return bKeyUpHandled;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null) 
		{
			fileType = savedInstanceState.getByte("fileType");
			curPath = savedInstanceState.getString("curPath");
			topmostPath = savedInstanceState.getString("topmostPath");
			toUpperLabel = savedInstanceState.getString("toUpperFolder");
		}
		// If the saved folder can no longer be loaded, the list falls back to the root folder.
		if (!loadCurrentDir()) 
		{
			// open default dir
			curPath = defaultPath;
			loadCurrentDir();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (outState != null) 
		{
			// These keys must match those read in onRestoreInstanceState.
			outState.putByte("fileType", fileType);
			outState.putString("curPath", curPath);
			outState.putString("topmostPath", topmostPath);
			outState.putString("toUpperFolder", toUpperLabel);
		}
	}
}
