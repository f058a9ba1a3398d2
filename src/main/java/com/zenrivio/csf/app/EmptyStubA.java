/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zenrivio.csf.app;

class EmptyStubA {

}
