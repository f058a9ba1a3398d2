/*
 * Declares an empty package-private class with no members.
 */
package com.zenrivio.utils;

class UtilsPlaceholderB {
}
