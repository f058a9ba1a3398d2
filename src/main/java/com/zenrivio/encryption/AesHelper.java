package com.zenrivio.encryption;

import com.zenrivio.debug.Tracer;

class AesHelper {
	/***************************************************************************
	 * \brief AesHelper.setModeAndIv
	 ***************************************************************************
	 * Sets the encryption mode.
	 * <p>
	 * @param mCipher cipher state
	 * @param mode byte
	 * @param iv byte[]
	 * @return int 1 = OK, -4 = bad mode, -7 = bad IV char
	 **************************************************************************/
	static int setModeAndIv(CipherState mCipher, byte mode, byte[] iv) {
		// 1 = ECB, 2 = CBC, 3 = OFB
		if (mode == 1 ||
			mode == 2 ||
			mode == 3) {
			mCipher.mode = mode;
		} else {
			return -4;
		}

		if (iv != null) {
			for (int i = 0; i < (mCipher.length/8); i++) {
				int c = ((int)iv[2*i]) & 0xff;

				if (c >= 0x30 && c <= 0x39) {
					c = c - 0x30;		// 0 - 9
					c = (c & 0x0f) << 4;
				} else if (c >= 0x61 && c <= 0x66) {
					c = c - 0x61 + 10;	// a - f
					c = (c & 0x0f) << 4;
				} else if (c >= 0x41 && c <= 0x46) {
					c = c - 0x41 + 10;	// A - F
					c = (c & 0x0f) << 4;
				} else {
					return -7;
				}

				int d = ((int)iv[2*i+1]) & 0xff;

				if (d >= 0x30 && d <= 0x39) {
					d = d - 0x30;		// 0 - 9
					mCipher.data[i] = (byte)(c ^ (d & 0x0f));
				} else if (d >= 0x61 && d <= 0x66) {
					d = d - 0x61 + 10;	// a - f
					mCipher.data[i] = (byte)(c ^ (d & 0x0f));
				} else if (d >= 0x41 && d <= 0x46) {
					d = d - 0x41 + 10;	// A - F
					mCipher.data[i] = (byte)(c ^ (d & 0x0f));
				} else {
					return -7;
				}
			}
		} else {
			for (int i = 0; i < (mCipher.length/8); i++)
				mCipher.data[i] = 0;
		}

		return 1;
	}

	/***************************************************************************
	 * \brief AesHelper.encrypt
	 ***************************************************************************
	 * Encrypts one or more data blocks.
	 * <p>
	 * @param mCipher cipher state
	 * @param mSchedule key schedule
	 * @param source byte[]
	 * @param length int, in bits
	 * @param target byte[]
	 * @return int >= 0 - bits processed, -2 - bad key schedule, -5 - bad cipher
	 * @throws Exception on any error
	 **************************************************************************/
	static int encrypt(CipherState mCipher, KeySchedule mSchedule, byte[] source, int length, byte[] target) throws Exception {
		byte[][] cipherState = {new byte[8], new byte[8], new byte[8], new byte[8]};

		// direction 0 = encrypt
		if (mSchedule == null || mSchedule.direction != 0
				|| (mSchedule.keySize != 128
					&& mSchedule.keySize != 192
					&& mSchedule.keySize != 256)) {
			return -2;
		}

		if (mCipher == null 
				|| (mCipher.mode != 1 && mCipher.mode != 2 && mCipher.mode != 3) 
				|| (mCipher.length != 128 && mCipher.length != 192 && mCipher.length != 256)) {
			return -5;
		}

		int nLenInBlocks = length/mCipher.length;

		switch (mCipher.mode) {
		// Electonic codebook mode
		case 1:
			for (int j = 0; j < nLenInBlocks; j++) {
				for (int i = 0; i < mCipher.length/32; i++) {
					for (int k = 0; k < 4; k++) {
						cipherState[k][i] = (byte)(source[mCipher.length/8*j+4*i+k]&0xff);
					}
				}

				RijndaelCore.encryptBlock(cipherState, mSchedule.keySize, mCipher.length, mSchedule.roundKeys);

				for (int i = 0; i < mCipher.length/32; i++)
					for (int k = 0; k < 4; k++) {
						target[mCipher.length/8*j+4*i+k] = cipherState[k][i];
					}
			}
			break;
			// Cipher block chaining mode
		case 2:
			for (int i = 0; i < mCipher.length/32; i++)
				for (int k = 0; k < 4; k++) {
					cipherState[k][i] = (byte)(mCipher.data[4*i+k]&0xff);
				}

			for (int j = 0; j < nLenInBlocks; j++) {
				for (int i = 0; i < mCipher.length/32; i++)
					for (int k = 0; k < 4; k++) {
						cipherState[k][i] ^= (byte)(source[mCipher.length/8*j+4*i+k]&0xff);
					}

				RijndaelCore.encryptBlock(cipherState, mSchedule.keySize, mCipher.length, mSchedule.roundKeys);

				for (int i = 0; i < mCipher.length/32; i++)
					for (int k = 0; k < 4; k++) {
						target[mCipher.length/8*j+4*i+k] = cipherState[k][i];
					}
			}
			break;
		default:
			return -5;
		}

		return mCipher.length * nLenInBlocks;
	}

