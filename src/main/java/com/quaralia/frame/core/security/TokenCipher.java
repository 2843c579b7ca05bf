/*
 * Encrypts a text with DES and returns the result as Base64 of a single line.
 */
package com.quaralia.frame.core.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class TokenCipher {
	/** DES (ECB, PKCS5) of the text under the key's first 8 bytes, as Base64. */
	public static String encrypt(String text, String key) {
		try {
			// DESKeySpec takes the first 8 bytes of the UTF-8 key and throws when there are fewer,
			// which ends up as IllegalStateException.
			DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
			// NO_WRAP leaves out line breaks, so the result can be sent inside a single field.
			return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (Exception e) {
			// Every failure, whether the algorithm, the key or the padding, surfaces as an
			// unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
