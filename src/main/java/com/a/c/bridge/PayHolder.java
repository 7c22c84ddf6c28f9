/*
 * Holds the single PayFunctionBridge, created when this holder class is first used.
 */
package com.a.c.bridge;

class PayHolder {
    private PayHolder() {
    }

    static final PayFunctionBridge instance = new PayFunctionBridge();
}
