/*
 * Turns one vCard address property into a single display string and adds it, with its type,
 * preferred flag and optional label, to the contact's address list. The parameters are scanned
 * first to choose the type, then the value is split on semicolons and its components are joined.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class AddressParser implements VCardPropertyHandler {
    final Contact contact;

    AddressParser(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        String label = null;
        // Type 2 is used when no parameter sets one. A later parameter overrides an earlier one,
        // so LABEL=x followed by HOME ends as type 1 with label x kept.
        int type = 2;
        boolean preferred = false;
        for (String p : param) {
            if (p.equalsIgnoreCase("WORK")) {
                type = 2;
            } else if (p.equalsIgnoreCase("HOME")) {
                type = 1;
            } else if (p.equalsIgnoreCase("PREF")) {
                preferred = true;
            } else {
                String[] s = StringUtils.split(p, "=");
                if (s.length > 1 && s[0].equalsIgnoreCase("LABEL")) {
                    label = s[1];
                    type = 0;
                }
            }
        }
        String[] addressParts = StringUtils.split(vCardLine, ";");
        StringBuffer addr = new StringBuffer(vCardLine.length());
        // Only components 2 to 6 are joined: ";;Main St;Town;ST;12345;Land" gives "Main St, Town,
        // ST, 12345, Land". Fewer than three components give an empty string.
        if (addressParts.length > 2) {
            addr.append(addressParts[2]);
            int n = Math.min(7, addressParts.length);
            for (int i = 3; i < n; i++) {
                addr.append(", ").append(addressParts[i]);
            }
        }
        String formattedAdr = addr.toString();
        contact.addresses.add(new LabeledValue(type, formattedAdr, preferred, label));
    }
}
