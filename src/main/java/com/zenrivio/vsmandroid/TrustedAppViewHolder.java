/*
 * Caches one trusted-app row's icon, name, package-name and delete-button views, so the adapter
 * can rebind recycled rows without looking them up again.
 */
package com.zenrivio.vsmandroid;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class TrustedAppViewHolder {
  final TrustedListAdapter  adapter;
  ImageView         icon;
  TextView          appName;
  TextView          packageNameView;
  ImageButton       deleteButton;

  TrustedAppViewHolder(TrustedListAdapter adapter) {
    this.adapter  = adapter;
  }
}
