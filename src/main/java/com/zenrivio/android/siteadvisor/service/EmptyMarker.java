/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.zenrivio.android.siteadvisor.service;

class EmptyMarker {
}
