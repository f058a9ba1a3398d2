/*
 * Empty class that declares no fields or methods.
 */
package com.zenrivio.vsmandroid;

class Placeholder {
}
