/*
 * Holds the single SdkDataStore, created on first use of this holder class.
 */
package com.a.c.data;

/**
 * 单例代理
 */
class SdkSingletonHolder {
    private SdkSingletonHolder() {
    }

    static final SdkDataStore instance = new SdkDataStore();
}
