/*
 * Builds the single PlatformModule that PlatformModule.getInstance returns, once and lazily on
 * first use.
 */
package com.sdk.bridge;

class PlatformModuleHolder {

	static final PlatformModule instance;

	static {
		instance = new PlatformModule();
	}

	private PlatformModuleHolder() {
	}
}
