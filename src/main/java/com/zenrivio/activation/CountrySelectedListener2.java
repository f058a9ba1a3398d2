/*
 * Applies the country picked in the spinner to the phone entry state. The adapter position gives
 * the dialing code, which is stored with a leading plus and used as the number field's prefix. The
 * country's MCC is saved to the registration policy manager.
 */
package com.zenrivio.activation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.zenrivio.debug.Tracer;
import com.ixsarix.activities.CountriesAdapter;

class CountrySelectedListener2 implements OnItemSelectedListener {

	final PhoneEntryState phoneEntryState;

	CountrySelectedListener2(PhoneEntryState phoneEntryState) {
		super();
		this.phoneEntryState = phoneEntryState;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		CountriesAdapter adapter = (CountriesAdapter) parent.getAdapter();
		// For example, if the adapter returns 44 at position 3, countryCode becomes "+44" and
		// selectedCountryIndex becomes 3.
		this.phoneEntryState.countryCode = "+" + adapter.getCountryCode(position);
		this.phoneEntryState.selectedCountryIndex = position;
		Tracer.d("PhoneEntryState", "Pos =  " + position);
		Tracer.d("PhoneEntryState",
				adapter.getItem(position) + " " + this.phoneEntryState.countryCode);
		// The prefix update is skipped while the number field doesn't exist yet, but the MCC below
		// is still saved.
		if (this.phoneEntryState.numberEditText != null) {
			this.phoneEntryState.numberEditText
					.setPrefixText(this.phoneEntryState.countryCode);
		}

		this.phoneEntryState.regPolicyManager.setActivationMCC(adapter.getMCC(position));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// no-op
	}
}
