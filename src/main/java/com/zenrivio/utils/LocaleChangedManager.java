/*
 * Keeps one process-wide LocaleChangedObserverable, so observers register and unregister in one
 * place. notifyLocaleChanged hands the change to that observable. getInstance creates the instance
 * lazily under the class lock.
 */
package com.zenrivio.utils;

public class LocaleChangedManager {
	private static LocaleChangedManager instance = null;
	private final LocaleChangedObserverable observable = new LocaleChangedObserverable();

	private LocaleChangedManager() {
	}

	public synchronized static LocaleChangedManager getInstance() {
		if (instance == null) {
			instance = new LocaleChangedManager();
		}
		return instance;
	}

	public void registerLocaleChangedObserver(LocaleChangedObserver observer) {
		this.observable.registerObserver(observer);
	}

	public void unregisterLocaleChangedObserver(LocaleChangedObserver observer) {
		this.observable.unregisterObserver(observer);
	}

	public void notifyLocaleChanged() {
		this.observable.notifyLocaleChanged();
	}
}
