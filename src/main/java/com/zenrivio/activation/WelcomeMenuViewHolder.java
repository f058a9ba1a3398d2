/*
 * Caches one welcome menu row's child views; the adapter fills it when the row is inflated and
 * reads it back from the row tag on reuse.
 */
package com.zenrivio.activation;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class WelcomeMenuViewHolder {

    final WelcomeMenuAdapter adapter;
    TextView label;
    TextView subLabel;
    ImageView icon;
    ProgressBar progressBar;
    Button cancelButton;

    WelcomeMenuViewHolder(WelcomeMenuAdapter adapter) {
        this.adapter = adapter;
    }

}
