/*
 * Implemented as anonymous classes handed to LoginRequestTask; doInBackground may throw
 * RequestFailedException, which GsonHelper raises for any failed post.
 */
package com.norlatro.layout.callback.function;

import com.norlatro.layout.base.RequestFailedException;

/**
 * The request a task runs: doInBackground off the main thread, the rest on it.
 */
public interface RequestCallBack {
    void onPreExecute();

    Object doInBackground() throws RequestFailedException;

    void onSuccess(String msg, Object data);

    void onError(String msg, Object data);
}
