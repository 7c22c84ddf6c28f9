/*
 * A checked exception that only wraps its cause; its message comes from that cause.
 */
package com.norlatro.layout.base;

/**
 * A request that got no answer that could be read.
 */
public class RequestFailedException extends Exception {
    public RequestFailedException(Throwable cause) {
        super(cause);
    }
}
