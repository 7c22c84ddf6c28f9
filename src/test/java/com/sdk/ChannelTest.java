/*
 * Runs the channel com.a.b.c through a whole game session via SdkApi against the local server:
 * delayed init, a double login, role events, two pays, both logout paths, platform answers for
 * missing functions, lifecycle forwarding, exit and destroy. TheeOperate records what the channel
 * was told (roles, orders, the paid flag), PluginImplAds records what the ad module tracked, and
 * Host collects results and reports. Each step asserts on the newest entries, so the steps must
 * stay in order. map and goods are also used by ChannelRulesTest.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.a.b.gateway.GameDataManager;
import com.dranolix.gamesdk.api.OUniApi;
import com.elvano.adsdkover.PluginImplAds;
import com.elvano.android.framework.json.JSONObject;
import com.sdk.bridge2.ActivityLifecycle;
import com.sdk.bridge2.SdkApi;
import com.thee.operate.api.TheeOperate;
import com.thee.operate.api.TheeOrder;
import com.thee.operate.api.TheeRoleInfo;
import com.valvatec.agreement.dialog.AgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Gateway;
import testing.Exits;

/** The platform's channel com.a.b.c under a game that calls SdkApi: init, login, roles, pay, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Builds a mutable map from alternating key/value arguments; map("a", "1", "b", "2") gives
     * {a=1, b=2}. A repeated key keeps its last value. Keys must be Strings, and an odd count
     * throws ArrayIndexOutOfBoundsException at the unpaired key.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Returns the default goods with the extra pairs applied last, so they win. For example,
     * goods("changepay", "true") adds a flag and goods("price", "0") would replace the price.
     */
    static Map<String, Object> goods(Object... more) {
        Map<String, Object> pay = map("price", "6", "productId", "p60", "productName", "60 gold", "productDesc", "gold",
                "pointRate", "10", "pointName", "gold", "orderTitle", "gold", "payExtra", "x1");
        pay.putAll(map(more));
        return pay;
    }

    /** What the channel was last told of the role: server, its name, role id, name, level. */
    private static String role() {
        // Reads the newest role sent to the channel, so it throws if no role was sent yet.
        TheeRoleInfo role = TheeOperate.sentRoles().get(TheeOperate.sentRoles().size() - 1);
        return Arrays.asList(role.serverId, role.serverName, role.roleId, role.roleName, role.roleLevel).toString();
    }

    @Test
    public void theChannelRunsTheGamesCalls() throws Exception {
        standin.Server.start();
        Host.storeConsent();
        Activity game = Host.startGame();

        // Init: the channel from sdk_list authenticates 1.5 s later; its init reaches the game.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertFalse(Host.logged("csdkInit"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(Host.logged("csdkInit"));
        // Three more seconds let the channel's init finish and reach the game as platform.init
        // code 1.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, Host.result("platform.init").getIntValue("code"));

        // Login: a second login releases the first (cancel, reported); the second is verified on
        // the server and its session parsed.
        SdkApi.invoke("platform", "login", null);
        // The second login cancels the first. Its -10105 result arrives before the verified result
        // of the second login.
        SdkApi.invoke("platform", "loginReal", null);
        assertEquals(-10105, Host.result("platform.login").getIntValue("code"));
        assertTrue(Host.reported("client_monitor", "\"exc_code\":\"100010\""));
        JSONObject login = Host.result("platform.login");
        assertEquals(1, login.getIntValue("code"));
        assertEquals(1, login.getJSONObject("data").getIntValue("status"));
        String user = OUniApi.getUserName();
        // After verification the session's role id is the channel user name, and the extra data is
        // the game id 1001 plus "_" plus that name.
        assertEquals(user, GameDataManager.getInstance().getSession().getRoleId());
        assertEquals("1001_" + user, GameDataManager.getInstance().getSession().getExtraData());

        // The game's role reaches the channel, the ad tracking and the monitor in its own fields.
        Map<String, Object> role = map("role_id", "r7", "role_name", "Hero", "level", "12", "server_id", "s3", "server_name", "Three");
        SdkApi.invoke("platform", "createRole", role);
        // The role helper lists fields as server, server name, role id, role name, level, so the
        // game's snake_case keys were mapped one by one.
        assertEquals("[s3, Three, r7, Hero, 12]", role());
        assertTrue(PluginImplAds.calls.containsAll(Arrays.asList("track:ad_createrole", "track:ad_register")));
        SdkApi.invoke("platform", "enterGame", role);
        // levelUp carries only the level; the rest of the role comes from the earlier enterGame,
        // as the next assertion shows.
        SdkApi.invoke("platform", "levelUp", map("level", "13"));
        assertEquals("[s3, Three, r7, Hero, 13]", role());
        // The tracked levelup event uses camelCase keys (roleId, serverId), not the game's
        // snake_case ones.
        Map<String, Object> levelUp = PluginImplAds.tracked.get(PluginImplAds.tracked.size() - 1);
        assertEquals("ad_levelup", levelUp.get("event_id"));
        assertEquals(Arrays.asList("r7", "Hero", "13", "s3"),
                Arrays.asList(levelUp.get("roleId"), levelUp.get("roleName"), levelUp.get("level"), levelUp.get("serverId")));

        // Pay: order id, pay sign, the channel's billing; unpaid is a failure.
        SdkApi.invoke("platform", "pay", goods());
        String order = Host.result("platform.payOrderId").getString("data");
        assertEquals("created", Gateway.state(order));
        assertEquals(-10204, Host.result("platform.pay").getIntValue("code"));
        assertTrue(Host.reported("Monitor", "GetOrderId", "\"role_id\":\"r7\"", "\"role_name\":\"Hero\"", "\"account\":\"" + user + "\""));
        assertTrue(Host.reported("client_monitor", "\"exc_code\":\"200028\"", "\"role_id\":\"r7\""));
        Thread.sleep(2000);
        // From here on the channel bills successfully.
        TheeOperate.setPaid(true);
        SdkApi.invoke("platform", "pay", goods());
        // The order id result of the second pay is read, and not checked, before its pay result.
        Host.result("platform.payOrderId");
        JSONObject paid = Host.result("platform.pay");
        assertEquals("{\"code\":1,\"msg\":\"支付成功\"}", paid.toJSONString());
        TheeOrder billed = TheeOperate.lastOrder();
        // The price string "6" reaches the channel's order as the integer 6.
        assertEquals(Arrays.asList(6, "60 gold", "r7", "Hero", "s3"),
                Arrays.asList(billed.amount, billed.productName, billed.roleId, billed.roleName, billed.serverId));

        // Logout (type 115: no dialog) logs out and logs in again; the channel's own switch only logs out.
        SdkApi.invoke("platform", "logout", null);
        assertEquals("{\"code\":1,\"msg\":\"注销成功\"}", Host.result("platform.logout").toJSONString());
        assertEquals(1, Host.result("platform.login").getIntValue("code"));
        // The channel's own switch reports a logout and clears the session's role id, but must not
        // log in again.
        TheeOperate.logout();
        assertEquals("{\"code\":1,\"msg\":\"切换账号成功\"}", Host.result("platform.logout").toJSONString());
        assertNull(GameDataManager.getInstance().getSession().getRoleId());
        // Within the 500 ms settle no new platform.login result may appear.
        Host.settle(500);
        assertFalse(Host.RESULTS.toString().contains("platform.login"));

        // What the channel lacks answers as the platform writes it; otherFunction still runs the local handler.
        assertFalse(SdkApi.invokeBool("platform", "hasForum", null));
        assertTrue(SdkApi.invokeBool("platform", "hasLogout", null));
        // isBindPhone has no handler: it answers null and is reported to client_monitor with its
        // name.
        assertNull(SdkApi.invokeObject("platform", "isBindPhone", null));
        assertTrue(Host.reported("client_monitor", "\"func_name\":\"isBindPhone\""));
        SdkApi.invoke("platform", "otherFunction", map("otherFuncName", "openPrivacy"));
        // Idling the looper lets the posted agreement dialog show.
        ShadowLooper.idleMainLooper();
        assertTrue(Host.dialog() instanceof AgreementDialog);

        // The game's lifecycle reaches the channel.
        ShadowLog.clear();
        ActivityLifecycle.onPause();
        ActivityLifecycle.onStop();
        ActivityLifecycle.onRestart();
        ActivityLifecycle.onResume();
        ActivityLifecycle.onNewIntent(new Intent());
        for (String call : new String[] {"csdkOnPause", "csdkOnStop", "csdkOnRestart", "csdkOnResume", "csdkOnNewIntent"}) {
            assertTrue(call, Host.logged(call));
        }

        // Exit: the channel closes the game (before the exit result, 1, could reach it).
        assertEquals(0, Exits.statusOf(() -> SdkApi.invoke("platform", "exit", null)));
        assertTrue(game.isFinishing());

        // The game's destroy reaches the channel before the platform ends the process.
        assertEquals(0, Exits.statusOf(() -> ActivityLifecycle.onDestroy()));
        assertTrue(Host.logged("csdkOnDestroy"));
    }
}
