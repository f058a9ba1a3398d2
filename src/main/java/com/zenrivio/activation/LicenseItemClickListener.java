/*
 * When a license row is tapped, the adapter records that row as the selected position and the Next
 * button is enabled, so Next is not usable until a row has been picked.
 */
package com.zenrivio.activation;

import android.view.View;
import android.widget.AdapterView;

import com.zenrivio.resources.R;

class LicenseItemClickListener implements AdapterView.OnItemClickListener 
{
	final LicensesState state;
	
	LicenseItemClickListener(LicensesState state)
	{
		this.state = state;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) 
	{
		state.licenseAdapter.setSelectedPosition(pos);
		state.activity.findViewById(R.id.ActivationButtonNext).setEnabled(true);
	}
}
