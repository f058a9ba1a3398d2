package com.ixsarix.activities;

import android.content.Context;

import com.zenrivio.resources.R$string;

/**
 * The constant names form the contract for EXTRA_FEATURE. The extra is resolved with valueOf, so
 * renaming a constant breaks callers that pass the old name.
 */
public enum FeaturesListActivity$FeatureItems {
	
	EVSM(R$string.ws_feature_vsm_title, R$string.ws_feature_vsm_text),
	ECSF(R$string.ws_menu_csf, R$string.ws_menu_csf_sub),
	EAA(R$string.ws_menu_appalert, R$string.ws_menu_appalert_sub),
	EBackup(R$string.ws_feature_backup_title, R$string.ws_feature_backup_text),
	ERestore(R$string.ws_feature_restore_title, R$string.ws_feature_restore_text),
	EWipe(R$string.ws_feature_wipe_title, R$string.ws_feature_wipe_text),
	ELock(R$string.ws_feature_lock_title, R$string.ws_feature_lock_text),
	ESA(R$string.ws_feature_sa_title, R$string.ws_feature_sa_text);
	
	private final int textId;
	private final int titleId;
	
	/**
	 * The title comes first and the text second. The fields are declared in the opposite order.
	 */
	FeaturesListActivity$FeatureItems(int t, int txt) {
		titleId = t;
		textId = txt;
	}

	public String getTitle(Context context) {
		return context.getString(titleId);
	}
	
	public String getText(Context context) {
		return context.getString(textId);
	}
}
