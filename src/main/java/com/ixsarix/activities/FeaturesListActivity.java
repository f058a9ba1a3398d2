/*
 * Shows one dialog that promotes a single feature, lists the features currently displayed, and
 * offers buy-now and no-thanks buttons. The feature to headline arrives as an intent extra holding
 * a FeatureItems constant name. getShownFeature2 resolves that name and falls back to EBackup.
 * onCreate asks for dialog 1 only on a fresh start, and onCreateDialog builds it. The title and
 * body text come from the headline FeatureItems entry, and one row is added for each FeatureList
 * entry whose config reports displayed. Button, key and dismiss handling goes to listener objects
 * that receive this activity.
 */
package com.ixsarix.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenrivio.actionbar.ActionBarPluginExclusion;
import com.zenrivio.activityplugins.NotificationsMenuPluginExclusion;
import com.zenrivio.app.AlertDialog;
import com.zenrivio.app.PluginActivity;
import com.zenrivio.debug.Tracer;
import com.zenrivio.resources.R;
import com.zenrivio.wsstorage.StateManager;

import com.zenrivio.wsstorage.FeatureConfig;
import com.zenrivio.wsstorage.MSSComponentConfig;
import com.ixsarix.dataStorage.WSFeatureConfig;
@SuppressWarnings("deprecation")
public class FeaturesListActivity extends PluginActivity implements ActionBarPluginExclusion, NotificationsMenuPluginExclusion {

	/**
	 * Log tag passed to Tracer when the feature extra cannot be resolved.
	 */
	private static String logTag = FeaturesListActivity.class.getSimpleName();
	/**
	 * Intent extra key. Its value must be exactly a FeatureItems constant name such as "ELock", or
	 * the dialog falls back to EBackup.
	 */
	public static String EXTRA_FEATURE = "EXTRA_FEATURE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is added. The shown code sets no content view, so the dialog
		// is all that appears.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On a restore the framework brings back the managed dialog itself, so showing it again
		// here would stack a second copy.
		if (savedInstanceState == null)
			showDialog(1);
	}

	private FeaturesListActivity.FeatureItems getShownFeature2() {
		FeaturesListActivity.FeatureItems result = FeaturesListActivity.FeatureItems.EBackup;
		try {
			Intent intent = getIntent();
			// A missing extra makes valueOf throw on null, and an unknown name throws
			// IllegalArgumentException. Both land in the catch and keep the EBackup default.
			result = FeaturesListActivity.FeatureItems.valueOf(intent.getStringExtra(EXTRA_FEATURE));
		} catch (Exception e) {
			Tracer.e(logTag, "getShownFeature()", e);
		}
		return result;
	}

	/**
	 * Static, so every dialog this class builds shares the same listener instance.
	 */
	private static final DialogInterface.OnKeyListener keyListener = new SearchKeyBlocker();
	
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(StateManager.getInstance(this).getAppName());
		builder.setPositiveButton(R.string.ws_payment_buy_now, 1, new FeaturesBuyClickListener(this));
		builder.setNegativeButton(R.string.ws_btn_no_thanks, 1, new FeaturesFinishClickListener(this));
		
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.features_list, null);
        FeaturesListActivity.FeatureItems feature = getShownFeature2();
        TextView title = (TextView) view.findViewById(R.id.ws_title);
        if (title != null) {
        	title.setText(feature.getTitle(this));
        }
        TextView text = (TextView) view.findViewById(R.id.ws_text);
        if (text != null) {
        	text.setText(feature.getText(this));
        }
        
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.ws_list);
        if (layout != null) {        
	        // Rows follow FeatureList declaration order. Entries whose config is not displayed are
	        // skipped, so the list can end up empty.
	        for (FeaturesListActivity.FeatureList list : FeaturesListActivity.FeatureList.values()) {
	        	if (list.isDisplayed(this)) {
	        		layout.addView(list.createFeatureView(this));
	        	}
	        }
        }
        builder.setView(view);
		Dialog dialog = builder.create();
        // Back can close the dialog, and any dismissal then reaches the dismiss listener set
        // below.
        dialog.setCancelable(true);
        dialog.setOnKeyListener(keyListener);
        dialog.setOnDismissListener(new FeaturesDismissListener(this));
		return dialog;
	}

	/**
	 * Package-visible flag that turns true once onDestroy starts, before the superclass teardown
	 * runs.
	 */
	boolean destroyed = false;
	
	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

    public enum FeatureItems {
	
    	EVSM(R.string.ws_feature_vsm_title, R.string.ws_feature_vsm_text),
    	ECSF(R.string.ws_menu_csf, R.string.ws_menu_csf_sub),
    	EAA(R.string.ws_menu_appalert, R.string.ws_menu_appalert_sub),
    	EBackup(R.string.ws_feature_backup_title, R.string.ws_feature_backup_text),
    	ERestore(R.string.ws_feature_restore_title, R.string.ws_feature_restore_text),
    	EWipe(R.string.ws_feature_wipe_title, R.string.ws_feature_wipe_text),
    	ELock(R.string.ws_feature_lock_title, R.string.ws_feature_lock_text),
    	ESA(R.string.ws_feature_sa_title, R.string.ws_feature_sa_text);
	
    	private final int textId;
    	private final int titleId;
	
    	/**
    	 * Takes the title id first and the text id second, the reverse of the field order above.
    	 */
    	FeatureItems(int t, int txt) {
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

    /**
     * Rows of the feature list. Each pairs a FeatureConfig, which decides whether the row is
     * shown, with the string resource displayed for it.
     */
    public enum FeatureList {
    	EVSM(MSSComponentConfig.EVSM, R.string.ws_feature_vsm),
    	EAA(MSSComponentConfig.EAppAlert, R.string.ws_menu_appalert),
    	ECSF(MSSComponentConfig.ECSF, R.string.ws_menu_csf),
    	EBackup(WSFeatureConfig.EMainMenu_BackupData, R.string.ws_feature_br),
    	ELock(WSFeatureConfig.EMainMenu_SecurePhone, R.string.ws_feature_lw),
    	ELocate(WSFeatureConfig.ETrack_Location, R.string.ws_feature_lt),
    	ESA(MSSComponentConfig.ESiteAdvisor, R.string.ws_feature_sa);

    	private final FeatureConfig config;
    	private final int titleId;

    	FeatureList(FeatureConfig c, int t) {
    		config = c;
    		titleId = t;
    	}
	
    	public boolean isDisplayed(Context context) {
    		return config.isDisplayed(context);
    	}
	
    	public View createFeatureView(Context context) {
    		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the caller's addView supplies the layout parameters.
            final View view = inflater.inflate(R.layout.features_list_item, null);
            TextView title = (TextView) view.findViewById(R.id.ws_title);

            if (title != null) {
            	title.setText(titleId);
            }
         
            return view;
    	}
    }
}
