/*
 * Walks a file or directory tree without recursion, hands each regular file to a scan engine, and
 * reports progress and skipped paths through the engine's notify calls. scanDir and scanExtStorage
 * canonicalize their roots and call scanTreeInRange. That method pops paths from a PathStack,
 * follows symbolic links in resolveEntryStat, and splits each directory's share of progress evenly
 * among its children. The caller's FileCache receives the root directory and every path reached
 * through a link, so paths already covered are skipped; scanExtStorage shares one cache across all
 * devices. Each public scan sends a start notification first and a final 100 percent notification
 * last.
 */
package com.zenrivio.vsmandroid;

import android.content.Context;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.FileStat;
import com.zenrivio.utils.FileUtils;
import com.zenrivio.utils.JniHelper;
import com.zenrivio.utils.VoldHelper;
import com.zenrivio.vsm.engine.EngineContents;
import com.zenrivio.vsm.engine.FileCache;
import com.zenrivio.vsm.engine.FileNameHashCache;
import com.zenrivio.vsm.ext.common.api.ScanEngineIF;
import com.zenrivio.vsm.ext.extensions.partner.modules.scanner.FileBaseScanObj;

import java.io.File;

/**
 * A helper class to scan files under a specified directory.
 *
 * Notification codes sent to the scan engine: 2022 when a scan starts,
 * 2003 with the current progress, 2019 for a skipped path.
 */
public class DirScanHelper {
	
	private ScanEngineIF scanEngine = null;
	private Context context = null;

	public DirScanHelper(Context context, ScanEngineIF scanEngine) {
		this.context = context;
		this.scanEngine = scanEngine;
	}
	
	/**
	 * Does a file or a tree scan.
	 * 
	 * @param path A path to a file or a directory.
	 * @return 3 if the scan was canceled, otherwise 0.
	 */
	private int scanTree(String path, final FileCache ignoredDirsTable) {
		// Covers the full 0 to 100 range.
		return scanTreeInRange(path, ignoredDirsTable, 0.0, 100.0);
	}
	
