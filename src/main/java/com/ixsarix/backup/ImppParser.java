/*
 * Parses an instant-messaging property into a LabeledValue added to the contact's imAccounts. The
 * protocol from the PROTO parameter is set on the value after it is built.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class ImppParser implements VCardPropertyHandler {
    final Contact contact;

    ImppParser(Contact contact) {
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
                // Unlike in the email parser, LABEL does not change the type here, so WORK with
                // LABEL=x stays type 2 with label x. Without a PROTO parameter, protocol stays
                // null.
                if (s.length > 1) {
                    if (s[0].equalsIgnoreCase("PROTO")) {
                        protocol = s[1];
                    } else if (s[0].equalsIgnoreCase("LABEL")) {
                        label = s[1];
                    }
                }
            }
        }
        LabeledValue lv = new LabeledValue(type, vCardLine, preferred, label);
        lv.protocol = protocol;
        contact.imAccounts.add(lv);
    }
}
