/*
 * Process-wide holder that inflates the framework XML resource once into an Inflatable tree.
 * open() then runs each AttributesLoader found at the root or among its direct children.
 * getAttributes() returns Preferences-backed views by node path.
 */
package com.zenrivio.attributes;

import android.content.Context;
import android.util.Log;

import com.zenrivio.debug.Tracer;
import com.zenrivio.inflater.Inflatable;
import com.zenrivio.inflater.InflatableGroup;
import com.zenrivio.inflater.Inflater;
import com.zenrivio.resources.R;

public class AttributesManager {
	private static AttributesManager instance = null;

	private final Context appContext;

	private Inflatable root;

	private AttributesManager(Context context) {
		// The application context is kept rather than the caller's, because the static singleton
		// lives as long as the process.
		appContext = context.getApplicationContext();
		try {
			Inflater inflater = new Inflater(appContext);
			Object obj = inflater
					.inflate(R.xml.framework, null, "framework", "attributes");
			// If inflation fails, the error is logged and root stays null, so open() does nothing.
			root = (Inflatable) obj;
		} catch (Exception e) {
			if (Tracer.isLoggable("AttributesManager", Log.WARN)) {
				Tracer.w("AttributesManager", "Insatncing...", e);
			}
		}
	}

	public static synchronized AttributesManager getInstance(Context context) {
		if (instance == null) {
			instance = new AttributesManager(context);
		}
		return instance;
	}

	public Attributes getAttributes(String uri) {
		return new PreferencesAttributes(uri);
	}

	public void open() {
		if (root != null) {
			if (root instanceof AttributesLoader) {
				((AttributesLoader) root).load(appContext);
			}
			if (root instanceof InflatableGroup) {
				for (Object obj : ((InflatableGroup) root).children()) {
					if (obj instanceof AttributesLoader) {
						((AttributesLoader) obj).load(appContext);
					}
				}
			}
		}
	}
}
