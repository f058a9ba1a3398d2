/*
 * Parses a vCard address property into a PostalAddress added to the contact's address list. The
 * address carries a joined display string and, when the value has exactly seven
 * semicolon-separated components, each component as its own field. Parameters set the type,
 * preferred flag and label before the value is read; parameter names are matched ignoring case.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class Contact2AddressParser implements VCard2PropertyHandler {
    final Contact2 contact;

    Contact2AddressParser(Contact2 contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        String label = null;
        // Type 2 is used when no parameter sets one. Parameters apply in order, so LABEL=x then
        // WORK ends as type 2 with label x, while WORK then LABEL=x ends as type 0.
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
        String postofficeAddress = null;
        String extendedAddress = null;
        String streetAddress = null;
        String localityAddress = null;
        String regionAddress = null;
        String postalCodeAddress = null;
        String countryAddress = null;
        String[] addressParts = StringUtils.split(vCardLine, ";");
        StringBuffer addr = new StringBuffer(vCardLine.length());
        // The display string joins only components 2 to 6 with ", ". For example ";;Main
        // St;Town;ST;12345;Land" gives "Main St, Town, ST, 12345, Land". With fewer than three
        // components it stays empty.
        if (addressParts.length > 2) {
            addr.append(addressParts[2]);
            int n = Math.min(7, addressParts.length);
            for (int i = 3; i < n; i++) {
                addr.append(", ").append(addressParts[i]);
            }
            // The separate fields are filled only for exactly seven components; any other count
            // leaves all seven null even though the display string is built. An empty component
            // stays null rather than becoming an empty string.
            if (addressParts.length == 7) {
                if (addressParts[0].length() > 0)
                    postofficeAddress = addressParts[0];
                if (addressParts[1].length() > 0)
                    extendedAddress = addressParts[1];
                if (addressParts[2].length() > 0)
                    streetAddress = addressParts[2];
                if (addressParts[3].length() > 0)
                    localityAddress = addressParts[3];
                if (addressParts[4].length() > 0)
                    regionAddress = addressParts[4];
                if (addressParts[5].length() > 0)
                    postalCodeAddress = addressParts[5];
                if (addressParts[6].length() > 0)
                    countryAddress = addressParts[6];
            }
        }
        String formattedAdr = addr.toString();
        contact.addresses.add(new PostalAddress(type, formattedAdr, streetAddress, postofficeAddress, extendedAddress,
            localityAddress, regionAddress, postalCodeAddress, countryAddress,
            preferred, label));
    }
}
