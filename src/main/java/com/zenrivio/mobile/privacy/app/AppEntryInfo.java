/*
 * Plain holder that pairs an entry's type, label, count and flags with its text, badge and icon
 * views; the views stay null until assigned.
 */
package com.zenrivio.mobile.privacy.app;

import android.view.View;
import android.widget.TextView;

class AppEntryInfo {
    int type;

    String label;

    int count;

    int flags;

    TextView textView;

    View badgeView;

    View iconView;

    AppEntryInfo(int type, String label, int count, int flags) {
        this.type = type;
        this.label = label;
        this.count = count;
        this.flags = flags;
    }
}