	/**
	 * Does a file or a tree scan.
	 * @param path A path to do scan
	 * @param ignoredDirsTable A hash table to hold all ignored directories
	 * @param percent The progress percentage to start from
	 * @param totalPercent The share of the total progress this path covers
	 * @return 3 if the scan was canceled, otherwise 0.
	 */
	private int scanTreeInRange(String path, final FileCache ignoredDirsTable, final Double percent, 
			final Double totalPercent) {
		// Reused on every pass and filled by resolveEntryStat only when resolution succeeds.
		FileStat stat = new FileStat();
		final PathStack pathStack = new PathStack();
		Double curPercentProgress = percent;
		StackEntry pathEntry = null;
		// The root carries the whole share. A finished or skipped entry adds its share to the
		// progress, and a non-empty directory passes its share on to its children. For example, a
		// share of 100 with 4 children gives 25 each, and a child directory holding 2 entries
		// gives them 12.5 each.
		pathStack.push(path, totalPercent);
		
		int on_access_scan_result = 0;
		boolean needAdddToLeakedTables = true;
		
		while (!pathStack.isEmpty()) {
			// Cancellation is checked before each pop and yields 3.
			if (checkCancel()) {
				on_access_scan_result = 3;
				break;
			}
			
			pathEntry = pathStack.pop();
			if (null == pathEntry || null == pathEntry.name) {
				break;
			}
			
			if (this.isFilteredOut(pathEntry.name)) {
				curPercentProgress += pathEntry.value;
				scanEngine.notify(2003, curPercentProgress);
				scanEngine.notify(2019, pathEntry.name);
				continue;
			}

			FileUtils sFile = new FileUtils(pathEntry.name);
			// An unreadable path counts as done but is not reported as skipped.
			if (!sFile.canRead()) {
				curPercentProgress += pathEntry.value;
				scanEngine.notify(2003, curPercentProgress);
				continue;
			}
			
			// Unresolvable paths and paths already covered are skipped
			if (!resolveEntryStat(pathEntry, stat)
					|| (pathEntry.checked && ignoredDirsTable.containsAncestors(pathEntry.name))
					|| ignoredDirsTable.contains(pathEntry.name)) {
				// Reached for an unresolvable path, a path reached through a link that lies under
				// a cached entry, or an exact cached match; its whole share counts as done.
				curPercentProgress += pathEntry.value;
				scanEngine.notify(2003, curPercentProgress);
				scanEngine.notify(2019, pathEntry.name);
				on_access_scan_result = 0;
				continue;
			}
			
			// type 1: regular file, type 2: directory
			if (stat.getType() == 1) {
				// Holds the result of the most recently scanned file.
				on_access_scan_result = scanFile(pathEntry.name);
				curPercentProgress += pathEntry.value;
				scanEngine.notify(2003, curPercentProgress);
			} else if (stat.getType() == 2) {
				FileUtils dirFile = new FileUtils(pathEntry.name);
				String[] dirContents = dirFile.list();
				if (dirContents != null && dirContents.length > 0) {
					StringBuilder sb = new StringBuilder(64);
					// Ensures exactly one slash before each child name, e.g. "/sdcard" and "/"
					// become "/sdcard/" and "/".
					if (pathEntry.name.charAt(pathEntry.name.length() - 1) != '/') {
						sb.append(pathEntry.name).append("/");
					} else {
						sb.append(pathEntry.name);
					}
					// Empty names are not counted, so the share splits among real entries only,
					// e.g. 30 over 3 names gives 10 each.
					int total = 0;
					for (int i = 0; i < dirContents.length; i++) {
						if (dirContents[i].length() > 0) total++;
					}
					if (total > 0) {
						Double nextTotalPercent = pathEntry.value / total;
						for (int i = 0; i < dirContents.length; i++) {
							if (dirContents[i].length() > 0) {
								pathStack.push(sb.toString() + dirContents[i], nextTotalPercent);
							}
						}
					} else {
						// A directory listing that holds only empty names completes its share
						// here, as does an empty or null listing below.
						curPercentProgress += pathEntry.value;
						scanEngine.notify(2003, curPercentProgress);
					}
				} else {
					curPercentProgress += pathEntry.value;
					scanEngine.notify(2003, curPercentProgress);
				}
				// Only the first directory handled, which is the root, is added here.
				if (needAdddToLeakedTables) {
					ignoredDirsTable.add(pathEntry.name);
					needAdddToLeakedTables = false;
				}
			} else {
				// Any type other than a file or directory is logged and skipped.
				Tracer.d("DirScanHelper", "The format of ingored file " + pathEntry.name + " is " + stat.getType());
				curPercentProgress += pathEntry.value;
				scanEngine.notify(2003, curPercentProgress);
				scanEngine.notify(2019, pathEntry.name);
			}
			// Recording each path reached through a link lets a later entry that resolves to the
			// same path be skipped by the contains check.
			if (pathEntry.checked) {
				ignoredDirsTable.add(pathEntry.name);
			}
		}
		
		if (null != pathStack) pathStack.clear();
		
		return on_access_scan_result;
	}
	
	/**
	 * Follows a chain of links until it reaches something that is not a link. It rewrites
	 * entry.name to the canonical target and sets checked once any link was followed. It fails
	 * when stat fails, a link cannot be resolved, the chain revisits a name, or the result keeps
	 * dot segments.
	 */
	private boolean resolveEntryStat(StackEntry entry, FileStat stat)
	{
		boolean ret = false;
		FileStat statTmp = null;
		FileCache pathCache = null;
		while (true) { 
			statTmp = JniHelper.getFileStat(entry.name);
			if (statTmp == null) {
				break;
			}
			// type 6: symbolic link
			if (statTmp.getType() != 6) {
				ret = true;
				break;
			}
			entry.checked = true;
			if (pathCache == null) {
				pathCache = new FileNameHashCache();
			}
			// Names seen in this chain; a target matching one of them ends the loop with a
			// failure, e.g. a link a to b that links back to a.
			pathCache.add(entry.name);
			try {
				String fullPath = JniHelper.resolveSymLink(entry.name);
				String resolvedEntry = getCanonicalPath(fullPath);
				if (resolvedEntry == null) {
					break;
				}
				entry.name = resolvedEntry;
			} catch (Exception e) {
				Tracer.d("DirScanHelper", "Got exception when to resolve path = " + entry.name + ", e = " + e.toString());
				break;
			}
			if (pathCache.contains(entry.name)) {
				break;
			}
		}
		
		if( null != pathCache )
		{
			pathCache.clear();
		}
				
		// Reject paths that still contain "." or ".." elements
		if( ret 
				&& (entry.name.startsWith("./") 
						|| entry.name.endsWith("/.")
						|| entry.name.contains("/./")
						|| entry.name.startsWith("../")
						|| entry.name.endsWith("/..")
						|| entry.name.contains("/../")
				)
		)
		{
			ret = false;
		}		
		
		// stat changes only on success; on failure the caller skips the entry and never reads it.
		if (ret && statTmp != null && stat != null) {
			stat.copyFrom(statTmp);
		}
		return ret;
	}
	
