package com.ixsarix.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrivio.resources.R$id;
import com.zenrivio.resources.R$layout;
import com.zenrivio.resources.R$string;
import com.zenrivio.wsstorage.FeatureConfig;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.dataStorage.WSFeatureConfig;

/**
 * Declaration order is the order rows appear in the features dialog. Reordering the constants
 * reorders the list.
 */
public enum FeaturesListActivity$FeatureList {
	EVSM(MSSComponentConfig.EVSM, R$string.ws_feature_vsm),
	EAA(MSSComponentConfig.EAppAlert, R$string.ws_menu_appalert),
	ECSF(MSSComponentConfig.ECSF, R$string.ws_menu_csf),
	EBackup(WSFeatureConfig.EMainMenu_BackupData, R$string.ws_feature_br),
	ELock(WSFeatureConfig.EMainMenu_SecurePhone, R$string.ws_feature_lw),
	ELocate(WSFeatureConfig.ETrack_Location, R$string.ws_feature_lt),
	ESA(MSSComponentConfig.ESiteAdvisor, R$string.ws_feature_sa);

	private final FeatureConfig config;
	private final int titleId;

	FeaturesListActivity$FeatureList(FeatureConfig c, int t) {
		config = c;
		titleId = t;
	}
	
	/**
	 * Visibility is decided entirely by the wrapped feature config.
	 */
	public boolean isDisplayed(Context context) {
		return config.isDisplayed(context);
	}
	
	public View createFeatureView(Context context) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no parent, the root layout_ attributes of the item layout are ignored. The caller
        // attaches the view to the list container.
        final View view = inflater.inflate(R$layout.features_list_item, null);
        TextView title = (TextView) view.findViewById(R$id.ws_title);

        if (title != null) {
        	// setText(int) resolves the string resource at display time.
        	title.setText(titleId);
        }
         
        return view;
	}
}
