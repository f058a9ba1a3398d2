/*
 * Finds removable storage paths. parseVoldConfig reads /etc/vold.fstab whole and collects the
 * third space-separated field of each dev_mount line. getRemovableDevices keeps only those paths
 * that also appear in MountsHelper.getExtStorages(false). When the file yields no paths, it falls
 * back to MountsHelper.getExtStorages(true).
 */
package com.zenrivio.utils;

import com.zenrivio.debug.Tracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedList;

public class VoldHelper {
	private final static String VOLD_CONFIG_FILE = "/etc/vold.fstab";
	
	/** return:
	 * 1. vold.fstab中dev_mount所列且已挂载的外部存储路径
	 * 2. 所列路径都未挂载时返回null
	 * 3. vold.fstab不存在或没有dev_mount时, 返回MountsHelper.getExtStorages(true)的结果
	 */
	public static String[] getRemovableDevices() {
		LinkedList<String> devs = parseVoldConfig();
		String[] storages;
		
		// parseVoldConfig returns an empty list, not null, when reading fails, so this size check
		// is what selects the fallback branch.
		if(devs != null && devs.size() > 0) {
			storages = MountsHelper.getExtStorages(false);
			String str;
			boolean found;
			
			// i advances only when an entry is kept, because remove(i) shifts the next entry down
			// into slot i.
			for(int i=0; i<devs.size(); ) {
				str = devs.get(i);
				
				found = false;
				for(int j = 0; j < storages.length; j ++) {
					
					// Paths must be exactly equal; a path that differs by even one character, such
					// as a trailing slash, is dropped.
					if(str.compareTo(storages[j]) == 0) {
						found = true;
						break;
					}
				}
				
				if(!found) {
					devs.remove(i);
				} else {
					i++;
				}
			}
			
			if(devs != null && devs.size() > 0) {
				storages = new String[devs.size()];
				for(int i=0; i<storages.length; i++) {
					storages[i] = devs.get(i);
				}
				
				// Only the first kept path is logged, even when several remain.
				Tracer.d("MountsHelper", "got removable device:" + storages[0]);
			}
			else {
				Tracer.d("MountsHelper", "no mounted removable device found");
				storages = null;
			}
		} else {
			Tracer.d("MountsHelper", "vold.ftab not exist.");
			storages = MountsHelper.getExtStorages(true);
		}
		
		return storages;
	}
	
	/**
	 * 解析vold.fstab, 取出每个dev_mount行的挂载路径; 读取失败时返回空列表
	 */
	public static LinkedList<String> parseVoldConfig() {
		File configFile = new File(VOLD_CONFIG_FILE);
		byte[] buffer = new byte[1024];
		byte[] rawData = null;
		int pos = 0, len;
		LinkedList<String> storages = new LinkedList<String>();
		
		try {
			FileInputStream fis = new FileInputStream(configFile);

			// The loop stops at the first read shorter than the 1024-byte buffer. Each chunk
			// enlarges rawData by copying the old bytes, and pos marks where the next chunk
			// starts.
			do {
				len = fis.read(buffer);
				if(len > 0) {
					if(rawData == null) {
						rawData = new byte[len];
					} else {
						byte[] temp = new byte[rawData.length + len];
						System.arraycopy(rawData, 0, temp, 0, rawData.length);
						rawData = temp;
					}
					System.arraycopy(buffer, 0, rawData, pos, len);
					pos += len;
				}
			} while (len == buffer.length);
			
			fis.close();
			
			// Splits on LF or CRLF; the bytes are decoded with the platform default charset.
			String[] lines = new String(rawData).split("\\r?\\n");
			String[] segs;
			for(pos = 0; pos < lines.length; pos ++) {
				// Fields are split on single spaces, so the path is segs[2] only when one space
				// separates each field. For example, "dev_mount sdcard /mnt/sdcard auto" yields
				// /mnt/sdcard.
				if((segs = lines[pos].split(" ")) != null && segs[0] != null && segs[0].equals("dev_mount")) {
					if(segs.length >= 3) {
						if(segs[2] != null) {
							storages.add(segs[2]);
						}
					}
				}
			}

		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		}
		
		// A missing, unreadable or empty file ends up here with an empty list. An empty file
		// leaves rawData null, and the NullPointerException from the String constructor is
		// swallowed like any other exception.
		return storages;
	}
}
