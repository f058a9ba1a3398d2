package com.zenrivio.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESEncryptionTest {
	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	@Test
	public void cbcIsStandardAesAndRoundTrips() throws Exception {
		String[] keys = { "E5E6E7E9EA292A2B2D256789012345E5",
				"000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f" };
		String text = "lk -m Lost -a 1 \u00e4\u00f6 exactly sixteen!";
		for (String key : keys) {
			Cipher standard = Cipher.getInstance("AES/CBC/PKCS5Padding");
			standard.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(key), "AES"), new IvParameterSpec(new byte[16]));
			String encrypted = AESEncryption.CBCEncryptAndBase64EncodeString(text, key);
			assertEquals(Base64.getEncoder().encodeToString(standard.doFinal(text.getBytes("UTF-8"))), encrypted);
			assertEquals(text, AESEncryption.CBCBase64DecodeAndDecryptString(encrypted, key));
		}
	}

	@Test
	public void wrongKeysAreRefused() throws Exception {
		String encrypted = AESEncryption.CBCEncryptAndBase64EncodeString("true", "E5E6E7E9EA292A2B2D256789012345E5");
		try {
			AESEncryption.CBCBase64DecodeAndDecryptString(encrypted, "00000000000000000000000000000000");
			fail("decrypted with the wrong key");
		} catch (Exception expected) {
		}
		try {
			AESEncryption.CBCEncryptAndBase64EncodeString("true", "0123456789abcdef012345");
			fail("a key of 22 digits is no AES key");
		} catch (Exception expected) {
		}
	}

	@Test
	public void cbcWithWideBlocksAndAnIvRoundTrips() throws Exception {
		byte[] text = "thirty-two bytes of plain text!!".getBytes("UTF-8");
		byte[] sealed = new byte[32];
		byte[] opened = new byte[32];
		for (byte direction = 0; direction <= 1; direction++) {
			KeySchedule schedule = new KeySchedule(null);
			schedule.rounds = 256;
			assertEquals(1, AesHelper.initKey(schedule, direction, 128, "E5E6E7E9EA292A2B2D256789012345E5"));
			CipherState cipher = new CipherState(null);
			cipher.length = 256;
			assertEquals(1, AesHelper.setModeAndIv(cipher, (byte) 2,
					"000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f".getBytes("UTF-8")));
			assertEquals(256, direction == 0 ? AesHelper.encrypt(cipher, schedule, text, 256, sealed)
					: AesHelper.decrypt(cipher, schedule, sealed, 256, opened));
		}
		assertArrayEquals(text, opened);
	}

	@Test
	public void pinHashIsLowerCaseSha1Hex() {
		assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", EncryptionManager.SHA1("123456"));
	}
}
