/*
 * Reads customization settings from a bundled INI resource at construction and caches them as a
 * feature bitmask and a map of string overrides. isFeatureEnabled tests the feature's id bits
 * against the mask, and getCustomizedString returns the key's default when no override was loaded.
 */
package com.zenrivio.vsmandroid.config;

import android.content.Context;

import com.zenrivio.resources.R;

import java.util.HashMap;

/**
 * Controlling and retrieval of customization property(s). 
 *
 */
final class CustomizationImpl extends Customization
{
	// Enabled features i.e. logical OR of all CustomizedFeature.
	protected int enabledFeatures = 0;
	// Customized strings(texts).
	protected final HashMap<CustomizedString, String> customStrings = new HashMap<CustomizedString, String>();
	
	protected CustomizationImpl(Context context)
	{
		super(context);
		loadCutomizations(context);
	}

	@Override
	public String getCustomizedString(CustomizedString key)
	{
		String value = customStrings.get(key);
		return (null == value) ? key.getDefault() : value;
	}

	@Override
	public boolean isFeatureEnabled(CustomizedFeature feature)
	{
		return 0 != ( feature.getId() & enabledFeatures );
	}

	@Override
	public void loadCutomizations(Context context)
	{
		INI settings = new INI();
		try
		{
			// A load failure is ignored, so any key not read falls back to its default below.
			settings.load(context.getResources().openRawResource(R.raw.vsm_customization)); 
		}
		catch (Exception e) { /* nothing to do */ }
	
		// Loads the enabled features.
		enabledFeatures = 0;
		for( CustomizedFeature feature : CustomizedFeature.values())
		{
			String value = settings.getValue( "CustomizedFeature", feature.toString());
			// A present value enables the feature only if it equals "true" ignoring case; an
			// absent value uses the feature's default.
			if((null != value && Boolean.valueOf(value)) ||
			   (null == value && feature.getDefault()))
			{
				enabledFeatures |= feature.getId();
			}
		}
		
		// Loads the customized strings.
		customStrings.clear();
		for( CustomizedString string : CustomizedString.values())
		{
			// String overrides are read from the same section as the features.
			String value = settings.getValue( "CustomizedFeature", string.toString());
			if(null != value)
			{
				customStrings.put(string, value);
			}
		}
	}
}
