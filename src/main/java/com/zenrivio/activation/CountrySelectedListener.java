/*
 * Keeps the email-entry state in step with the country spinner. Each selection stores the
 * position, a dialing prefix built from the adapter's country code, and that country's MCC in the
 * registration policy; clearing the selection changes nothing.
 */
package com.zenrivio.activation;

import android.view.View;
import android.widget.AdapterView;

import com.zenrivio.debug.Tracer;
import com.ixsarix.activities.CountriesAdapter;

class CountrySelectedListener implements AdapterView.OnItemSelectedListener 
{
	final EmailEntryState state;
	
	CountrySelectedListener(EmailEntryState state)
	{
		this.state = state;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) 
	{
		CountriesAdapter adapter = (CountriesAdapter)parent.getAdapter(); 
		// For example, an adapter country code of 44 is stored as the prefix +44, which
		// EmailNextClickListener later passes to the email check.
		state.countryCode = "+" + adapter.getCountryCode(pos);
		state.selectedIndex = pos;
		Tracer.d("EmailEntryState", "Pos =  "+ pos);
		Tracer.d("EmailEntryState", adapter.getItem(pos)+" "+state.countryCode);
		state.regPolicy.setActivationMCC(adapter.getMCC(pos));

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{
	}
}
