/*
 * Reads the kernel mount table in /proc/mounts and returns mount-point paths. getExtStorages loads
 * the whole file, splits it into lines and fields, and keeps each path that passes the two filter
 * helpers below.
 */
package com.ixsarix.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedList;

// Lists mount points read from /proc/mounts
public class MountsHelper {
	/**
	 * Returns null, not an empty array, when no line is kept or reading fails.
	 */
	public static String[] getExtStorages(boolean filterForFat) {
		String[] val = null;		
		File mnt = new File("/proc/mounts");
		byte [] temp;		
		byte [] buffer = new byte[1024];	
		byte [] more = null;
		int offset = 0;
		int read;
		LinkedList<String> list = new LinkedList<String>();
		
		try {
			FileInputStream stream = new FileInputStream (mnt);
			
			// Reads in 1024-byte chunks, growing the buffer. The loop stops at end of file.
			do {
				read = stream.read(buffer);			
				if (read > 0) {
					if (null == more) {
						more = new byte[read];					
					} else {
						// The array grows by exactly the bytes read, so reads of 1024 then 300
						// bytes give 1324 bytes, with the second chunk copied at offset 1024.
						temp = new byte[more.length + read];
						System.arraycopy(more, 0, temp, 0, more.length);
						more = temp;
					}
					System.arraycopy(buffer, 0, more, offset, read);
					offset += read;
				}
			} while (read != -1);
			stream.close();

			String[] mounts = new String(more).split("\\r?\\n");
			int j = 0;
			do {			
				// Fields are device, mount point and file system type, so index 1 is the path and
				// index 2 the type.
				String[] tempMount = mounts[j].split(" ");
				if (null != tempMount) {
					if (tempMount.length >= 3 &&
						!isAsecMount(tempMount[1]) &&
						(!filterForFat || !isUnsupportedFileSystem(tempMount[2]))){
						list.add(tempMount[1]);
					}
				}
				j++;
			} while (j < mounts.length);
			
		} catch (FileNotFoundException ex) {			
			Log.d("MountHelper", "File not found");
		} catch (Exception ex) {
			Log.d("MountHelper", "IO exception");			
			Log.d("MountHelper", "Exception is: " + ex.getMessage());
		}
		
		if (null != list && list.size() > 0) {
			int i;
			val = new String[list.size()];
			
			for( i = 0; i < val.length; i++) {
					val[i] = list.get(i);
			}
			
			Log.d("MountHelper", "got removable device:" + val[0]);			
		}
		else {
			Log.d("MountHelper", "no mounted removable device found");			
		}
		
		return val;
	}
	
	static boolean isAsecMount(String path) {
		String[] asecMounts = new String[] {
				"/mnt/secure",
				"/mnt/asec"
		};
		
		int i = 0;
		for (i = 0; i < asecMounts.length; i++) {
			// A prefix match, so any path below these roots also counts.
			if (path.startsWith(asecMounts[i])) {
				break;
			}
		}
		
		if (i < asecMounts.length) {
			return true;
		}
		return false;
	}
	
	static boolean isUnsupportedFileSystem(String fileSystemType) {		
		String[] unsupportedFileTypes = new String[] {
				"vfat",				
				"fuse",
				"msdos",
				"ntfs"
		};		
		
		int i = 0;
		for (i = 0; i < unsupportedFileTypes.length; i++) {
			if (fileSystemType.equals(unsupportedFileTypes[i])) {
				break;
			}
		}
		
		// The index passes the end only when no entry equalled the type, so true means the type is
		// not in the list.
		if (i >= unsupportedFileTypes.length) {
			return true;
		}
		return false;
	}
}
