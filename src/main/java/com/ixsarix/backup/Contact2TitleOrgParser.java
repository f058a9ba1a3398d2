/*
 * Merges TITLE and ORG properties into OrgTitleRecord entries on the contact, so that a title and
 * a company with the same label, or both with no label, end up in one record. Each property fills
 * the first matching record that still lacks its field; otherwise a new record is appended.
 */
package com.ixsarix.backup;

import com.ixsarix.utils.StringUtils;

import java.util.Vector;

class Contact2TitleOrgParser implements VCard2PropertyHandler {
    final Contact2 contact;

    Contact2TitleOrgParser(Contact2 contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        String label = null;
        // Only LABEL=value parameters are read, and a later LABEL replaces an earlier one.
        for (String p : param) {
            String[] type = StringUtils.split(p, "=");
            if (type[0].equalsIgnoreCase("LABEL") && type.length > 1) {
                label = type[1];
            }
        }
        if (name.equals("TITLE")) {
            boolean found = false;
            for (OrgTitleRecord entry : contact.organizations) {
                // A record matches when both labels are null or both are equal. A record that
                // already holds a title is skipped, so two unlabelled TITLEs give two records.
                if (label == null && entry.label == null || label != null
                    && label.equals(entry.label)) {
                    if (entry.title == null) {
                        found = true;
                        entry.title = vCardLine;
                        break;
                    }
                }
            }
            if (!found) {
                // A new record gets type 1 when unlabelled and type 0 when labelled.
                contact.organizations.add(new OrgTitleRecord(
                    (label == null) ? 1 : 0,
                    vCardLine, null, label));
            }

        } else if (name.equals("ORG")) {
            // Only the first semicolon component of ORG is kept as the company, so "Acme;Sales"
            // stores Acme.
            String[] orgParts = StringUtils.split(vCardLine, ";");
            boolean found = false;
            for (OrgTitleRecord entry : contact.organizations) {
                if (label == null && entry.label == null || label != null
                    && label.equals(entry.label)) {
                    if (entry.company == null) {
                        found = true;
                        entry.company = orgParts[0];
                        break;
                    }
                }
            }
            if (!found) {
                contact.organizations.add(new OrgTitleRecord(
                    (label == null) ? 1 : 0,
                    null, orgParts[0], label));
            }
        }
    }
}
