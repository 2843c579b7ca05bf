package com.quaralia.pay.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The pay sign: MD5 of the bytes as upper-case hex. */
public class ByteHasher {
	public static String hash(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				hex.append(String.format("%02X", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
