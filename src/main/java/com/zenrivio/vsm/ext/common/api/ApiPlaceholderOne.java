/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenrivio.vsm.ext.common.api;

class ApiPlaceholderOne {
}
