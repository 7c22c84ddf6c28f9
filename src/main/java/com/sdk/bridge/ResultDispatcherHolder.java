/*
 * Gives package code one shared ResultDispatcher; the holder itself cannot be instantiated.
 */
package com.sdk.bridge;

/**
 * Holds the single ResultDispatcher, created once when this class is first used.
 */
class ResultDispatcherHolder {

	static final ResultDispatcher instance;

	static {
		instance = new ResultDispatcher();
	}

	private ResultDispatcherHolder() {
	}
}
