/*
 * A cancellation flag; volatile, so a cancel() on one thread is seen by another thread that reads
 * isCancelled().
 */
package com.elvano.android.framework.http;

/**
 * The handle of a request sent in the background; cancel() drops its callback.
 */
public class HttpHandler<T> {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
