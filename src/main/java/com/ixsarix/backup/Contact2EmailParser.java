/*
 * Parses a vCard email property into a LabeledEntry appended to the contact's email list, storing
 * the value as given.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class Contact2EmailParser implements VCard2PropertyHandler {
    final Contact2 contact;

    Contact2EmailParser(Contact2 contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        String label = null;
        // Type starts at 1, WORK sets 2, and LABEL=x sets 0 and keeps x. Other bare parameters
        // such as HOME leave the type unchanged, and PREF is matched ignoring case.
        int type = 1;
        boolean preferred = false;
        for (String p : param) {
            if (p.equalsIgnoreCase("PREF")) {
                preferred = true;
            } else if (p.equalsIgnoreCase("WORK")) {
                type = 2;
            } else {
                String[] s = StringUtils.split(p, "=");
                if (s.length > 1 && s[0].equalsIgnoreCase("LABEL")) {
                    label = s[1];
                    type = 0;
                }
            }
        }
        contact.emails.add(new LabeledEntry(type, vCardLine, preferred, label));
    }
}
