/*
 * Delivers the three fields of the answer as separate ints in one call.
 */
package com.elvano.su.platform.utils.callback;

/** The player's anti-addiction state as the fcm server answers it. */
public interface OnGetFcmInfoCallback {
    void onCallback(int isFcm, int fcmStatus, int showWarning);
}
