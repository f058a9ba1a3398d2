package com.zenrivio.vsmandroid;

/**
 * Empty class; it declares no fields or methods.
 */
class UnusedMarker {
}
