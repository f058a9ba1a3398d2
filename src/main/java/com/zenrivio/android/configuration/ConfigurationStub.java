/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.zenrivio.android.configuration;

class ConfigurationStub {
}
