/*
 * Imports every file under the app's "attributes" asset folder into java.util.prefs Preferences,
 * one file at a time. If one file fails to open or parse, the error is logged and the rest still
 * load. If the folder cannot be listed, that is logged and nothing loads.
 */
package com.zenrivio.attributes;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.zenrivio.debug.Tracer;

import java.io.InputStream;
import java.util.prefs.Preferences;

public class AssetAttributesLoader implements AttributesLoader {

	public AssetAttributesLoader(Context context, AttributeSet attrs) {
		super();

	}

	private void importAsset(Context context, String fileName) {
		InputStream is;
		try {
			is = context.getAssets().open(fileName);
			try {
				Preferences.importPreferences(is);
			} catch (Exception e) {
				if (Tracer.isLoggable("AssetAttributesLoader", Log.WARN)) {
					Tracer.w("AssetAttributesLoader", "importPreferences(" + fileName + ")", e);
				}
			}
			// The stream is still closed after a failed import, because that failure is caught
			// just above; a failed open skips the close.
			is.close();
		} catch (Exception e) {
			if (Tracer.isLoggable("AssetAttributesLoader", Log.WARN)) {
				Tracer.w("AssetAttributesLoader", "loadFromAssetFile(" + fileName + ")", e);
			}
		}
	}

	@Override
	public void load(Context context) {
		try {
			String[] list = context.getAssets().list("attributes");
			StringBuffer path = new StringBuffer();
			for (String filename : list) {
				path.setLength(0);
				path.append("attributes");
				path.append("/");
				path.append(filename);
				importAsset(context, path.toString());
			}
		} catch (Exception e) {
			if (Tracer.isLoggable("AssetAttributesLoader", Log.WARN)) {
				Tracer.w("AssetAttributesLoader", "load()", e);
			}
		}
	}
}
