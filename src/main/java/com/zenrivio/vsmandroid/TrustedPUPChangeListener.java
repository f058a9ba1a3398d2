/*
 * When the trusted list changes, reloads the list view's items and installs a fresh adapter, so
 * every row is rebuilt from the new data.
 */
package com.zenrivio.vsmandroid;

class TrustedPUPChangeListener implements TrustedPUPManager.OnChangeListener {
  private final TrustedListView listView; 

  TrustedPUPChangeListener(TrustedListView listView) {
    this.listView = listView;
  }
  public void onTrustedPUPChange() {
    listView.loadItems();
    listView.adapter = null;
    listView.adapter = new TrustedListAdapter(listView, listView.getApplicationContext());
    listView.listView.setAdapter(listView.adapter);
  }
}
