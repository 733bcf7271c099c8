/*
 * Checks that Encryption round-trips a payload with both a five-character key and a generated key,
 * and that decrypting with a shorter key, an off-by-one key or an empty key throws instead of
 * returning data.
 */
package edu.branovex.cs.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class EncryptionTest {

	@Test
	public void roundTripWithAShortKeyAndAGeneratedOne() throws Exception {
		byte[] text = "<message-payload><msg-text>hello</msg-text></message-payload>".getBytes("UTF-8");
		for (String key : new String[] {"12345", Encryption.generateKey()}) {
			byte[] sealed = new Encryption(key).encrypt(text);
			// The text-length region after the first 12 sealed bytes must differ from the
			// plaintext, so the text is not carried in the clear there.
			assertFalse(Arrays.equals(text, Arrays.copyOfRange(sealed, 12, 12 + text.length)));
			assertArrayEquals(text, new Encryption(key).decrypt(sealed));
		}
		// Two generated keys must differ.
		assertNotEquals(Encryption.generateKey(), Encryption.generateKey());
	}

	@Test
	public void aWrongKeyThrows() throws Exception {
		byte[] sealed = new Encryption("12345").encrypt("session".getBytes("UTF-8"));
		for (String wrong : new String[] {"123", "12346", ""}) {
			try {
				new Encryption(wrong).decrypt(sealed);
				fail("decrypted with " + wrong);
			} catch (Exception expected) {
			}
		}
	}
}
