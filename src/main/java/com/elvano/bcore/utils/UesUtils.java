/*
 * Reads an RSA public key from Base64 text and encrypts one block with it; callers must split
 * longer data themselves.
 */
package com.elvano.bcore.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding: a 2048-bit key takes blocks of up to 245 bytes.
 */
public class UesUtils {

	/** An X.509 public key from its Base64 text; IllegalArgumentException when it is not one. */
	public static PublicKey getPublicKeyFromBase64String(String base64) {
		try {
			byte[] encoded = Base64.decode(base64, Base64.DEFAULT);
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
		} catch (Exception e) {
			throw new IllegalArgumentException("not an RSA public key", e);
		}
	}

	public static byte[] encryptRSAEx(byte[] data, int offset, int length, PublicKey key) throws Exception {
		// A fresh Cipher on each call, so calls share no state; the padding is random, so the same
		// input encrypts to different bytes each time.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data, offset, length);
	}
}
