/*
 * Holds the block mode, block length in bits and IV bytes that AesHelper's setModeAndIv fills and
 * its encrypt and decrypt read.
 */
package com.zenrivio.encryption;

class CipherState {
	public byte mode;
	public int length;
	public byte[] data;
	
	final AesHelper helper;

	/***************************************************************************
	 * \brief CipherState.CipherState
	 ***************************************************************************
	 * Constructs a new cipher state.
	 **************************************************************************/
	public CipherState(AesHelper helper) {
		this.helper = helper;
		// 32 bytes fits the IV of a 256-bit block.
		data = new byte[32];
		mode = 0;
		length = 0;
	}
}
