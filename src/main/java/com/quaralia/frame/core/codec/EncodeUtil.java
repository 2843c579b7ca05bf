/*
 * Escapes text for a URL as UTF-8, so "a b&c" becomes "a+b%26c". On failure the text is returned
 * unchanged.
 */
package com.quaralia.frame.core.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtil {
	/** URL-encodes the text as UTF-8. */
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
