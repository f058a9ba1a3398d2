/*
 * Copies FN, NOTE, BDAY, UID and N, matched by exact case-sensitive name, into the contact's
 * fields. Every one overwrites, so repeated properties keep only the last, NOTE included. Other
 * names are ignored.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class ContactBasicFieldsParser implements VCardPropertyHandler {
    final Contact contact;

    ContactBasicFieldsParser(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        if (name.equals("FN")) {
            contact.fullName = vCardLine;
        } else if (name.equals("NOTE")) {
            contact.note = vCardLine;
        } else if (name.equals("BDAY")) {
            contact.birthday = vCardLine;
        } else if (name.equals("UID")) {
            contact.uid = vCardLine;
        } else if (name.equals("N")) {
            String[] nameParts = StringUtils.split(vCardLine, ";");
            // "Doe;John;Q" sets lastName Doe and firstName John, and further components are
            // ignored. A single component is split on spaces instead: the first word becomes
            // firstName and the second becomes lastName.
            if (nameParts.length >= 2) {
                contact.firstName = nameParts[1];
                contact.lastName = nameParts[0];
            } else {
                nameParts = StringUtils.split(nameParts[0], " ");
                contact.firstName = nameParts[0];
                if (nameParts.length > 1) {
                    contact.lastName = nameParts[1];
                }
            }
        }
    }
}
