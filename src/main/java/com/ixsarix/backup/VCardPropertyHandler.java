/*
 * Implemented by the Contact parsers; it receives one property's name, parameters and value.
 */
package com.ixsarix.backup;

import java.util.Vector;

interface VCardPropertyHandler {
    void handleProperty(String name, Vector<String> Values, String vCardLine);
}
