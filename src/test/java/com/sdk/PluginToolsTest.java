/*
 * Calls the plugin tools directly against the local servers after a game run with consent stored.
 * Callback results go into `answers`, and `answer()` takes them one at a time in arrival order, so
 * every callback must be matched by exactly one `answer()`. The single test runs in sequence. It
 * covers login verify with its progress bar and report, the user info call, order ids and their
 * pay sign, a price scheme's products, the anti-addiction pay limit by age, and then the
 * online-time polls for a minor. The background and foreground switch is driven with a second
 * activity.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.a.a.b.gateway.GameDataManager;
import com.a.b.RequestJson;
import com.a.c.bridge.StringCallback;
import com.a.c.data.SdkUserInfo;
import com.app.util.DataUtil;
import com.app.util.StatType;
import com.app.util.StatsReporter;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.su.platform.utils.BaseTools;
import com.elvano.su.platform.utils.PluginDomain;
import com.elvano.su.platform.utils.PluginTools;
import com.elvano.su.platform.utils.RequestUtils;
import com.elvano.su.platform.utils.StatisticsTimeHelper;
import com.sdk.bridge2.SdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.FcmApi;
import standin.Gateway;

/** The plugin tools of com.elvano.su against the stand-in servers: verify, order, pay sign, products, anti-addiction. */
@RunWith(RobolectricTestRunner.class)
public class PluginToolsTest {

    /**
     * Filled by the callbacks below and drained by `answer()`. An unexpected extra entry would
     * shift every later comparison.
     */
    private final List<String> answers = new ArrayList<String>();

    /**
     * Waits on the list through `Host.await`, then removes and returns the oldest entry.
     */
    private String answer() throws InterruptedException {
        Host.await(answers, "");
        return answers.remove(0);
    }

