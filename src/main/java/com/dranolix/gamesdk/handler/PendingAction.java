/*
 * A one-slot holder: set replaces whatever waits, answer takes and clears it, and drop clears it
 * only on a reference match.
 */
package com.dranolix.gamesdk.handler;

import com.dranolix.gamesdk.callback.OUniActionCallBack;

/**
 * The callback of the one task of a kind that waits for the channel's answer.
 */
class PendingAction {
    private OUniActionCallBack callBack;

    void set(OUniActionCallBack callBack) {
        this.callBack = callBack;
    }

    void clear() {
        callBack = null;
    }

    /** Answers the waiting callback, once; with none waiting the answer is dropped. */
    void answer(int code, Object data) {
        OUniActionCallBack waiting = callBack;
        // The slot is cleared before the call, so a callback that starts a new wait inside
        // onActionResult keeps that new wait.
        callBack = null;
        if (waiting != null) {
            waiting.onActionResult(code, data);
        }
    }

    /** Whether the callback was still waiting; it no longer is. */
    boolean drop(OUniActionCallBack callBack) {
        // Identity, not equals, decides: another task's callback, or null, leaves the slot
        // untouched and returns false.
        if (callBack == null || this.callBack != callBack) {
            return false;
        }
        this.callBack = null;
        return true;
    }
}
