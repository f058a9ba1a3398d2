/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.zenrivio.vsmandroid;

class EmptyHolder {
    EmptyHolder() {
        super();
    }
}
