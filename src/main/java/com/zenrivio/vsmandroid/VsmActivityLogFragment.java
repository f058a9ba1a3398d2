/*
 * Adds a menu entry that opens the activity log: it takes its title, icon and order from
 * resources, reuses the order value as the item id, and on selection starts the internal log
 * intent and reports the action as handled.
 */
package com.zenrivio.vsmandroid;

import android.app.Activity;
import android.content.Intent;

import com.zenrivio.app.InternalIntent;
import com.zenrivio.fragment.toolkit.MenuFragment;
import com.zenrivio.resources.R;
/**
 * The Class VsmActivityLogFragment.
 */
public class VsmActivityLogFragment extends MenuFragment {

	/** {@inheritDoc} */
	@Override
	protected void onInitializeAttributes(Activity activity) {
		super.onInitializeAttributes(activity);

		mAttrTitle = activity.getText(R.string.vsm_str_menu_item_log);
		mAttrIcon = R.drawable.vsm_menuitem_log;
		mAttrOrder = activity.getResources().getInteger(R.integer.menu_vsm_log);
		mAttrItemId = mAttrOrder;
	}

	/** {@inheritDoc} */
	@Override
	protected boolean takeAction() {
		Intent i = InternalIntent.get(getActivity(), "mcafee.intent.action.vsm.log");
		startActivity(i);
		return true;
	}
}
