/*
 * An abstract base whose methods all default to doing nothing, so a subclass overrides only the
 * steps it needs.
 */
package com.dranolix.gamesdk.callback;

import com.dranolix.gamesdk.api.OUniException;

/**
 * What RequestTask, StateRequestTask and DownloadTask report to. doInBackground makes the request
 * and returns its ResultWrapper; the other methods do nothing unless overridden.
 */
public abstract class OUniRequestCallBack {
    public void onPreExecute() {
    }

    /**
     * A subclass that makes a request must override this; the default makes none and returns null.
     */
    public Object doInBackground() throws OUniException {
        return null;
    }

    public void onSuccess(String msg, Object data) {
    }

    public void onError(String msg, Object result) {
    }

    /** DownloadTask: 1 progress ("read&total" bytes), 2 done, 5 failed. */
    public void onResponse(int code, String msg, Object data) {
    }
}
