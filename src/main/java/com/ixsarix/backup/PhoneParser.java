/*
 * Parses a vCard phone property into a LabeledValue appended to the contact's phones, passing the
 * value through the contact's normalizePhoneNumber first. The type comes from the parameters in
 * order, and some parameters combine with an earlier one.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class PhoneParser implements VCardPropertyHandler {
    final Contact contact;

    PhoneParser(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        String label = null;
        // Type 7 is kept when no recognised parameter appears.
        int type = 7;
        boolean preferred = false;
        for (String p : param) {
            if (p.equalsIgnoreCase("HOME") || p.equalsIgnoreCase("VOICE")) {
                // HOME or VOICE does not override an earlier FAX, so FAX then HOME stays type 5.
                if (type != 5) {
                    type = 1;
                }
            } else if (p.equalsIgnoreCase("WORK")) {
                // WORK and FAX combine to 4 in either order: WORK then FAX goes 3 to 4, and FAX
                // then WORK goes 5 to 4. CELL, PAGER and LABEL overwrite whatever came before.
                if (type == 5) {
                    type = 4;
                } else {
                    type = 3;
                }
            } else if (p.equalsIgnoreCase("CELL")) {
                type = 2;
            } else if (p.equalsIgnoreCase("FAX")) {
                if (type == 3) {
                    type = 4;
                } else {
                    type = 5;
                }
            } else if (p.equalsIgnoreCase("PAGER")) {
                type = 6;
            } else if (p.equalsIgnoreCase("PREF")) {
                preferred = true;
            } else {
                String[] a = StringUtils.split(p, "=");
                if (a.length > 1 && a[0].equalsIgnoreCase("LABEL")) {
                    label = a[1];
                    type = 0;
                }
            }
        }
        contact.phones.add(new LabeledValue(type, contact.normalizePhoneNumber(vCardLine), preferred, label));
    }
}
