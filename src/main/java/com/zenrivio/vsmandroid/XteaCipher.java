/*
 * Encrypts a byte array in place, eight bytes per block, by mixing two four-byte words with four
 * key words over 18 rounds. Words are read and written in the platform's native byte order, so the
 * output depends on that order.
 */
package com.zenrivio.vsmandroid;

import java.nio.ByteOrder;

class XteaCipher {
  /**
   * Reads four bytes at offset as one word. On little-endian platforms the least significant byte
   * comes first; otherwise the most significant byte comes first.
   */
  private static long readWord(byte[] data, int offset) {
    long  result  = 0;
    if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
      result = (long)(data[offset] & 0x0ff);
      result |= (long)(data[++offset] << 8);
      result |= (long)(data[++offset] << 16);
      result |= (long)(data[++offset] << 24);
    }
    else {
      result = (long)(data[offset] << 24);
      result |= (long)(data[++offset] << 16);
      result |= (long)(data[++offset] << 8);
      result |= (long)(data[++offset]);
    }
    return result;
  }
  private static void encryptBlock(long[] plain, long[] cypher, long[] key) {
    long          y       = plain[0];
    long          z       = plain[1];
    long          sum     = 0;
    long          delta   = 537266469L;
    long          n       = 18L;

    // Each of the 18 rounds adds delta to sum, updates y from z, then updates z from the new y,
    // using key words 0 to 3.
    while (n-- > 0){
      sum += delta;
      y += (z << 4) + (key[0] ^ z) + (z << 5 ^ sum) + key[1];
      z += (y << 4) + (key[2] ^ y) + (y << 5 ^ sum) + key[3];
    }
    cypher[0] = y;
    cypher[1] = z;
  }
  private static byte[] toBytes(long data) {
    byte[] result = new byte[4];
    if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
      result[0] = (byte)(data & 0xFF);
      result[1] = (byte)((data >> 8) & 0xFF);
      result[2] = (byte)((data >> 16) & 0xFF);
      result[3] = (byte)((data >> 24) & 0xFF);
    }
    else {
      result[0] = (byte)((data >> 24) & 0xFF);
      result[1] = (byte)((data >> 16) & 0xFF);
      result[2] = (byte)((data >> 8) & 0xFF);
      result[3] = (byte)(data & 0xFF);
    }
    return result;
  }
  /**
   * The key must supply at least 16 bytes, because encryptBlock reads key words 0 to 3. Null data
   * or a null key returns null.
   */
  public static byte[] encrypt(byte[] data, byte[] key) {
    byte[]  result  = data;
    if (data == null || key == null)
      result = null;
    else {
      long[]  plainWords  = new long[2];
      long[]  cypherWords = new long[2];
      long[]  keyWords    = new long[key.length / 4];
      for (int keyIndex = 0; keyIndex < keyWords.length; ++keyIndex) {
        keyWords[keyIndex] = readWord(key, keyIndex * 4);
      }
      // Blocks are processed from last to first. With 20 bytes, offsets 8 and 0 are encrypted and
      // bytes 16 to 19 stay unchanged. The returned array is data itself.
      for (int dataIndex = data.length / 8; dataIndex-- > 0;) {
        int   offset  = dataIndex * 8;
        plainWords[0] = readWord(data, offset);
        plainWords[1] = readWord(data, offset + 4);
        encryptBlock(plainWords, cypherWords, keyWords);
        System.arraycopy(toBytes(cypherWords[0]), 0, data, offset, 4);
        System.arraycopy(toBytes(cypherWords[1]), 0, data, offset + 4, 4);
      }
    }
    return result;
  }
}
