/*
 * Adapts country entries whose text is a name, then a last comma, then a dial code optionally
 * followed by '#' and an MCC. The list shows only the name, and helper methods pull out the code
 * or MCC at a position. getPositionFromCountryCode searches these parts to find the entry for a
 * dial code and MCC.
 */
package com.ixsarix.activities;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenrivio.debug.Tracer;

public class CountriesAdapter extends ArrayAdapter<CharSequence> {
    public static final String TAG = "CountriesAdapter";

    public CountriesAdapter(Context context, int textViewResourceId, CharSequence[] countries) {
        super(context, textViewResourceId, countries);
    }

    public String getCountryCode(int position) {
        String countryCode = "";
        // "Xland, 12#345" gives "12". An entry without a comma gives "", and one without '#' gives
        // the whole trimmed tail.
        String countryName = (String) super.getItem(position);
        int sepIndex = countryName.lastIndexOf(',');
        if (sepIndex != -1) {
            String codeMcc = countryName.substring(sepIndex + 1).trim();
            sepIndex = codeMcc.lastIndexOf('#');
            if (sepIndex != -1) {
                countryCode = codeMcc.substring(0, sepIndex);
            } else {
                countryCode = codeMcc;
            }
        }
        return countryCode;
    }

    @Override
    public CharSequence getItem(int position) {
        String countryName = (String) super.getItem(position);
        // Drops the last comma and everything after it, so "Xland, 12#345" shows as "Xland".
        int sepIndex = countryName.lastIndexOf(',');
        if (sepIndex != -1) {
            countryName = countryName.substring(0, sepIndex);
        }
        return countryName;
    }

    public String getMCC(int position) {
        String mcc = "";
        String countryName = (String) super.getItem(position);
        int sepIndex = countryName.lastIndexOf(',');
        if (sepIndex != -1) {
            // This tail is not trimmed. Without '#' the MCC is "".
            String codeMcc = countryName.substring(sepIndex + 1);
            sepIndex = codeMcc.lastIndexOf('#');
            if (sepIndex != -1) {
                mcc = codeMcc.substring(sepIndex + 1, codeMcc.length());
            }
        }
        return mcc;

    }

    /**
     * Returns the first entry whose code and MCC both match, otherwise the last entry with the
     * code, or -1 if no entry has it. A null code gives 0. For "+12" with MCC "999" and two "12"
     * entries that have other MCCs, the second entry is returned.
     */
    public int getPositionFromCountryCode(String code, String mccCode) {
        int position = 0;
        int count = getCount();

        if (code != null) {
            Tracer.d(TAG, "CountryCode = " + code + " mcc = " + mccCode);
            if (code.charAt(0) == '+') {
                // Entries store the code without '+', so it is stripped before comparing.
                code = code.substring(1);
            }
            // Last entry with a matching code, used when no MCC matches
            int saveposition = -1;
            for (; position < count; position++) {
                if (getCountryCode(position).equals(code)) {
                    if (getMCC(position).equals(mccCode)) {
                        return position;
                    }
                    saveposition = position;
                }
            }
            position = saveposition;
        }
        return position;
    }
}
