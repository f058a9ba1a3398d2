/*
 * Thread that calls show on one Toast about every 1.85 seconds until durationMillis have passed
 * since run began.
 */
package com.zenrivio.utils;

import android.widget.Toast;

/** 
 * 每1.85s重复显示悬浮窗口，直到显示时间结束。
 */
final class ToastRepeater extends Thread {
	final int durationMillis;           //悬浮窗口显示时间
	final Toast toast;                  //悬浮窗口
	ToastRepeater(int durationMillis, Toast toast) {
		super();
		this.durationMillis = durationMillis;
		this.toast = toast;
	}
	
	@Override
	public void run() {
		final long startSecs = System.currentTimeMillis();
		
		// The time is checked before each show, so a duration of 0 or less shows nothing. With
		// 4000 ms, shows happen near 0, 1850 and 3700 ms.
		while(System.currentTimeMillis() - startSecs < durationMillis) {
			toast.show();
			// An interrupt only prints its trace; the loop then continues until the time is up.
			try {
				Thread.sleep(1850);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
