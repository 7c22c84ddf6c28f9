/*
 * Decodes Base64 text to bytes with Android's decoder and its default flags.
 */
package com.elvano.android.framework.crypt;

public class Base64 {

    /** Throws IllegalArgumentException on text that is not Base64. */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
