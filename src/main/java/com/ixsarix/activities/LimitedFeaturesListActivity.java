/*
 * Shows a static screen listing features, each as a row in the features_limited layout. After the
 * layout is set, each row id is passed with its FeatureConfig to removeFeatureIfRequired. That
 * method hides rows whose config is not displayed and marks the rest with a tick when enabled or a
 * cross when not.
 */
package com.ixsarix.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenrivio.mss.ui.MMSBaseActivity;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.FeatureConfig;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.dataStorage.PolicyManager;
import com.ixsarix.dataStorage.WSFeatureConfig;

public class LimitedFeaturesListActivity extends MMSBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setTitle(PolicyManager.getInstance(getApplicationContext()).getAppName());
		setContentView(R.layout.features_limited);
		
		// The content view must already be set, since each call looks its row up by id.
		removeFeatureIfRequired(R.id.BackupLayout, WSFeatureConfig.EMainMenu_BackupData);
		removeFeatureIfRequired(R.id.AALayout, MSSComponentConfig.EAppAlert);
		removeFeatureIfRequired(R.id.VSMLayout, MSSComponentConfig.EVSM);
		removeFeatureIfRequired(R.id.CSFLayout, MSSComponentConfig.ECSF);
		removeFeatureIfRequired(R.id.RestoreLayout, WSFeatureConfig.EMainMenu_Restore);
		removeFeatureIfRequired(R.id.UploadMediaLayout, WSFeatureConfig.EMainMenu_UploadMedia);
		removeFeatureIfRequired(R.id.LocateLayout, WSFeatureConfig.ETrack_Location);
		removeFeatureIfRequired(R.id.TrackLayout, WSFeatureConfig.ETrack_SIM);
		removeFeatureIfRequired(R.id.LockLayout, WSFeatureConfig.ELock_Device);
		removeFeatureIfRequired(R.id.WipeLayout, WSFeatureConfig.EMainMenu_SecurePhone);
		removeFeatureIfRequired(R.id.SALayout, MSSComponentConfig.ESiteAdvisor);
		
	}
	
	/**
	 * Precondition: id must name a view in the current layout, and any displayed row must contain
	 * a FeatureImage view. Example: a config that is displayed but not enabled leaves the row
	 * visible with the cross drawable.
	 */
	public void removeFeatureIfRequired (int id, FeatureConfig config)
	{
		View v = findViewById(id);
		
		if (!config.isDisplayed(getApplicationContext()))
		{			
			// GONE rather than INVISIBLE, so the hidden row takes no space.
			v.setVisibility(View.GONE);
		}
		else
		{
			ImageView ivFeature = (ImageView)v.findViewById(R.id.FeatureImage);
			if (config.isEnabled(getApplicationContext()))
			{
				ivFeature.setImageResource(R.drawable.ws_feature_tick);
			}
			else
			{
				ivFeature.setImageResource(R.drawable.ws_feature_cross);
			}
		}			
	}
}
