/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zenrivio.widgets;

class Placeholder {
}
