/*
 * Holds one process-wide consent flag, false until setUserAgree(true) is called.
 */
package com.elvano.bcore.utils;

/**
 * The player's privacy consent: system ids are read only after it.
 */
public class HookUtils {

	/**
	 * Volatile, so a change made on one thread is seen by readers on other threads.
	 */
	private static volatile boolean userAgree = false;

	public static void setUserAgree(boolean agree) {
		userAgree = agree;
	}

	public static boolean isUserAgree() {
		return userAgree;
	}
}
