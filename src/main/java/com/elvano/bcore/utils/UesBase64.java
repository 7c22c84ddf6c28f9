/*
 * Encodes bytes as one line of Base64, with no line breaks.
 */
package com.elvano.bcore.utils;

import android.util.Base64;

public class UesBase64 {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
