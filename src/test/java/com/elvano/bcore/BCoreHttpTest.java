/*
 * Exercises BCoreHttp against a local HttpServer. /echo answers a JSON object with the request's
 * method, raw query, body and x-game-id header, and /busy answers status 508. sendSync returns the
 * JSON text directly, while send hands it to a listener, awaited by running the main looper. Tests
 * cover form encoding, falling back across a url array, negative statuses when nothing answers,
 * sign checks on standin.Server, and reading url configs.
 */
package com.elvano.bcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import android.content.Context;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import testing.Loopers;

@RunWith(RobolectricTestRunner.class)
public class BCoreHttpTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with what the request carried.
        server.createContext("/echo", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads byte by byte until -1, so the whole form body is in hand before the answer
                // is built.
                for (int b; (b = in.read()) >= 0; ) {
                    body.write(b);
                }
                JSONObject answer = new JSONObject();
                // status 1 marks a normal echo, which the fallback test checks to know the second
                // url answered.
                answer.put("status", 1);
                answer.put("method", exchange.getRequestMethod());
                answer.put("query", exchange.getRequestURI().getRawQuery());
                answer.put("body", body.toString("UTF-8"));
                answer.put("game", exchange.getRequestHeaders().getFirst("x-game-id"));
                send(exchange, 200, answer.toJSONString());
            }
        });
        server.createContext("/busy", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                send(exchange, 508, "busy");
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void send(HttpExchange exchange, int status, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes("UTF-8");
        // The header length must equal the bytes written, so it is taken from the UTF-8 bytes
        // rather than the string length.
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting, so each test's server is gone before the next
        // one starts.
        server.stop(0);
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Arguments are read as key, value pairs, and an odd count throws on the last key.
        // LinkedHashMap keeps the order, which the exact body assertion depends on.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static JSONObject await(AtomicReference<String> result) throws InterruptedException {
        // Runs the looper until the listener has stored text, then parses that text.
        Loopers.await(() -> result.get() != null);
        return JsonUtils.parseObject(result.get());
    }

    @Test
    public void getAndPostCarryQueryBodyAndHeaders() {
        JSONObject get = JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.GET,
                new String[] {base + "/echo"}, map("x-game-id", "7"), map("a", "1 2")));
        assertEquals("GET", get.getString("method"));
        assertEquals("a=1+2", get.getString("query"));
        assertEquals("7", get.getString("game"));

        JSONObject post = JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST,
                base + "/echo", map("x-game-id", "8"), map("b", "2", "c", "&")));
        assertEquals("POST", post.getString("method"));
        // POST puts the params in the body, with & encoded as %26 so it cannot split a pair.
        assertEquals("b=2&c=%26", post.getString("body"));
        assertEquals("8", post.getString("game"));
    }

    @Test
    public void aFailedUrlFallsBackToTheNextAndStatusErrorsAreReported() throws Exception {
        final AtomicReference<String> result = new AtomicReference<String>();
        BCoreHttp.BCoreHttpListener listener = new BCoreHttp.BCoreHttpListener() {
            public void onResult(String json) {
                // compareAndSet fails if a second answer arrives, so the listener must be called
                // once even after a fallback.
                assertTrue("answered once", result.compareAndSet(null, json));
            }
        };
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST,
                new String[] {"http://127.0.0.1:1/echo", base + "/echo"}, null, map("k", "v"), listener);
        JSONObject answer = await(result);
        assertEquals(1, answer.getIntValue("status"));
        assertEquals("k=v", answer.getString("body"));

        result.set(null);
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, base + "/busy", null, listener);
        // A non-2xx HTTP status reaches the listener as the status field, for example 508.
        assertEquals(508, await(result).getIntValue("status"));

        JSONObject down = JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.GET,
                "http://127.0.0.1:1/echo", null));
        // An unreachable host with no other url gives status -3 in the returned JSON.
        assertEquals(-3, down.getIntValue("status"));
    }

    @Test
    public void theStandInChecksTheSignOfARequestThatFellBackToIt() throws Exception {
        standin.Server.start();
        // The first url fails on port 1, so the request falls back to the second url, where the
        // sign is checked.
        String[] urls = {"https://127.0.0.1:1/Api/Enquiry/getOrderList_C", "https://127.0.0.1:443/Api/Enquiry/getOrderList_C"};
        // The sign_key from standin.Gateway.signKey for game 1001 is accepted, giving status 1.
        Map<String, String> params = map("gameId", "1001", "configId", "1", "userId", "u1", "sign_key", standin.Gateway.signKey("1001"));
        JSONObject signed = JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, urls, null, params));
        assertEquals(1, signed.getIntValue("status"));

        params.put("sign_key", "not-the-key");
        JSONObject wrong = JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, urls, null, params));
        // A wrong sign_key gives status 3.
        assertEquals(3, wrong.getIntValue("status"));
    }

    @Test
    public void urlsComeFromTheConfigFileNamed() throws Exception {
        // No activity yet, so no config to read: the getters give no urls, and a request to them fails with a status.
        assertNull(BCoreUrls.getInstance().getHttpsUrls());
        // A url list that is not configured still yields JSON with status -3 rather than an
        // exception.
        assertEquals(-3, JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST,
                BCoreUrls.getInstance().getOrderIDUrls(), map("a", "1"))).getIntValue("status"));
        Context app = RuntimeEnvironment.getApplication();
        // getUrlConfig reads the config named SuperSDK, and the debug entry is compared as the
        // stored text.
        assertEquals("MTI3LjAuMC4xOjQ0Mw==", BaseUrls.getInstance().getUrlConfig(app, "SuperSDK").getString("debug"));
        // getUrlConfigByFile reads by the names data and privacy.json, and the nested services
        // version is "1".
        assertEquals("1", BaseUrls.getInstance().getUrlConfigByFile(app, "data", "privacy.json").getJSONObject("services").getString("version"));
    }
}
