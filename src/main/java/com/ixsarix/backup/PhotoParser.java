/*
 * Stores a vCard photo property's value as raw bytes on the contact, replacing any photo set
 * earlier.
 */
package com.ixsarix.backup;

import java.util.Vector;

class PhotoParser implements VCardPropertyHandler {
    final Contact contact;

    PhotoParser(Contact contact) {
        this.contact = contact;
    }

    @Override
    public void handleProperty(String name, Vector<String> param, String vCardLine) {
        // URL photos are detected but not handled differently
        int photoType = 0;
        //fill in the photo
        contact.photo = new byte[vCardLine.length()];
        // Each char is cast to byte, which keeps only its low eight bits, so the array holds one
        // byte per character.
        for (int i = 0; i < contact.photo.length; i++) {
            contact.photo[i] = (byte) vCardLine.charAt(i);
        }
        for (String p : param) {
            if (p.equalsIgnoreCase("VALUE=URL")) {
                photoType = 1;
            }
        }
    }
}
