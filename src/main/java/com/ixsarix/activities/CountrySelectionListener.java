/*
 * Handles selections in the buddy list's country picker. For the chosen position it reads the
 * country code and MCC from the CountriesAdapter. It stores the dialing code and position on the
 * buddy adapter and saves the MCC in the policy manager. It then sets the number field's prefix
 * from the saved MCC.
 */
package com.ixsarix.activities;

import android.view.View;
import android.widget.AdapterView;

import com.ixsarix.utils.DebugUtils;
import com.ixsarix.utils.PhoneUtils;

class CountrySelectionListener implements AdapterView.OnItemSelectedListener {
    final BuddyListAdapter adapter;

    CountrySelectionListener(BuddyListAdapter _adapter) {
        this.adapter = _adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
        CountriesAdapter adp = (CountriesAdapter) parent.getAdapter();
        // Prepends a plus sign to the adapter's code: for example, a country code of 44 is stored
        // as "+44".
        adapter.countryCode = "+" + adp.getCountryCode(pos);
        adapter.selectedPosition = pos;
        DebugUtils.DebugLog("BuddyListAdapter", "Pos =  " + pos);
        DebugUtils.DebugLog("BuddyListAdapter", adp.getItem(pos) + " "
                + adapter.countryCode);
        //setting the MCC code for the current selected country
        adapter.policyManager.setActivationMCC((adp).getMCC(pos));
        // The prefix comes from the saved MCC, not from countryCode, so it relies on
        // setActivationMCC above running first.
        adapter.numberEdit
                .setPrefixText("+"
                        + PhoneUtils.getCountryCodeFromMCC(adapter.policyManager
                                .getActivationMCC()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do
    }
}
