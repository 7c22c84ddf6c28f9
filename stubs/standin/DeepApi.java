/*
 * Stand-in for the channel's "deep" server (OUniConstants.getDeepApi(): login, login check, order
 * creation), which cannot be had. It keeps the tokens that its logins hand out; answers are
 * {"state":"0","errcMsg":...,"data":{...}} on success and state "1" with the reason otherwise.
 */
package standin;

import static standin.Server.empty;
import static standin.Server.json;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DeepApi {

    /** token → user name, for every login this server answered. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private static final AtomicInteger orders = new AtomicInteger();
    private static volatile JSONObject notice;

    static void register() {
        Server.route("/Api/login", exchange -> {
            Map<String, String> p = Server.params(exchange);
            String openid = p.get("openid");
            if (empty(openid) || empty(p.get("token"))) {
                fail(exchange, "登录参数错误");
                return;
            }
            String username = "dp_" + openid;
            String token = UUID.nameUUIDFromBytes((openid + p.get("token") + p.get("logintime")).getBytes("UTF-8")).toString();
            sessions.put(token, username);
            ok(exchange, "登录成功", json("token", token, "username", username, "notice", notice));
        });
        Server.route("/Api/checkLogin", exchange -> {
            Map<String, String> p = Server.params(exchange);
            if (empty(p.get("pid")) || !sessions.containsKey(p.get("token"))) {
                fail(exchange, "登录验证失败");
            } else {
                ok(exchange, "验证成功", json("username", sessions.get(p.get("token"))));
            }
        });
        Server.route("/Api/buildOrder", exchange -> {
            Map<String, String> p = Server.params(exchange);
            String username = p.get("token") == null ? null : sessions.get(p.get("token"));
            int amount = p.get("amount") == null ? 0 : Integer.parseInt(p.get("amount"));
            if (username == null) {
                fail(exchange, "请先登录");
            } else if (amount <= 0) {
                fail(exchange, "金额错误");
            } else {
                ok(exchange, "下单成功", json("orderid", username + "-" + amount + "-" + orders.incrementAndGet()));
            }
        });
    }

    /** For tests: the notice that later logins carry (null: none). */
    public static void notice(int showWhere, String title, String content) {
        notice = json("showWhere", showWhere, "title", title, "content", content);
    }

    private static void ok(HttpExchange exchange, String msg, JSONObject data) throws IOException {
        Server.answer(exchange, 200, json("state", "0", "errcMsg", msg, "data", data).toString());
    }

    private static void fail(HttpExchange exchange, String msg) throws IOException {
        Server.answer(exchange, 200, json("state", "1", "errcMsg", msg).toString());
    }
}
