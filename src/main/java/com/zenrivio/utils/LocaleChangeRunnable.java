/*
 * Each run calls notifyLocaleChanged on the LocaleChangedManager singleton.
 */
package com.zenrivio.utils;

/**
  * locale改变通知
  *
  */
final class LocaleChangeRunnable implements Runnable {
	
	@Override
	public void run() {
	    LocaleChangedManager manager = LocaleChangedManager.getInstance();
		manager.notifyLocaleChanged();
	}
}