	private boolean isFilteredOut(String filePath) {		
		boolean isFilteredOut = EngineContents.isFilterOutPath(filePath);
		if( isFilteredOut )
		{
			scanEngine.notify(2019, filePath);
		}
		return isFilteredOut;
	}
	
	private int scanFile(String filePath) {
		int iResult = 0;
		try {
			// An exception scanning one file is logged and the walk goes on.
			FileBaseScanObj obj = new FileBaseScanObj(context, filePath);
			scanEngine.scan(obj);
		} catch (Exception e) {
			Tracer.d("DirScanHelper", "Got exception when to scan file " + filePath + ", e=" + e.toString());
		}
		return iResult;
	}
	
	/**
	 * Falls back to the absolute path if canonicalization throws, and to the input if that throws
	 * too.
	 */
	public static String getCanonicalPath(String path) {
		String canonicalPath = path;
		try {
			File f = new File(path);
			canonicalPath = f.getCanonicalPath();
		} catch (Exception e) {	
			try {
				File f = new File(path);
				canonicalPath = f.getAbsolutePath();
			} catch (Exception e1) {
			}
		}
		return canonicalPath;
	}
	
	public boolean checkCancel() {
		return scanEngine.isCanceled();
	}
	
	public int scanDir(String targetDir, final FileCache leakedCacheDirsTable) {
		int iResult = 0;
		// Sent before the argument check, so null input still produces a start and a 100 percent
		// notification and returns 0.
		scanEngine.notify(2022, null);
		
		if (targetDir != null && leakedCacheDirsTable != null) {
			try {				
				targetDir = getCanonicalPath(targetDir);
				
				iResult = scanTree(targetDir, leakedCacheDirsTable);
			} catch (Exception e) {
				Tracer.d("DirScanHelper", "Got exception when to scan dir " + targetDir + ", e=" + e.toString());
			}
		}
		scanEngine.notify(2003, new Double(100.0));
		
		return iResult;
	}
	
	public int scanExtStorage(final FileCache leakedCacheDirsTable) {
		int iResult = 0;
		scanEngine.notify(2022, null);
		String extStorages[] = VoldHelper.getRemovableDevices();
		
		if (null != extStorages) {
			int extStorageCount = extStorages.length;
			if (0 != extStorageCount && leakedCacheDirsTable != null) {
				// Each device gets an equal share; with 2 devices, the second starts at 50 and
				// covers 50.
				Double percent = 100.0 / extStorageCount;
				Double curPercentProgress = 0.0;
				for (int i = 0; i < extStorageCount; i++) {
					String targetDir = extStorages[i];
					Tracer.d("DirScanHelper", "Scan external storage: " + targetDir);
					if (targetDir != null) {
						try {
							targetDir = getCanonicalPath(targetDir);

							// Each device overwrites iResult, so only the last device's result is
							// returned.
							iResult = scanTreeInRange(targetDir, leakedCacheDirsTable, 
									curPercentProgress, percent);
						} catch (Exception e) {
							Tracer.d("DirScanHelper", "Got exception when to scan dir " + targetDir + ", e=" + e.toString());
						}
					} 
					// Progress advances even for a null path or a failed walk.
					curPercentProgress += percent;
				}
			}
		}
		scanEngine.notify(2003, new Double(100.0));
		
		return iResult;
	}
	
}
