/*
 * ExitDialog calls onExit from its positive button only; cancelling never calls it.
 */
package com.lanritra.basicprj.callback;

/** Called when the player confirms the exit dialog. */
public interface ExitCallBack {
    void onExit();
}
