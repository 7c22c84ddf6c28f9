/*
 * Turns the Base64 text kept in the config back into plain text through EncryptUtils.
 */
package com.dranolix.gamesdk.core;

import com.elvano.bcore.utils.EncryptUtils;

/**
 * The config keeps the SDK key (PKey) as Base64 text.
 */
public class CryptoUtil {

    /** Throws IllegalArgumentException on text that is not Base64. */
    public static String decode(String text) {
        return EncryptUtils.deBase64fromString(text);
    }
}
