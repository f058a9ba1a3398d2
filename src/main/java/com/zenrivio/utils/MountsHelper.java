package com.zenrivio.utils;

import com.zenrivio.debug.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedList;

public class MountsHelper {	
	
	/**
	 * Uses a prefix match, so subpaths such as "/mnt/asec/x" also count.
	 */
	static boolean isSecureMountPoint(String mountPoint) {
		String[] secureMountPoints = { "/mnt/secure", "/mnt/asec" };
		
		int i = 0;
		for (; i < secureMountPoints.length; i++) {
			if (mountPoint.startsWith(secureMountPoints[i])) {
				break;
			}
		}
		
		return (i < secureMountPoints.length);
	}
	
	/**
	 * Returns true when type is none of the listed names. In FAT-only mode those filesystems are
	 * dropped.
	 */
	static boolean isNonFatFilesystem(String type) {
		String[] nonFatFilesystems = { "vfat", "fuse", "msdos", "ntfs" };
		
		int i = 0;
		for (; i < nonFatFilesystems.length; i++) {
			if (type.equals(nonFatFilesystems[i])) {
				break;
			}
		}
		
		return (i >= nonFatFilesystems.length);
	}

	/**
	 * Lists mount points from /proc/mounts, skipping secure ones and, when isFatOnly is set, those
	 * whose type fails the check above. Returns null, not an empty array, when none are found or
	 * reading fails.
	 */
	static public String[] getExtStorages(boolean isFatOnly) {
		String fileName = "/proc/mounts";
		File file = new File(fileName);
		byte[] buffer = new byte[1024];
		LinkedList<String> mounts = new LinkedList<String>();
		String[] mountStrings = null;
		
		try {
			FileInputStream inputStream = new FileInputStream(file);
			
			byte[] contents = null;
			int start = 0;
			int read;
			// Appends each chunk to a growing array. If nothing is read, contents stays null, the
			// String constructor then throws, and the generic catch handles it.
			while ((read = inputStream.read(buffer)) > 0) {  
				if (contents == null) {
					contents = new byte[read];
				}
				else {
					byte[] tempContents = new byte[contents.length + read];
					System.arraycopy(contents, 0, tempContents, 0, contents.length);
					contents = tempContents;
				}
				
				System.arraycopy(buffer, 0, contents, start, read);
				start += read;
				
				// a short read ends the input
				if (read != 1024) {
					break;
				}
			}
			
			inputStream.close();  			
			String mountsStr = new String(contents);
			String[] parsedMounts = mountsStr.split("\\r?\\n");
			for (String mount: parsedMounts) {
				// Fields are device, mount point, type and so on. Lines with fewer than three
				// fields are ignored.
				String[] mountMetadata = mount.split(" ");
				
				if ((mountMetadata != null) && (mountMetadata.length >= 3)) {
					if (isSecureMountPoint(mountMetadata[1])) {
						continue;
					}
					
					if (isFatOnly && isNonFatFilesystem(mountMetadata[2])) {
						continue;
					}
					
					mounts.add(mountMetadata[1]);
				}
			}
		}
		catch (FileNotFoundException e) {
			Tracer.d("MountsHelper", "File not found");
		}
		catch(Exception e) {  
			Tracer.d("MountsHelper", "IO exception");
			Tracer.d("MountsHelper", "Exception is: " + e.getMessage());
		}
		
		if ((mounts != null) && (mounts.size() > 0)) {
			mountStrings = new String[mounts.size()];
			
			for (int i = 0; i < mountStrings.length; i++) {
				mountStrings[i] = mounts.get(i);
			}
			
			// Only the first entry is logged.
			Tracer.d("MountsHelper", "got removable device:" + mountStrings[0]);
		}
		else {
			Tracer.d("MountsHelper", "no mounted removable device found");
		}
		
		return mountStrings;
	} 
}
