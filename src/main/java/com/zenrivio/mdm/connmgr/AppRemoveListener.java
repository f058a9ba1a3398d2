/*
 * Callback that receives the package name of each removed app.
 */
package com.zenrivio.mdm.connmgr;

interface AppRemoveListener {
    void onAppRemoved(String pkgName);
}
