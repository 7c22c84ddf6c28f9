/*
 * Text helpers over UTF-8: MD5 through the framework, and Base64 in both directions.
 */
package com.elvano.bcore.utils;

import android.util.Base64;

import com.elvano.android.framework.CryptUtils;

import java.nio.charset.Charset;

public class EncryptUtils {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Lower-case hex MD5. */
	public static String MD5(String text) {
		return CryptUtils.getMD5(text);
	}

	public static String deBase64fromString(String base64) {
		return new String(Base64.decode(base64, Base64.DEFAULT), UTF8);
	}

	/**
	 * NO_WRAP gives a single line with no breaks, e.g. "ab" becomes "YWI="; DEFAULT decoding
	 * accepts that and wrapped input alike.
	 */
	public static String toBase64fromString(String text) {
		return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
	}
}
