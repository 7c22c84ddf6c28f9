/*
 * Collects a request's headers, query parameters, body parameters and retry URLs in
 * insertion-ordered maps and a list. The getters hand out these live collections, so changes made
 * through them reach this object. encode turns any map into form-encoded text, and toString merges
 * the query and body parameters into one string that starts with ?.
 */
package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Headers, query and body parameters of a request, and the URLs to retry it on.
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps insertion order, so encoded text follows the order in which parameters
     * were added. Adding a name a second time replaces its value but keeps its first position.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Map<String, String> queryParams = new LinkedHashMap<String, String>();
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();
    /**
     * Keeps the order in which URLs were added and allows duplicates.
     */
    private final List<String> retryUrls = new ArrayList<String>();

    public void addRetryUrl(String url) {
        retryUrls.add(url);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public List<String> getRetryUrls() {
        return retryUrls;
    }

    /** Form-encodes the pairs: k1=v1&k2=v2. */
    public static String encode(Map<String, String> params) {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                // URLEncoder form-encodes, so a space becomes + and & becomes %26. A null value is
                // written as empty, so {a=1, b=null} gives a=1&b=.
                out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                out.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    @Override
    public String toString() {
        // Body parameters are put in after query parameters, so a name in both takes the body
        // value but keeps its query position. Query {a=1} with body {a=2, b=3} gives ?a=2&b=3.
        Map<String, String> all = new LinkedHashMap<String, String>(queryParams);
        all.putAll(bodyParams);
        // With no parameters the result is "" and has no ?.
        return all.isEmpty() ? "" : "?" + encode(all);
    }
}
