/*
 * Imports one raw resource into java.util.prefs Preferences; the resource is named by the "file"
 * attribute of the XML element this loader is inflated from.
 */
package com.zenrivio.attributes;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.utils.AttributeSetReader;

import java.io.InputStream;
import java.util.prefs.Preferences;

public class RawAttributesLoader implements AttributesLoader {
	private int resourceId = 0;

	public RawAttributesLoader(Context context, AttributeSet attrs) {
		AttributeSetReader reader = new AttributeSetReader(context, attrs);

		// Only the first "file" attribute counts. Without one, resourceId stays 0, and load() then
		// fails to open and only logs it.
		for (int i = 0; i < reader.getAttributeCount(); ++i) {
			String name = reader.getAttributeName(i);
			if (name.equals("file")) {
				resourceId = reader.getAttributeResourceValue(i, 0);
				break;
			}
		}
	}

	@Override
	public void load(Context context) {
		try {
			InputStream is = context.getResources().openRawResource(resourceId);
			// A parse failure is logged separately from an open failure, and the stream is still
			// closed afterwards.
			try {
				Preferences.importPreferences(is);
			} catch (Exception e) {
				if (Tracer.isLoggable("RawAttributesLoader", Log.WARN)) {
					Tracer.w(
							"RawAttributesLoader",
							"importPreferences(" + resourceId + ")",
							e
							);
				}
			}
			is.close();
		} catch (Exception e) {
			if (Tracer.isLoggable("RawAttributesLoader", Log.WARN)) {
				Tracer.w("RawAttributesLoader", "load(" + resourceId + ")", e);
			}
		}
	}

}
