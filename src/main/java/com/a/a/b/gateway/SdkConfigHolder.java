/*
 * Creates the single SdkConfig instance when this holder class is first initialized.
 */
package com.a.a.b.gateway;

class SdkConfigHolder {
    static final SdkConfig instance = new SdkConfig();

    private SdkConfigHolder() {
    }
}
