/*
 * Sends simple vCard properties, matched by exact case-sensitive name, to fields of the contact.
 * NOTE and URL append to lists, so repeats accumulate; FN, BDAY, UID, N and X-NICKNAME overwrite,
 * so the last occurrence wins. Other names are ignored.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class Contact2BasicFieldsParser implements VCard2PropertyHandler {
    final Contact2 contact;

    Contact2BasicFieldsParser(Contact2 contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        if (name.equals("FN")) {
            contact.fullName = vCardLine;
        } else if (name.equals("NOTE")) {
            contact.notes.add(vCardLine);
        } else if (name.equals("BDAY")) {
            contact.birthday = vCardLine;
        } else if (name.equals("UID")) {
            contact.uid = vCardLine;
        } else if (name.equals("N")) {
            String[] nameParts = StringUtils.split(vCardLine, ";");
            // Structured N puts the family name first, so "Doe;John" sets lastName Doe and
            // firstName John. Middle name, prefix and suffix are read only when there are exactly
            // five components.
            if (nameParts.length >= 2) {
                contact.firstName = nameParts[1];
                contact.lastName = nameParts[0];
                if (nameParts.length == 5) {
                    contact.middleName = nameParts[2];
                    contact.namePrefix = nameParts[3];
                    contact.nameSuffix = nameParts[4];
                }
            } else {
                // With a single component the value is split on spaces: "John Doe" gives firstName
                // John and lastName Doe, and any third word is dropped.
                nameParts = StringUtils.split(nameParts[0], " ");
                contact.firstName = nameParts[0];
                if (nameParts.length > 1) {
                    contact.lastName = nameParts[1];
                }
            }
        } else if (name.equals("X-NICKNAME")) {
            contact.nickname = vCardLine;
        } else if (name.equals("URL")) {
            contact.urls.add(vCardLine);
        }
    }
}
