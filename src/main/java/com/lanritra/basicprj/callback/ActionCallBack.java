/*
 * One callback shared by the deep requests, the channel adapter's actions and the dialogs.
 */
package com.lanritra.basicprj.callback;

/**
 * The answer of one action: result 1 is success; obj carries the action's data, or its message
 * on failure.
 */
public interface ActionCallBack {
    void onActionResult(int result, Object obj);
}