	/***************************************************************************
	 * \brief AesHelper.initKey
	 ***************************************************************************
	 * Expands the given Rijndael key into a key schedule.
	 * <p>
	 * @param mSchedule key schedule
	 * @param direction byte
	 * @param length int
	 * @param key String
	 * @return int 1 = OK, -1 = bad direction, -2 = bad key size, -3 - bad key schedule
	 * @throws Exception on any error
	 **************************************************************************/
	static int initKey(KeySchedule mSchedule, byte direction, int length, String key) throws Exception {
		byte[][] expKey = {new byte[8], new byte[8], new byte[8], new byte[8]};

		if (mSchedule == null) 
			return -3;

		// 0 = encrypt, 1 = decrypt
		if (direction != 0 && direction != 1) {
			return -1;
		}
		mSchedule.direction = direction;

		if (length != 128 && length != 192 && length != 256) {
			return -2;
		}
		mSchedule.keySize = length;

		// copy key if there is key
		if (key != null && key.trim().length() > 0)
			mSchedule.key = key.getBytes();

		for (int i = 0; i < (mSchedule.keySize/8); i++) {
			int c = ((int)mSchedule.key[2*i]) & 0xff;

			if (c >= 0x30 && c <= 0x39) {
				c = c - 0x30;		// 0 - 9
				c = (c & 0x0f) << 4;
			} else if (c >= 0x61 && c <= 0x66) {
				c = c - 0x61 + 10;	// a - f
				c = (c & 0x0f) << 4;
			} else if (c >= 0x41 && c <= 0x46) {
				c = c - 0x41 + 10;	// A - F
				c = (c & 0x0f) << 4;
			} else {
				return -2;
			}

			int d = ((int)mSchedule.key[2*i+1]) & 0xff;

			if (d >= 0x30 && d <= 0x39) {
				d = d - 0x30;		// 0 - 9
				expKey[i%4][i/4] = (byte)(c ^ (d & 0x0f));
			} else if (d >= 0x61 && d <= 0x66) {
				d = d - 0x61 + 10;	// a - f
				expKey[i%4][i/4] = (byte)(c ^ (d & 0x0f));
			} else if (d >= 0x41 && d <= 0x46) {
				d = d - 0x41 + 10;	// A - F
				expKey[i%4][i/4] = (byte)(c ^ (d & 0x0f));
			} else {
				return -2;
			}
		}

		RijndaelCore.expandKey(expKey, mSchedule.keySize, mSchedule.rounds, mSchedule.roundKeys);
		return 1;
	}

	/***************************************************************************
	 * \brief AesHelper.decrypt
	 ***************************************************************************
	 * Decrypts one or more data blocks.
	 * <p>
	 * @param mCipher cipher state
	 * @param mSchedule key schedule
	 * @param source byte[]
	 * @param length int, in bits
	 * @param target byte[]
	 * @return int >= 0 - bits processed, -2 - bad key schedule, -5 - bad cipher
	 * @throws Exception on any error
	 **************************************************************************/
	static int decrypt(CipherState mCipher, KeySchedule mSchedule, byte[] source, int length, byte[] target) throws Exception {
		byte[][] cipherState = {new byte[8], new byte[8], new byte[8], new byte[8]};

		if (mCipher == null || mSchedule == null || 
				(mSchedule.direction == 0) || (mCipher.length != mSchedule.rounds)) {
			return -5;
		}

		// direction 1 = decrypt
		if (mSchedule == null 
				|| mSchedule.direction != 1 || 
				(mSchedule.keySize != 128 && mSchedule.keySize != 192 && mSchedule.keySize != 256)) {
			return -2;
		}

		if (mCipher == null 
				|| (mCipher.mode != 1 && mCipher.mode != 2 && mCipher.mode != 3) 
				|| (mCipher.length != 128 && mCipher.length != 192 && mCipher.length != 256)) {
			return -5;
		}

		int nLenInBlocks = length/mCipher.length;

		switch (mCipher.mode) {
		// Electonic codebook mode
		case 1:
			for (int j = 0; j < nLenInBlocks; j++) {
				for (int i = 0; i < mCipher.length/32; i++)
					for (int k = 0; k < 4; k++)	{
						cipherState[k][i] = (byte)(source[mCipher.length/8*j+4*i+k]&0xff);
					}

				RijndaelCore.decryptBlock(cipherState, mSchedule.keySize, mCipher.length, mSchedule.roundKeys);

				for (int i = 0; i < mCipher.length/32; i++)
					for (int k = 0; k < 4; k++) {
						target[mCipher.length/8*j+4*i+k] = cipherState[k][i];
					}
			}
			break;
			// Cipher block chaining mode
		case 2:
			for (int i = 0; i < mCipher.length/32; i++)
				for (int k = 0; k < 4; k++)	{
					cipherState[k][i] = (byte)(source[4*i+k]&0xff);
				}

			RijndaelCore.decryptBlock(cipherState, mSchedule.keySize, mCipher.length, mSchedule.roundKeys);

			for (int i = 0; i < mCipher.length/32; i++)
				for (int k = 0; k < 4; k++) {
					target[4*i+k] = (byte)(cipherState[k][i] ^ mCipher.data[4*i+k]);
				}

			for (int j = 1; j < nLenInBlocks; j++) {
				for (int i = 0; i < mCipher.length/32; i++)
					for (int k = 0; k < 4; k++) {
						cipherState[k][i] = (byte)(source[mCipher.length/8*j+4*i+k]&0xff);

						if (j == 2 && k == 0 && i == 4)
							Tracer.d("here", String.valueOf(cipherState[k][i]));
					}

				RijndaelCore.decryptBlock(cipherState, mSchedule.keySize, mCipher.length, mSchedule.roundKeys);

				for (int i = 0; i < mCipher.length/32; i++)
					for (int k = 0; k < 4; k++) {
						target[mCipher.length/8*j+4*i+k] = (byte)(cipherState[k][i] ^ source[mCipher.length/8*j+4*i+k-mCipher.length/32*4]);
					}
			}
			break;
		default:
			return -5;
		}

		return mCipher.length * nLenInBlocks;
	}
}
