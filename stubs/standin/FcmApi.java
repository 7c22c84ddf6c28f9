/*
 * Stand-in for the anti-addiction (fcm) server on fcm.gameportal.example, which cannot be had:
 * the pay check, a player's anti-addiction state and the online-time reports. A request must be
 * signed as the gateway's are (Gateway.sign) with the key issued to the app it names, else code
 * 30103. Each online-time report counts one minute of play; a minor's minutes for the day are set
 * as the identity registry would (minor(account, minutes)): at none left the player is in
 * anti-addiction state, under 15 left warned. Answers carry code "30100" and their data.
 */
package standin;

import static standin.Server.json;

import org.json.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FcmApi {

    /** The apps this server knows and the sign key issued to each. */
    private static final Map<String, String> KEYS = new ConcurrentHashMap<String, String>();
    private static final Map<String, Integer> allowed = new ConcurrentHashMap<String, Integer>();
    private static final Map<String, Integer> played = new ConcurrentHashMap<String, Integer>();

    static void register() {
        KEYS.put("YOUR_PAY_FCM_APP_ID", "YOUR_PAY_FCM_SIGN_KEY");
        KEYS.put("YOUR_FCM_APP_ID", "YOUR_FCM_SIGN_KEY");
        // Forbidden: under 8 any pay, under 16 one over 50, under 18 one over 100 (the status indexes the client's tips).
        route("/payment/get/info", (exchange, p) -> {
            int age = Integer.parseInt(p.get("age"));
            double amount = Double.parseDouble(p.get("amount"));
            int status = age < 8 ? 1 : age < 16 && amount > 50 ? 2 : age < 18 && amount > 100 ? 4 : 0;
            return json("code", "30100", "msg", "ok", "data", json("is_forbid", status > 0 ? 1 : 0, "forbid_status", status));
        });
        route("/fcm/v2/get/info", (exchange, p) -> {
            Integer minutes = allowed.get(p.get("account"));
            int left = minutes == null ? Integer.MAX_VALUE : minutes - played.getOrDefault(p.get("account"), 0);
            return json("code", "30100", "msg", "ok", "data", new JSONArray().put(json("is_fcm", left <= 0 ? 1 : 0,
                    "fcm_status", left <= 0 ? 1 : 0, "is_warning", left < 15 ? 1 : 0)));
        });
        route("/fcm/record/online-batch", (exchange, p) -> {
            played.merge(p.get("account"), 1, Integer::sum);
            return json("code", "30100", "msg", "ok");
        });
    }

    /** For tests, as the identity registry says: this account is a minor with these minutes to play today. */
    public static void minor(String account, int minutes) {
        allowed.put(account, minutes);
    }

    /** The minutes of play reported for this account. */
    public static int played(String account) {
        return played.getOrDefault(account, 0);
    }

    private static void route(String path, Server.Answer answer) {
        Server.route(path, (exchange, p) -> {
            String key = KEYS.get(p.getOrDefault("app_id", ""));
            String sign = p.remove("sign");
            if (key == null || !Gateway.sign(p, key).equals(sign)) {
                return json("code", "30103", "msg", "签名错误");
            }
            try {
                return answer.answer(exchange, p);
            } catch (RuntimeException e) {
                return json("code", "30102", "msg", "参数错误");
            }
        });
    }
}
