/*
 * Encodes a string as UTF-8 bytes in URL-safe Base64 on one line.
 */
package com.norlatro.layout.util.sign;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The welfare pages get their parameters in this one value, so it must read back: the parameter
 * string in URL-safe Base64.
 */
public class SignUtil {

    public static String sign(String params) {
        // Example: "a=1" becomes "YT0x". With no padding, "ab" gives "YWI" instead of "YWI=", and
        // no newline is added.
        return Base64.encodeToString(params.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
