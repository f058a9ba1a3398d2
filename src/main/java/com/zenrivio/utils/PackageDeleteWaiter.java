package com.zenrivio.utils;

import android.content.pm.IPackageDeleteObserver;

/**
 * 等待应用包删除结果
 *
 */
final class PackageDeleteWaiter extends IPackageDeleteObserver.Stub {
    /** 包删除成功标志 */
	private boolean deleteSucceeded = false;       
	
	/** done==true表示删除已结束，done==false表示仍在等待删除结果 */
	private boolean done = false;                  

	/**
	 *等待直到删除结束
	 *@return 包删除成功标志
	 */
	final boolean waitForResult() {
		synchronized(this) {
			// done is re-checked after every wakeup, so a spurious wakeup or a swallowed exception
			// from wait just waits again.
			while (!done) {
				try {
					this.wait();
				} catch(Exception e) {
				}
			}
		}
		
		return deleteSucceeded;
	}
	
	/**
	 *通知等待线程
	 */
	private void markDone() {
		synchronized(this) {
			done = true;
			this.notifyAll();
		}
	}
	
	/**
	 * 应用包删除 
	 *@param succeeded 包删除成功标志
	 */
	public void packageDeleted(boolean succeeded) {
		// The result is stored before markDone so that the woken waiter reads the final value.
		deleteSucceeded = succeeded;
		markDone();
	}

	/**
	 * The callback of the platform's observer: return code 1 means the package was deleted.
	 */
	@Override
	public void packageDeleted(String packageName, int returnCode) {
		packageDeleted(returnCode == 1);
	}
}
