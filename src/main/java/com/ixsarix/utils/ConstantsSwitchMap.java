/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixsarix.utils;

class ConstantsSwitchMap {

}
