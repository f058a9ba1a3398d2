/*
 * Holds the title view found in the reason layout; it is stored as that layout's tag.
 */
package com.zenrivio.pinmanager;

import android.widget.TextView;

class TitleHolder {
    TextView titleView;
}
