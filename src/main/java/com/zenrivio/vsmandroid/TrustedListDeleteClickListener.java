/*
 * Turns a click on a row's delete button into an uninstall request. It reads the position tag set
 * by the adapter to find that item's name and package.
 */
package com.zenrivio.vsmandroid;

import android.view.View;

class TrustedListDeleteClickListener implements View.OnClickListener {
  final TrustedListAdapter adapter;

  TrustedListDeleteClickListener(TrustedListAdapter adapter) {
    this.adapter = adapter;
  }
  public void onClick(View v) {
    int position = ((Integer)v.getTag()).intValue();
    adapter.listView.uninstallPackage(adapter.listView.items.get(position).mAppName,
                                      adapter.listView.items.get(position).mPackageName, position);
    
  }
}
