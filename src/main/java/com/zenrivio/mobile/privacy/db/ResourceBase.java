/*
 * Keeps a Context and looks up a string resource id by name in that context's package;
 * getIdentifier returns 0 when no resource matches.
 */
package com.zenrivio.mobile.privacy.db;

import android.content.Context;

abstract class ResourceBase {
	public Context context = null;

	public ResourceBase(Context context) {
		this.context = context;
	}

	int getStringResourceId(String name) {
		return context.getResources().getIdentifier(name, "string", //$NON-NLS-1$ //$NON-NLS-2$
				context.getPackageName());
	}
}
