/*
 * Stand-in for it.sauronsoftware.base64.Base64 (sauronsoftware "javabase64" library, not served by
 * any registry). Only the member the app calls: encode(String, String), which every net request
 * uses to wrap its request XML as req_data. Hands on to java.util.Base64: standard alphabet,
 * padded, one line with no line breaks.
 */
package it.sauronsoftware.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {

	/**
	 * Encodes the bytes of s in the given charset. An unknown charset is a programming error
	 * (callers always pass "UTF-8"), so it surfaces as a RuntimeException.
	 */
	public static String encode(String s, String charset) {
		try {
			return java.util.Base64.getEncoder().encodeToString(s.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Unsupported charset: " + charset, e);
		}
	}
}
