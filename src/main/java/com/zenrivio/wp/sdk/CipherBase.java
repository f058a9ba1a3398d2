package com.zenrivio.wp.sdk;

/**
 * Host class for supported obfuscation methods.
 * <br>
 * Override this class to implement obfuscation of all information sent via urlCheck API.
 * <p>
 * Real obfuscator must provide a proper implementation of {@link #getHeader()} and {@link #apply(byte[])} methods
 */
class CipherBase {
    public CipherBase() {
    }

    /**
     * Get the obfuscator header
     * @return obfuscator header as a character array.
     */
    public char[] getHeader() {
        final String s = "";
        return s.toCharArray();
    }

    /**
     * Obfuscates the given byte array
     * @param buffer The byte array containing the unobfuscated data.
     * <br><bold>This will be also used to set the result of obfuscation.</bold>
     */
    public void apply(byte buffer[]) {
    }
}
