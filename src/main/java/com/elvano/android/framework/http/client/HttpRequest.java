/*
 * Holds the HTTP verbs a request can use, as an enum whose constant names are the verbs.
 */
package com.elvano.android.framework.http.client;

public class HttpRequest {

    /** toString() gives the verb. */
    public enum HttpMethod {
        GET, POST, PUT, HEAD, MOVE, COPY, DELETE, OPTIONS, TRACE, CONNECT
    }
}
