/*
 * Holds the one waiting pay callback in a PendingAction; ChannelApiHandler answers it through the
 * package-private answer.
 */
package com.dranolix.gamesdk.handler;

import com.dranolix.gamesdk.callback.OUniActionCallBack;

/**
 * The channel's pay result (through ChannelApiHandler) for the waiting pay task.
 */
public class PayHandler {
    private static PayHandler sInstance;
    private final PendingAction pay = new PendingAction();

    public static PayHandler getInstance() {
        if (sInstance == null) {
            sInstance = new PayHandler();
        }
        return sInstance;
    }

    public void init() {
        pay.clear();
    }

    public void waitPay(OUniActionCallBack callBack) {
        pay.set(callBack);
    }

    /** A pay task released before its answer is told it was canceled. */
    public void releasePay(OUniActionCallBack callBack) {
        // drop succeeds only for the callback still waiting, so a task already answered or
        // replaced is not also told 2.
        if (pay.drop(callBack)) {
            callBack.onActionResult(2, null);
        }
    }

    /**
     * Package-private, so only classes in this package, such as ChannelApiHandler, can deliver pay
     * results.
     */
    void answer(int code, String msg) {
        pay.answer(code, msg);
    }
}
