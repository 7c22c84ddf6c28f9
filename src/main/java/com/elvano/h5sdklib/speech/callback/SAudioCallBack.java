/*
 * Receives level updates while a recording runs, then one call at its end with its length in
 * seconds and its file path.
 */
package com.elvano.h5sdklib.speech.callback;

/** A recording's end: code 2 when it stopped by itself at the time limit, 3 when stopped, other codes on failure. */
public interface SAudioCallBack {

    void onCompleted(int code, String msg, int time, String filePath);

    /** The input level while recording, in dB. */
    void onLoading(Double volume);
}
