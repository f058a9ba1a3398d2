/*
 * Status provider that adds nothing to the StatusProvider base class.
 */
package com.zenrivio.vsm.mss;

import com.zenrivio.providers.StatusProvider;

public class MssVsmStatusProvider extends StatusProvider {
}
