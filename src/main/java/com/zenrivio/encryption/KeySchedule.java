/*
 * Holds what AesHelper.initKey fills and encrypt and decrypt check: direction (0 encrypt, 1
 * decrypt), key size in bits, hex key text and round keys.
 */
package com.zenrivio.encryption;

class KeySchedule {
	final AesHelper owner;
	public byte direction;
	public int keySize;
	public int rounds;
	public byte[] key;
	public byte[][][] roundKeys;

	/***************************************************************************
	 * \brief KeySchedule.KeySchedule
	 ***************************************************************************
	 * Constructs a new key schedule.
	 **************************************************************************/
	public KeySchedule(AesHelper owner) {
		this.owner = owner;
		direction = 0;
		keySize = 0;
		// 65 bytes holds the 64 hex characters a 256-bit key needs.
		key = new byte[65];
		rounds = -1;
		roundKeys = new byte[15][][];
		
		for (int i = 0; i < 15; i++) {
			roundKeys[i] = new byte[4][];
			for (int j = 0; j < 4; j++)
				roundKeys[i][j] = new byte[8];
		}
	}
}
