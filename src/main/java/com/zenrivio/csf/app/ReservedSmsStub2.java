/*
 * Declares an empty package-private class with no fields or methods of its own.
 */
package com.zenrivio.csf.app;

class ReservedSmsStub2 {	
}
