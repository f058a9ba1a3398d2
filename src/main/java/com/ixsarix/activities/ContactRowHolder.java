/*
 * Caches the three child views of a contact row so they are not looked up again.
 */
package com.ixsarix.activities;

import android.widget.CheckBox;
import android.widget.TextView;

class ContactRowHolder
{
    TextView nameView;
    TextView numberView;
    CheckBox checkBox;
}
