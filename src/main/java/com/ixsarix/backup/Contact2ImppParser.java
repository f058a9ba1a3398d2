/*
 * Parses an instant-messaging property into a LabeledEntry added to the contact's imAccounts. The
 * protocol from the PROTO parameter is set on the entry after it is built.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class Contact2ImppParser implements VCard2PropertyHandler {
    final Contact2 contact;

    Contact2ImppParser(Contact2 contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        String protocol = null;
        int type = 1;
        String label = null;
        boolean preferred = false;
        for (String p : param) {
            if (p.equalsIgnoreCase("PREF")) {
                preferred = true;
            } else if (p.equalsIgnoreCase("WORK")) {
                type = 2;
            } else {
                String[] s = StringUtils.split(p, "=");
                // Here, unlike in the email parser, LABEL does not change the type, so WORK with
                // LABEL=x stays type 2 with label x. When there is no PROTO parameter, protocol
                // stays null.
                if (s.length > 1) {
                    if (s[0].equalsIgnoreCase("PROTO")) {
                        protocol = s[1];
                    } else if (s[0].equalsIgnoreCase("LABEL")) {
                        label = s[1];
                    }
                }
            }
        }
        LabeledEntry entry = new LabeledEntry(type, vCardLine, preferred, label);
        entry.protocol = protocol;
        contact.imAccounts.add(entry);
    }
}
