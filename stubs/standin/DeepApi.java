/*
 * Stand-in for the channel's "deep" server (OUniConstants.getDeepApi(): login, login check, order
 * creation), which cannot be had. It keeps the tokens that its logins hand out; answers are
 * {"state":"0","errcMsg":...,"data":{...}} on success and state "1" with the reason otherwise.
 */
package standin;

import static standin.Server.empty;
import static standin.Server.json;

import org.json.JSONObject;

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
                Server.answer(exchange, "1", "登录参数错误", null);
                return;
            }
            String username = "dp_" + openid;
            String token = UUID.nameUUIDFromBytes((openid + p.get("token") + p.get("logintime")).getBytes("UTF-8")).toString();
            sessions.put(token, username);
            Server.answer(exchange, "0", "登录成功", json("token", token, "username", username, "notice", notice));
        });
        Server.route("/Api/checkLogin", exchange -> {
            Map<String, String> p = Server.params(exchange);
            if (empty(p.get("pid")) || !sessions.containsKey(p.get("token"))) {
                Server.answer(exchange, "1", "登录验证失败", null);
            } else {
                Server.answer(exchange, "0", "验证成功", json("username", sessions.get(p.get("token"))));
            }
        });
        Server.route("/Api/buildOrder", exchange -> {
            Map<String, String> p = Server.params(exchange);
            String username = p.get("token") == null ? null : sessions.get(p.get("token"));
            int amount = p.get("amount") == null ? 0 : Integer.parseInt(p.get("amount"));
            if (username == null) {
                Server.answer(exchange, "1", "请先登录", null);
            } else if (amount <= 0) {
                Server.answer(exchange, "1", "金额错误", null);
            } else {
                Server.answer(exchange, "0", "下单成功", json("orderid", username + "-" + amount + "-" + orders.incrementAndGet()));
            }
        });
    }

    /** For tests: the notice that later logins carry (null: none). */
    public static void notice(int showWhere, String title, String content) {
        notice = json("showWhere", showWhere, "title", title, "content", content);
    }
}
