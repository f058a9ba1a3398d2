/*
 * Implemented by the Contact2 parsers; it receives one property's name, parameters and value.
 */
package com.ixsarix.backup;

import java.util.Vector;

interface VCard2PropertyHandler {
    void handleProperty(String name, Vector<String> Values, String vCardLine);
}
