/*
 * Models one privacy category and turns its catid into a localized label and description by
 * building resource names such as aa_privacygrouplab_location. With no Context, both methods fall
 * back to the raw catid.
 */
package com.zenrivio.mobile.privacy.db;

import android.content.Context;

public class AppCategory extends ResourceBase {
	public static final String LOCATION = "mcafee.privacy.LOCATION";

	public static final String COMMUNICATION = "mcafee.privacy.COMMUNICATION";

	public static final String CONTACTS = "mcafee.privacy.CONTACTS";

	public static final String ACCOUNTS = "mcafee.privacy.ACCOUNTS";

	public static final String CALENDAR = "mcafee.privacy.CALENDAR";

	public static final String DEVICE = "mcafee.privacy.DEVICE";

	public int _id = 0;
	public String catid = null;
	public boolean issensitive = false;
	public float trustrank = 0.0f;

	public AppCategory(Context context) {
		super(context);
	}

	public String getCategoryDescription() {
		String result;
		if (context == null) {
			result = catid;
		} else {
			result = context.getResources()
					.getString(getStringResourceId("aa_privacygroupdesc_" + getResourceId())); // $NON-NLS-1$			
		}
		return result;
	}

	public String getCategoryName() {
		String result;
		if (context == null) {
			result = catid;
		} else {
			result = context.getResources()
					.getString(getStringResourceId("aa_privacygrouplab_" + getResourceId())); // $NON-NLS-1$			
		}
		return result;
	}

	/**
	 * Takes the text after the last dot of catid, or the whole catid when it has no dot, and
	 * lowercases it in the root locale so lookups don't vary with device language. For the
	 * LOCATION constant this gives location, and a null catid gives unknown_category.
	 */
	protected String getResourceId() {
		String result = null;
		if (catid != null) {
			result = catid.substring(catid.lastIndexOf(".") + 1); //$NON-NLS-1$
		}
		if (result == null) {
			result = "unknown_category"; //$NON-NLS-1$
		}
		result = result.toLowerCase(java.util.Locale.ROOT);
		return result;
	}
}
