/*
 * Wraps a support Fragment and forwards each query to it, so callers can pass fragments around as
 * this type. get hands back the wrapped fragment as Object, which the wrapper classes cast back to
 * Fragment.
 */
package com.zenrivio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentHolder {
	/**
	 * Not checked for null; with a null fragment, every method except get throws
	 * NullPointerException.
	 */
	private final Fragment fragment;

	public FragmentHolder(final Fragment frag) {
		fragment = frag;
	}

	public int getId() {
		return fragment.getId();
	}

	public boolean isRemoving() {
		return fragment.isRemoving();
	}

	public boolean isVisible() {
		return fragment.isVisible();
	}

	public Object get() {
		return fragment;
	}

	public String getTag() {
		return fragment.getTag();
	}

	public boolean isResumed() {
		return fragment.isResumed();
	}

	public boolean isAdded() {
		return fragment.isAdded();
	}

	public void setArguments(final Bundle args) {
		fragment.setArguments(args);
	}

	public boolean isHidden() {
		return fragment.isHidden();
	}

	public boolean isDetached() {
		return fragment.isDetached();
	}

	public boolean isInLayout() {
		return fragment.isInLayout();
	}
}
