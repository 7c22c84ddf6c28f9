/*
 * Stand-in for the maker's gateway (the BCoreUrls hosts, the agreement host of base_config.json
 * and the finish-check host), which cannot be had. It keeps the agreement page versions, the
 * login verifies and the orders it hands out, and answers from what each request carries:
 * {"status":1,...} on success, 2 for a missing or bad parameter, 3 for a wrong sign. A user's
 * second login verify within two seconds is told to queue (HTTP 508). What the client encrypts
 * with the maker's public key (the token's first part, sign_data) is taken as given.
 */
package standin;

import static standin.Server.empty;
import static standin.Server.json;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Gateway {

    private static final long QUEUE_MS = 2000;

    private static final String[] PAGES = {"child", "personal", "privacy", "sdk", "services"};
    private static final Map<String, Integer> versions = new ConcurrentHashMap<String, Integer>();
    /** game/user → time of the last verify that was let through. */
    private static final Map<String, Long> verified = new ConcurrentHashMap<String, Long>();
    /** order id → {user, config id, state: created, paid or finished}. */
    private static final Map<String, String[]> orders = new ConcurrentHashMap<String, String[]>();
    private static final Map<String, String> keys = new ConcurrentHashMap<String, String>();
    private static final AtomicInteger serial = new AtomicInteger();
    private static final Map<String, List<String>> schemes = new ConcurrentHashMap<String, List<String>>();
    private static final String SCHEME_SALT = "YOUR_SIGN_SALT";

    static void register() {
        route("/api/info", (exchange, p) -> {
            if (empty(p.get("game_id"))) {
                return json("code", 1, "msg", "game_id为空");
            }
            JSONObject data = new JSONObject();
            for (String page : PAGES) {
                String version = String.valueOf(versions.getOrDefault(page, 1));
                data.put(page, json("version", version, "url", "https://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/about/" + page + ".html?game_id=" + p.get("game_id") + "&v=" + version));
            }
            return json("code", 0, "data", data);
        });
        route("/Api/ClientVerify", (exchange, p) -> {
            String user = p.get("user_id");
            // The token: Base64 of "<encrypted block>&<conf id>&<channel id>&<seconds>".
            String[] token = decode(p.get("token")).split("&", -1);
            // Without the game header (the plugin tools' verify) the token's conf id names the game.
            String game = exchange.getRequestHeaders().containsKey("x-game-id")
                    ? exchange.getRequestHeaders().getFirst("x-game-id") : token.length == 4 ? token[1] : null;
            if (empty(game) || empty(user)) {
                return fail(2, "缺少游戏或用户");
            } else if (token.length != 4 || token[0].isEmpty() || token[1].isEmpty()) {
                return fail(2, "token无效");
            }
            long now = System.currentTimeMillis();
            Long last = verified.get(game + "/" + user);
            if (last != null && now - last < QUEUE_MS) {
                Server.answer(exchange, 508, json("status", 508, "msg", "登录排队中").toString());
                return null;
            }
            verified.put(game + "/" + user, now);
            JSONObject ticket = json("user_id", user, "osdk_user_id", game + "_" + user,
                    "ip", exchange.getRemoteAddress().getAddress().getHostAddress());
            return json("status", 1, "msg", "验证成功", "data", UUID.nameUUIDFromBytes((user + p.get("token")).getBytes("UTF-8")).toString(),
                    "osdk_ticket", Base64.getEncoder().encodeToString(ticket.toString().getBytes("UTF-8")));
        });
        route("/Api/GetOrderId", (exchange, p) -> {
            // Version 1.0 (the plugin tools' order) carries the order's fields plain, later ones in sign_data.
            for (String key : new String[] {"user_id", "osdk_conf_id", "payment_sdk_id", "1.0".equals(p.get("version")) ? "product_id" : "sign_data"}) {
                if (empty(p.get(key))) {
                    return fail(2, key + "为空");
                }
            }
            String id = p.get("osdk_conf_id") + String.format("%08d", serial.incrementAndGet());
            orders.put(id, new String[] {p.get("user_id"), p.get("osdk_conf_id"), "created"});
            return json("status", 1, "msg", "下单成功", "orderId", id);
        });
        route("/Api/Other", (exchange, p) -> {
            String id = "";
            try {
                id = new JSONObject(decode(p.get("params"))).optString("order_id");
            } catch (JSONException e) {
                // no order named
            }
            String[] order = orders.get(id);
            if (order == null) {
                return fail(0, "订单不存在");
            }
            // The pay sign the channel gets for this order.
            return json("status", 1, "msg", "ok", "data", json("data", md5(id + "&" + order[0] + "&" + p.get("sdk_id"))));
        });
        // A price scheme's products; sign: MD5 of the scheme id and the salt issued to clients.
        Server.route("/Api/getProductsByScheme", (exchange, p) -> {
            List<String> products = schemes.get(p.getOrDefault("scheme_id", ""));
            return !md5(p.get("scheme_id") + SCHEME_SALT).equals(p.get("sign")) ? fail(3, "签名错误")
                    : products == null ? fail(0, "方案不存在") : json("status", 1, "msg", "ok", "data", new JSONArray(products));
        });
        route("/Api/Enquiry/getOrderList_C", (exchange, p) -> {
            if (empty(p.get("configId"))) {
                return fail(2, "configId为空");
            } else if (empty(p.get("userId"))) {
                return fail(-999, "未登录，停止查询");
            }
            JSONArray paid = new JSONArray();
            for (String id : sorted()) {
                String[] order = orders.get(id);
                if (order[0].equals(p.get("userId")) && order[1].equals(p.get("configId")) && "paid".equals(order[2])) {
                    paid.put(id);
                }
            }
            return json("status", 1, "msg", "ok", "data", paid);
        });
        route("/Api/Enquiry/finishOrder_C", (exchange, p) -> {
            String[] order = orders.get(p.getOrDefault("orderId", ""));
            if (order == null || !order[0].equals(p.get("userId"))) {
                return fail(0, "订单不存在");
            } else if (!"paid".equals(order[2])) {
                return fail(0, "订单未支付");
            }
            order[2] = "finished";
            return json("status", 1, "msg", "ok");
        });
        route("/Api/Pays/Finish", (exchange, p) -> {
            if (empty(p.get("order_id")) || empty(p.get("user_id"))) {
                return fail(2, "参数错误");
            }
            String[] order = orders.get(p.get("order_id"));
            String state = order == null || !order[0].equals(p.get("user_id")) ? "none" : order[2];
            return json("status", "finished".equals(state) ? 1 : 0, "msg", state,
                    "json", json("order_id", p.get("order_id"), "user_id", p.get("user_id"), "state", state));
        });
    }

    /** For tests, as the maker's console sets it up: a price scheme and its products. */
    public static void scheme(String id, String... products) {
        schemes.put(id, Arrays.asList(products));
    }

    /** For tests: the maker publishes a newer version of an agreement page. */
    public static void publish(String page) {
        versions.merge(page, 2, (old, one) -> old + 1);
    }

    /** For tests, as the channel's billing notifies the maker: an order handed out here is paid. */
    public static void pay(String orderId) {
        orders.get(orderId)[2] = "paid";
    }

    /** An order's state: created, paid or finished (null: not handed out here). */
    public static String state(String orderId) {
        String[] order = orders.get(orderId);
        return order == null ? null : order[2];
    }

    /** A game's sign key, as the maker's console issues it: the first call makes it. */
    public static String signKey(String game) {
        return keys.computeIfAbsent(game, g -> UUID.randomUUID().toString());
    }

    /**
     * Every endpoint checks a "sign" that a request carries: MD5 of its other parameters sorted by
     * name ("k=v" joined by "&") followed by the key of the game the request names.
     */
    private static void route(String path, Server.Answer answer) {
        Server.route(path, (exchange, p) -> {
            String sign = p.remove("sign");
            return sign != null && !sign.equals(sign(p, keys.get(game(exchange, p)))) ? fail(3, "签名错误") : answer.answer(exchange, p);
        });
    }

    private static String game(HttpExchange exchange, Map<String, String> p) {
        String game = exchange.getRequestHeaders().getFirst("x-game-id");
        return game != null ? game : p.containsKey("gameId") ? p.get("gameId") : p.get("game_id");
    }

    static String sign(Map<String, String> p, String key) throws Exception {
        List<String> names = new ArrayList<String>(p.keySet());
        Collections.sort(names, (a, b) -> a.toLowerCase().compareTo(b.toLowerCase()));
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(text.length() == 0 ? "" : "&").append(name).append('=').append(p.get(name));
        }
        return md5(text + key);
    }

    static String md5(String text) throws Exception {
        return Server.md5(text.getBytes("UTF-8"));
    }

    private static List<String> sorted() {
        List<String> ids = new ArrayList<String>(orders.keySet());
        Collections.sort(ids);
        return ids;
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONObject fail(int status, String msg) {
        return json("status", status, "msg", msg);
    }
}
