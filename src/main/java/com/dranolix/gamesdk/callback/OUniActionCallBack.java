/*
 * A single result hook that InitTask, LoginTask and PayTask leave with their handler's
 * PendingAction, which clears it before calling it.
 */
package com.dranolix.gamesdk.callback;

/**
 * The answer of an init, login or pay task: code 1 is success (data: the login's OUniUserInfo),
 * 2 is a task released before its answer came, any other code a failure (data: the message).
 */
public interface OUniActionCallBack {
    void onActionResult(int code, Object data);
}