    /**
     * Builds the pay-sign request: conf id "1", sdk id "1001", and the order JSON from
     * `RequestJson.buildOrderJson` encoded in base64 under "params".
     */
    private Map<String, String> sign(String order) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("osdk_conf_id", "1");
        params.put("sdk_id", "1001");
        params.put("params", DataUtil.base64Encode(RequestJson.buildOrderJson(order)));
        return params;
    }

    @Test
    public void pluginToolsTalkToTheServers() throws Exception {
        standin.Server.start();
        Host.storeConsent();
        Activity game = Host.startGame();
        Host.await(Host.RESULTS, "platform.checkPAStatus");

        // Login verify through DomainHttpApi: the progress bar while it runs, the begin reported, the login.
        PluginDomain.loginVerify("tools1", RequestJson.buildAuthJson("1", "channel-token"));
        View content = game.findViewById(android.R.id.content);
        assertNotNull(content.findViewWithTag("bcore_progress_bar"));
        assertEquals(1, Host.result("platform.login").getIntValue("code"));
        assertNull(content.findViewWithTag("bcore_progress_bar"));
        assertEquals(true, Host.reported("LoginVerifyBegin"));
        // A direct custom report shows that the content argument ends up in the report's "content"
        // field.
        StatsReporter.report(StatType.CUSTOM, "LoginVerifyBegin", "", "tools1");
        assertEquals(true, Host.reported("LoginVerifyBegin", "\"content\":\"tools1\""));
        String account = GameDataManager.getInstance().getSession().getExtraData();
        // Here the session's extra data is "1_" plus the user, e.g. "1_tools1". This is the
        // account used by the anti-addiction calls below.
        assertEquals("1_tools1", account);
        PluginTools.getUserInfo("tools2", RequestJson.buildAuthJson("1", "channel-token"), new StringCallback() {
            public void callBack(int status, String data) {
                answers.add(status + " " + data);
            }
        });
        // Only the leading "1 " is checked, i.e. the user info call answered with status 1.
        assertEquals("1 ", answer().substring(0, 2));

        // Order id (plain fields) and its pay sign; an order the server did not hand out, and a refusal.
        SdkApi.invoke("platform", "enterGame", ChannelTest.map("role_id", "r7", "role_name", "Hero", "level", "12", "server_id", "s3"));
        final SdkUserInfo role = GameDataManager.getInstance().getSession().toRoleInfo();
        BaseTools.IOrderIdSuccessCallBack ordered = new BaseTools.IOrderIdSuccessCallBack() {
            public void onSuccess(String productId, String orderId) {
                answers.add(productId + " " + orderId);
            }
        };
        PluginDomain.getOrderId("com.a.b.c", 6, 0, "p60", "60 gold", "x1", role, ordered);
        String order = Host.result("platform.payOrderId").getString("data");
        // The callback receives the product id and the same order id that reached
        // platform.payOrderId.
        assertEquals("p60 " + order, answer());
        BaseTools.IOtherJsonCallBack signed = new BaseTools.IOtherJsonCallBack() {
            public void onCallBack(int code, String data) {
                answers.add(code + " " + data);
            }
        };
        PluginDomain.getOtherInfo(sign(order), signed);
        // The sign is the md5 of order, user and sdk id joined by "&", e.g. md5("X&tools1&1001")
        // for order X, returned with code 1 inside a data JSON.
        assertEquals("1 {\"data\":\"" + DataUtil.md5(order + "&tools1&1001") + "\"}", answer());
        // An order the server never handed out gives code 0 and the server's message.
        PluginDomain.getOtherInfo(sign("nosuch"), signed);
        assertEquals("0 订单不存在", answer());
        // An empty SdkUserInfo makes platform.pay fail with code 2. Nothing may reach `answers`
        // here, or the `answer()` after the age-20 call would read it.
        PluginDomain.getOrderId("com.a.b.c", 6, 0, "p60", "60 gold", "x1", new SdkUserInfo(), ordered);
        assertEquals(2, Host.result("platform.pay").getIntValue("code"));

        // A price scheme's products.
        Gateway.scheme("s1", "p60", "p120");
        RequestUtils.IProductCallback products = new RequestUtils.IProductCallback() {
            public void onFinish(org.json.JSONObject data) {
                answers.add(data.toString());
            }
        };
        RequestUtils.getProductId("s1", products);
        assertEquals("{\"status\":1,\"msg\":\"ok\",\"data\":[\"p60\",\"p120\"]}", answer());
        RequestUtils.getProductId("s9", products);
        assertEquals("{\"status\":0,\"msg\":\"方案不存在\"}", answer());

        // The anti-addiction pay check: a 12-year-old may not pay 60, a 20-year-old may.
        PluginTools.getOrderIdByFCM("com.a.b.c", 60, 0, "p60", "60 gold", "x1", role, "1001", "12", game, ordered);
        assertEquals("{\"code\":-10204,\"msg\":\"防沉迷拦截支付\"}", Host.result("platform.pay").toJSONString());
        assertEquals("由于您未满16周岁，已被纳入防沉迷系统，单笔充值金额不可高于50元。", ShadowToast.getTextOfLatestToast());
        PluginTools.getOrderIdByFCM("com.a.b.c", 60, 0, "p60", "60 gold", "x1", role, "1001", "20", game, ordered);
        assertEquals("p60 " + Host.result("platform.payOrderId").getString("data"), answer());

        // A minor's online time: each poll reports a minute and asks the state; the warning once.
        FcmApi.minor(account, 10);
        StatisticsTimeHelper time = StatisticsTimeHelper.getInstance();
        time.init(game);
        time.start(game, "1001");
        // The test reads a platform.fcmStatistics result right after `setAge`, so init and start
        // must come first.
        time.setAge("15");
        JSONObject warned = Host.result("platform.fcmStatistics");
        assertEquals("可游戏时长已经低于15分钟", warned.getString("msg"));
        assertEquals("{\"is_fcm\":0,\"fcm_status\":0,\"is_warning\":1}", warned.getJSONObject("data").toJSONString());
        assertEquals(1, FcmApi.played(account));

        // In the background no poll runs; back in the foreground they do, until the player is in
        // anti-addiction state.
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        other.pause().stop();
        time.setAge("16");
        Host.settle(1500);
        assertEquals(1, FcmApi.played(account));
        // Restarting it brings the app back to the foreground. With the value set to 1, the next
        // poll gives the anti-addiction message and a second played report.
        other.start();
        FcmApi.minor(account, 1);
        time.setAge("17");
        assertEquals("玩家已进入防沉迷状态", Host.result("platform.fcmStatistics").getString("msg"));
        assertEquals(2, FcmApi.played(account));
    }
}
