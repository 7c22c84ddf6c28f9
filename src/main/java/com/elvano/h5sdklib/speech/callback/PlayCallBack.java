/*
 * Receives one call per playback, with a short text giving the reason it ended.
 */
package com.elvano.h5sdklib.speech.callback;

/** A playback's end: result 0 when it played to its end, else failed. */
public interface PlayCallBack {

    void onCompleted(int result, String reason);
}
