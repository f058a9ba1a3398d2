/*
 * Plain mutable record tied to the data management activity. A new one starts with zero timestamp
 * and weight, an empty label, a null note and index -1.
 */
package com.ixsarix.activities;

class ManageDataRecord {
    final ManageDataMenuActivity activity;

    long timestamp;
    int index;
    String label;
    double weight;
    String note;

    ManageDataRecord(ManageDataMenuActivity activity) {
        this.activity = activity;
        timestamp = 0;
        index = -1;
        label = "";
        weight = 0;
        note = null;
    }
}
