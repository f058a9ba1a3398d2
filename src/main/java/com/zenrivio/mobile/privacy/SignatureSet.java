/*
 * Holds parallel arrays of asset file names and the signatures read from them, plus the
 * PackageData that owns them.
 */
package com.zenrivio.mobile.privacy;

import android.content.pm.Signature;

class SignatureSet {
    final PackageData owner;
    SignatureSet(PackageData owner) {
        this.owner = owner;
    }
    public Signature[] signatures;
    public String[] names; 
}
