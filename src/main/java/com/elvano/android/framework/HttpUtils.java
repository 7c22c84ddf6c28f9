/*
 * Sends form-encoded requests over HttpURLConnection, either on a new thread per call with the
 * result posted to the main looper, or blocking the caller. execute builds the list of URLs and
 * loops over the attempts; request makes one exchange, and read collects the body. retryTimes is
 * read when a request starts, so a later configRetryTimes changes only later requests.
 * Cancellation is checked on the main thread just before the callback, so a cancelled request
 * still runs to the end.
 */
package com.elvano.android.framework;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * An HTTP client on HttpURLConnection. A request that gets no response is tried again, on the
 * next retry URL when there is one, up to the configured number of retries; an HTTP error status
 * is reported at once. Asynchronous answers come on the main thread.
 */
public class HttpUtils {

    private final int timeoutMs;
    /**
     * Extra attempts after the first; 0 means a single try.
     */
    private int retryTimes = 0;

    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void configRetryTimes(int retryTimes) {
        // Negative counts become 0, so every request makes at least one attempt.
        this.retryTimes = Math.max(0, retryTimes);
    }

    public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        final Handler main = new Handler(Looper.getMainLooper());
        // Copied now, so a retry change made while this request runs does not affect it.
        final int retries = retryTimes;
        // onStart runs on the calling thread, before the worker thread starts.
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-slot array lets execute hand the last URL it tried back to this thread.
                String[] used = new String[1];
                HttpException error = null;
                String body = null;
                try {
                    body = execute(method, url, params, retries, used);
                } catch (HttpException e) {
                    error = e;
                }
                final String requestUrl = used[0];
                final HttpException failure = error;
                final String text = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancelled handler gets neither failure nor success, although the
                        // request has already been made.
                        if (handler.isCancelled()) {
                            return;
                        }
                        // The URL of the last attempt, query included, is the one reported.
                        callBack.setRequestUrl(requestUrl);
                        if (failure != null) {
                            callBack.onFailure(failure, failure.getMessage());
                        } else {
                            // The body is parsed on the main thread; the cast to T is unchecked,
                            // so a mismatched type only fails where the caller uses the value.
                            callBack.onSuccess(HttpUtils.<T>parse(text));
                        }
                    }
                });
            }
        }, "http-request").start();
        return handler;
    }

    /** Blocks until the answer; the body is parsed into the given type (String or JSONObject). */
    @SuppressWarnings("unchecked")
    public <T> T sendSync(HttpMethod method, String url, RequestParams params, Class<T> type) throws HttpException {
        String body = execute(method, url, params, retryTimes, new String[1]);
        // Any type other than String gets the JSON parse, again through an unchecked cast.
        return type == String.class ? (T) body : (T) JsonUtils.parseObject(body);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body) {
        return (T) JsonUtils.parseObject(body);
    }

    private String execute(HttpMethod method, String url, RequestParams params, int retries, String[] used)
            throws HttpException {
        // The LinkedHashSet drops a retry URL equal to the main one while keeping order, with the
        // main URL first.
        LinkedHashSet<String> candidates = new LinkedHashSet<String>();
        if (url != null) {
            candidates.add(url);
        }
        candidates.addAll(params.getRetryUrls());
        List<String> urls = new ArrayList<String>(candidates);
        if (urls.isEmpty()) {
            // With no main URL and no retry URLs, no attempt is made.
            throw new HttpException(0, "no request url");
        }
        HttpException last = null;
        String query = RequestParams.encode(params.getQueryParams());
        for (int attempt = 0; attempt <= retries; attempt++) {
            // Attempts cycle through the URLs: with URLs A and B and retries 3, the order is A, B,
            // A, B.
            String target = urls.get(attempt % urls.size());
            if (!query.isEmpty()) {
                // The query is added to a fresh copy of the base URL on each attempt, joined with
                // & when that URL already has a query.
                target += (target.contains("?") ? "&" : "?") + query;
            }
            used[0] = target;
            try {
                return request(method, target, params);
            } catch (IOException e) {
                last = new HttpException(e.toString(), e);
            }
        }
        // last cannot be null here, because the loop runs at least once and every attempt that
        // does not return sets it.
        throw last;
    }

    private String request(HttpMethod method, String target, RequestParams params) throws IOException, HttpException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            // The same timeout limits connecting and each read, separately.
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(method.toString());
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A body is written for every POST, even an empty one, and for any other method that
            // has body params.
            if (method == HttpMethod.POST || !params.getBodyParams().isEmpty()) {
                byte[] form = RequestParams.encode(params.getBodyParams()).getBytes("UTF-8");
                connection.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type among them.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form);
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status of 300 or more fails without reading the body, including a redirect that
            // HttpURLConnection did not follow itself.
            if (status >= 300) {
                String reason = connection.getResponseMessage();
                // The exception carries the status; with no reason phrase the message is, for
                // example, "HTTP 503".
                throw new HttpException(status, reason == null ? "HTTP " + status : reason);
            }
            return read(connection.getInputStream());
        } finally {
            // disconnect runs on every path, including the error status and I/O failures.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, and it returns 0 only for an empty buffer,
        // which a 4096-byte buffer never is.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return out.toString("UTF-8");
    }
}
