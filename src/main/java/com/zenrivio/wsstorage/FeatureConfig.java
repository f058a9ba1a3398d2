/*
 * Feature switch that reports whether a feature is shown and whether it is enabled.
 */
package com.zenrivio.wsstorage;

import android.content.Context;

public interface FeatureConfig{
	public boolean isDisplayed(Context context);
	public boolean isEnabled(Context context);
};
