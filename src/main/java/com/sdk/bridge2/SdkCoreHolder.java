/*
 * Holds the single SdkCore, created when SdkCore.getInstance first loads this class.
 */
package com.sdk.bridge2;

class SdkCoreHolder {
    private SdkCoreHolder(){}
    static final SdkCore instance = new SdkCore();
}
