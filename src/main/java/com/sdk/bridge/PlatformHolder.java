/*
 * Builds the single PlatformHandler during class initialisation, which the JVM runs once, lazily
 * and thread-safely.
 */
package com.sdk.bridge;

class PlatformHolder {

	static final PlatformHandler instance;

	static {
		instance = new PlatformHandler();
	}

	private PlatformHolder() {
	}
}
