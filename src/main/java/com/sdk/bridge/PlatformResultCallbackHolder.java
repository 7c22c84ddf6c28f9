/*
 * Keeps the one PlatformResultCallback for the package; the private constructor prevents instances
 * of the holder.
 */
package com.sdk.bridge;

/**
 * The JVM creates INSTANCE once, on first use of this class, so the singleton is built lazily.
 */
class PlatformResultCallbackHolder {
	static final PlatformResultCallback INSTANCE;
	static {
		INSTANCE = new PlatformResultCallback();
	}

	private PlatformResultCallbackHolder() {

	}
}
