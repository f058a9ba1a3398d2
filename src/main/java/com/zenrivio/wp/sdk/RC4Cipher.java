package com.zenrivio.wp.sdk;

/**
 * Implements stream obfuscation for the information sent via urlCheck using RC4 ciphering protocol
 */
class RC4Cipher extends CipherBase {
    private byte[] sbox;
    private byte[] key;
    private int i;
    private int j;

    /**
     * Creates a new RC4Cipher object
     * @param in Key bytes used to scramble the sbox
     * @param len Seed mixed into the key; its bytes are also written inverted at the start of the output
     */
    public RC4Cipher(final byte in[], final int len) {
        int i, j = 0, k;
        sbox = new byte[256];
        key = new byte[4];

        // initialize the sbox
        for (k = 0; k < 256; ++k) {
            sbox[k] = (byte) k;
        }

        final int seed = len;

        key[0] = (byte) (0xFF & ((0xFF << 24) & seed) >> 24);
        key[1] = (byte) (0xFF & ((0xFF << 16) & seed) >> 16);
        key[2] = (byte) (0xFF & ((0xFF << 8) & seed) >> 8);
        key[3] = (byte) (0xFF & seed);

        this.i = 0;
        this.j = 0;
        k = 0;

        // random swap scrabbling
        for (i = 0; i < 0x100; ++i) {
            j = (j + ((in[k] ^ key[i & 3]) & 0xFF) + (sbox[i] & 0xFF)) & 0xFF;
            final byte tmp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = tmp;

            ++k;
            k %= in.length;
        }
    }

    @Override
    public void apply(byte buff[]) {
        for (int k = 4; k < buff.length; ++k) {
            i = (i + 1) & 0xFF;
            j = (j + (sbox[i] & 0xFF)) & 0xFF;
            {
                final byte tmp = sbox[i];
                sbox[i] = sbox[j];
                sbox[j] = tmp;
            }
            final int idx = ((sbox[i] & 0xFF) + (sbox[j] & 0xFF)) & 0xFF;
            final byte b = buff[k];
            buff[k] = (byte) (sbox[idx] ^ b);
        }

        buff[0] = (byte)(~key[0]);
        buff[1] = (byte)(~key[1]);
        buff[2] = (byte)(~key[2]);
        buff[3] = (byte)(~key[3]);
    }

    @Override
    public char[] getHeader() {
        final String header = "0000#";
        return header.toCharArray();
    }
}
