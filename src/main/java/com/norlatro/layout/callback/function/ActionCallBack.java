/*
 * obj carries any payload that goes with the code; its type depends on the caller.
 */
package com.norlatro.layout.callback.function;

/**
 * The result of an action: code 1 is yes / success.
 */
public interface ActionCallBack {
    void onActionResult(int code, Object obj);
}
