/*
 * A single hook with no arguments.
 */
package com.dranolix.gamesdk.callback;

public interface OUniExitCallBack {
    void onExit();
}
