package edu.branovex.cs.security;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM keyed from a key string of any length: the key is the first 16 bytes of its SHA-256
 * digest. Each message gets a fresh 12-byte IV, written before the cipher text; decrypt throws
 * when the key is wrong, as the authentication tag then doesn't match.
 */
public class Encryption {
	private static final int IV_LENGTH = 12;
	private static final SecureRandom random = new SecureRandom();
	private final SecretKeySpec key;

	public Encryption(String key) throws Exception {
		// Any key string becomes a 16-byte AES-128 key; the same string gives the same key on both
		// ends.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		this.key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}

	public byte[] encrypt(byte[] data) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// A 128-bit tag, so the cipher output is 16 bytes longer than the input.
		cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
		// 12 IV bytes, then data and 16 tag bytes, e.g. 100 bytes in give 128 out.
		return ByteBuffer.allocate(IV_LENGTH + cipher.getOutputSize(data.length))
				.put(iv).put(cipher.doFinal(data)).array();
	}

	public byte[] decrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The first 12 bytes are the IV; the rest is cipher text with its tag.
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
		return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
	}

	/**
	 * A fresh random key of 130 bits, written in base 32.
	 */
	public static String generateKey() {
		// 130 bits give at most 26 base-32 digits of 5 bits each; leading zeros are dropped, so
		// shorter keys occur.
		return new BigInteger(130, random).toString(32);
	}
}
