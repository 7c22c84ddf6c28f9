/*
 * Stand-in for the maker's server of the floating menu and its session (SdkConstants.BASE_URL,
 * api.mixsdk.example), which cannot be had. Logins (account and password, which opens an unknown
 * account, or a token, which opens an unknown account for a channel's login) hand out tokens;
 * the other interfaces check the access token a request carries: the current one passes, an
 * expired one answers state "10", one replaced by a later login state "4". Answers are
 * {"state":"0","errcMsg":...,"data":...}, or state "1" with the reason.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MixApi {
    private static final String H5 = "https://api.mixsdk.example/h5/";
    private static final String[][] MODULES = {{"2", "游戏中心"}, {"3", "礼包"}, {"4", "积分"}, {"5", "个人中心"},
            {"6", "客服中心"}, {"7", "公告"}, {"8", "活动"}, {"9", "福利"}, {"11", "伙伴福利"}};

    private static class Account {
        String password;
        String accessToken;
        String refreshToken;
        final Set<String> expired = new HashSet<String>();
        final Set<String> replaced = new HashSet<String>();
    }

    private static final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private static final List<String> stats = Collections.synchronizedList(new ArrayList<String>());
    private static volatile List<String> menu;
    private static volatile JSONObject serviceCenter;

    static void register() {
        Server.route("/login", exchange -> {
            Map<String, String> p = Server.params(exchange);
            String name = p.get("account");
            Account account = name == null || name.isEmpty() ? null : accounts.computeIfAbsent(name, n -> new Account());
            if (account == null) {
                Server.answer(exchange, "1", "账号为空", null);
            } else if (p.containsKey("password")) {
                if (account.password == null) {
                    account.password = p.get("password");
                }
                if (account.password.equals(p.get("password"))) {
                    login(exchange, name, account, p.get("loginType"));
                } else {
                    Server.answer(exchange, "1", "账号或密码错误", null);
                }
            } else if (account.accessToken == null || account.accessToken.equals(p.get("accessToken"))) {
                login(exchange, name, account, p.get("loginType"));
            } else {
                Server.answer(exchange, "10", "登录已过期", null);
            }
        });
        Server.route("/auto_login", exchange -> {
            Map<String, String> p = Server.params(exchange);
            Account account = accounts.get(String.valueOf(p.get("account")));
            if (account == null || account.refreshToken == null || !account.refreshToken.equals(p.get("refreshToken"))) {
                Server.answer(exchange, "1", "自动登录失败", null);
            } else {
                account.expired.add(account.accessToken);
                account.accessToken = UUID.randomUUID().toString();
                Server.answer(exchange, "0", "登录成功", user(p.get("account"), account, "auto"));
            }
        });
        Server.route("/float_info", exchange -> {
            Map<String, String> p = Server.params(exchange);
            if (checked(exchange, p)) {
                JSONArray items = new JSONArray();
                for (String[] module : MODULES) {
                    if (menu == null || menu.contains(module[0])) {
                        String url = H5 + module[0] + "?account=" + p.get("account");
                        items.put(Server.json("moduleType", module[0], "moduleName", module[1], "zone", url, "integral", url,
                                "information", url, "linkUrl", url, "dotTag", "0"));
                    }
                }
                Server.answer(exchange, "0", "ok", Server.json("floatBallAnother", items));
            }
        });
        Server.route("/service_center", exchange -> {
            if (checked(exchange, Server.params(exchange))) {
                Server.answer(exchange, "0", "ok", serviceCenter);
            }
        });
        Server.route("/stats", exchange -> {
            Map<String, String> p = Server.params(exchange);
            if (checked(exchange, p)) {
                stats.add(p.get("kind") + ":" + p.get("code"));
                Server.answer(exchange, "0", "ok", null);
            }
        });
    }

    /** For tests: the module types of later menus, in the server's order (none given: all). */
    public static void menu(String... types) {
        menu = types.length == 0 ? null : java.util.Arrays.asList(types);
    }

    /** For tests: the customer service that later requests get (type null: none). */
    public static void serviceCenter(String type, String desc) {
        serviceCenter = type == null ? null : Server.json("serviceType", type, "serviceTypeDesc", desc);
    }

    /** For tests: the account's access token expires (state "10" from now on). */
    public static void expire(String account) {
        Account a = accounts.get(account);
        a.expired.add(a.accessToken);
        a.accessToken = UUID.randomUUID().toString();
    }

    /** The stats received, "kind:code", in order. */
    public static List<String> stats() {
        return new ArrayList<String>(stats);
    }

    private static void login(HttpExchange exchange, String name, Account account, String loginType) throws IOException {
        if (account.accessToken != null) {
            account.replaced.add(account.accessToken);
        }
        account.accessToken = UUID.randomUUID().toString();
        account.refreshToken = UUID.randomUUID().toString();
        Server.answer(exchange, "0", "登录成功", user(name, account, loginType));
    }

    private static JSONObject user(String name, Account account, String loginType) {
        return Server.json("userId", "u" + Math.abs(name.hashCode()), "userName", name, "account", name,
                "token", "h5-" + account.accessToken, "accessToken", account.accessToken,
                "refreshToken", account.refreshToken, "loginType", loginType);
    }

    /** Whether the request's access token is its account's current one; answers otherwise. */
    private static boolean checked(HttpExchange exchange, Map<String, String> p) throws IOException {
        Account account = accounts.get(String.valueOf(p.get("account")));
        String token = p.get("accessToken");
        if (account != null && token != null && token.equals(account.accessToken)) {
            return true;
        }
        if (account != null && account.expired.contains(token)) {
            Server.answer(exchange, "10", "登录已过期", null);
        } else if (account != null && account.replaced.contains(token)) {
            Server.answer(exchange, "4", "账号已在别处登录", null);
        } else {
            Server.answer(exchange, "1", "请先登录", null);
        }
        return false;
    }
}
