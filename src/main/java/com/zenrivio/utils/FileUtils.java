/*
 * Wraps a java.io.File for checks and changes on one path. It also offers static helpers that
 * create directory chains, copy a raw resource or a file into place, and remove a path. The copy
 * helpers swallow every error, so a caller learns of a failure only by checking the target
 * afterwards.
 */
package com.zenrivio.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
	private File file;

	public FileUtils(String pathname) {
		file = new File(pathname);
	}

	public boolean canRead() {
		return file.canRead();
	}

	public boolean createNewFile() {
		try {
			// createNewFile declares IOException; sneakyThrow passes it on unchanged even though
			// this method declares nothing.
			return file.createNewFile();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public boolean delete() {
		return file.delete();
	}

	public boolean exists() {
		return file.exists();
	}

	public String getName() {
		return file.getName();
	}

	public String getPath() {
		return file.getPath();
	}

	public boolean isDirectory() {
		return file.isDirectory();
	}

	public boolean isFile() {
		return file.isFile();
	}

	public String[] list() {
		return file.list();
	}

	public boolean mkdir() {
		return file.mkdir();
	}

	public boolean renameTo(FileUtils dest) {
		return file.renameTo(dest.file);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable leaves as it is. The
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
	
	/**
	 * Creates one directory level; a failed mkdir or a SecurityException is not reported.
	 */
	private static void mkdirIfMissing(String path)
	{
		File f = new File(path);
		if(!f.exists()){
			try {
				f.mkdir();
			} 
			catch (SecurityException e) {
				//ignore this exception
			}
		}
	}

	//if directory does not exist, it will create the directory.
	public static boolean createDir(String path) {
		// Cuts the path at every '/' and creates each prefix in turn, e.g. "/a/b/c" tries "",
		// "/a", "/a/b" and then the full path. Success is judged only by whether the path ends up
		// as a directory.
		int pos=0;
		while((pos=path.indexOf('/',pos))!=-1){
			mkdirIfMissing(path.substring(0, pos++));
		}

		mkdirIfMissing(path);
		return new File(path).isDirectory();
	}

	public static void dumpRawFile(Context context, String dirPath,
			String fileName, int resourceId) {
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			//if directory does not exist, it will create the directory.
			createDir(dirPath);
			
			String filePath = dirPath + "/" + fileName;
			File f = new File(filePath);
			if (!f.exists()) {
			}
			// Opening the stream truncates an existing file, so the resource content replaces it.
			fos = new FileOutputStream(filePath);
			
			//dump raw file
			in = context.getResources().openRawResource(resourceId);
			// Copies in 128-byte chunks until the resource stream reports its end.
			byte[] buffer = new byte[128];
			int len;
			while ((len = in.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (Throwable e) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

	public static void copyFile(String srcFilePath, String destFilePath) {
		InputStream in = null;
		FileOutputStream fos = null;
		try {
			File f2 = new File(srcFilePath);
			// A missing source leaves the destination untouched.
			if (!f2.exists()) {
				return;
			}

			//delete target file if already exists
			File f = new File(destFilePath);
			if (f.exists()) {
				f.delete();
			}

			fos = new FileOutputStream(destFilePath);
			
			//dump new file
			in = new FileInputStream(srcFilePath);
			byte[] buffer = new byte[128];
			int len;
			while ((len = in.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (Throwable e) {
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ignored) {
			}
		}
	}

	//if directory/file does not exist, it will consider it succeed
	//return false for there exist directory/file, however, the delete action failed.
	public static boolean removePath(String path)
	{
		// File.delete does not recurse, so only a file or an empty directory can be removed. A
		// SecurityException from the check or the delete is reported as success.
		FileUtils fileUtils = new FileUtils(path);
		try {
			if (fileUtils.exists()) {
				return fileUtils.delete();
			}
		} catch (SecurityException e) {
		}
		return true;
	}
}
