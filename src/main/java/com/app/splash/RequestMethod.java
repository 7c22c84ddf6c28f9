/*
 * Lists the request methods that the HTTP client accepts, each wrapping the matching
 * HttpRequest.HttpMethod constant. HttpClient treats only GET specially; every other value, or
 * null, is sent as POST.
 */
package com.app.splash;

import com.elvano.android.framework.http.client.HttpRequest;

/**
 * 请求方式
 */
public enum RequestMethod {
    GET(HttpRequest.HttpMethod.GET),
    POST(HttpRequest.HttpMethod.POST),
    PUT(HttpRequest.HttpMethod.PUT),
    HEAD(HttpRequest.HttpMethod.HEAD),
    MOVE(HttpRequest.HttpMethod.MOVE),
    COPY(HttpRequest.HttpMethod.COPY),
    DELETE(HttpRequest.HttpMethod.DELETE),
    OPTIONS(HttpRequest.HttpMethod.OPTIONS),
    TRACE(HttpRequest.HttpMethod.TRACE),
    CONNECT(HttpRequest.HttpMethod.CONNECT);

    private HttpRequest.HttpMethod method;

    RequestMethod(HttpRequest.HttpMethod method) {
        this.method = method;
    }

    public HttpRequest.HttpMethod getMethod() {
        return method;
    }

    /**
     * Returns the wrapped method's text, not the enum constant's name.
     */
    @Override
    public String toString() {
        return this.method.toString();
    }
}
