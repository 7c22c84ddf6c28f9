/*
 * Covers the channel's failure paths. Assets that vanish make channel init and the next login
 * fail. Pay is rejected when goods fields, server, role or account are missing. changepay routes
 * to the sdk_type "3" channel after a login verify, and the exit check turns buttons and codes
 * into results. The pay helper reads back only the message of the pay result, and press clicks a
 * button of the newest alert dialog and then drains the main looper. Every step builds on one
 * session, so the order of enterGame, loginVerify and attachBaseContext decides which check fails.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;

import com.a.b.RequestJson;
import com.app.splash.FeatureChecker;
import com.elvano.su.platform.utils.PluginTools;
import com.sdk.bridge.PlatformHandler;
import com.sdk.bridge2.SdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The channel's failures, the pay checks before it, changepay, and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {

    /** A game whose assets cannot be read for a while. */
    public static class Game extends Activity {
        /**
         * Static, so the test can flip it while the running activity is already in place; it is
         * read on every getAssets call.
         */
        static boolean assetsLost;

        @Override
        public AssetManager getAssets() {
            // Returning null instead of the real AssetManager makes any asset read by the channel
            // fail while the flag is set.
            return assetsLost ? null : super.getAssets();
        }
    }

    /**
     * Sends the given parameters to pay and returns only the "msg" of the platform.pay result,
     * which is where the failed check is named.
     */
    private static String pay(Map<String, Object> params) throws InterruptedException {
        SdkApi.invoke("platform", "pay", params);
        return Host.result("platform.pay").getString("msg");
    }

    /**
     * The button is one of the AlertDialog.BUTTON_* constants. Idling the main looper runs the
     * click's posted work, so the exit result exists before the caller asserts on it.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void failuresChecksChangepayAndExitDialog() throws Exception {
        // The server runs before the game starts, so the channel's requests during init are
        // answered.
        standin.Server.start();
        Host.storeConsent();
        Host.startGame(Game.class);

        // The channel cannot read its game id when it authenticates: init fails, and a login too.
        Game.assetsLost = true;
        // Advancing 5 s runs the delayed authentication while the assets are unreadable, which
        // yields init code -10014.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(-10014, Host.result("platform.init").getIntValue("code"));
        // Restoring the assets does not recover the channel: the login that follows still fails
        // with -10104.
        Game.assetsLost = false;
        SdkApi.invoke("platform", "login", null);
        assertEquals("{\"code\":-10104,\"msg\":\"登陆失败\"}", Host.result("platform.login").toJSONString());
        assertTrue(Host.reported("client_monitor", "\"exc_code\":\"100008\"", "\"exc_third_code\":\"-10104\""));

        // Pay checks the goods, then the session's server (no "nil"), role and account.
        Map<String, Object> goods = ChannelTest.goods();
        // With productDesc missing the goods check fails first, before any session field is looked
        // at.
        goods.remove("productDesc");
        assertEquals("productDesc is empty", pay(goods));
        assertTrue(Host.reported("client_monitor", "\"exc_code\":\"200024\"", "productDesc is empty"));
        // The server id contains "nil", so the next pay treats the server as empty even though a
        // role is set.
        SdkApi.invoke("platform", "enterGame", ChannelTest.map("role_id", "r1", "server_id", "s-nil"));
        Thread.sleep(2000);
        assertEquals("serverId is empty", pay(ChannelTest.goods()));
        // This call sets only server_id. The next pay gets past the server and role checks and
        // fails on the account, because no login has happened yet.
        SdkApi.invoke("platform", "enterGame", ChannelTest.map("server_id", "s1"));
        Thread.sleep(2000);
        assertEquals("accountId is empty", pay(ChannelTest.goods()));

        // changepay pays through the one sdk_type "3" channel.
        PluginTools.loginVerify("buyer", RequestJson.buildAuthJson("1", "channel-token"));
        assertEquals(1, Host.result("platform.login").getIntValue("code"));
        // The sdk_list names exactly one channel with sdk_type "3", which changepay must pick.
        PlatformHandler.getInstance().attachBaseContext(RuntimeEnvironment.getApplication(),
                "{\"sdk_list\":[{\"sdk_id\":\"1002\",\"jar_name\":\"com.a.b.c\",\"sdk_type\":\"3\"}]}");
        Thread.sleep(2000);
        // goods adds changepay on top of the defaults; success shows up as a payOrderId result
        // with code 1.
        SdkApi.invoke("platform", "pay", ChannelTest.goods("changepay", "true"));
        assertEquals(1, Host.result("platform.payOrderId").getIntValue("code"));

        // A domestic exit asked to confirm: confirm gives 1, cancel -142; other codes -141.
        FeatureChecker.getInstance().checkExitResult("quit?", 105);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("{\"code\":1,\"msg\":\"exit success\"}", Host.result("platform.exit").toJSONString());
        FeatureChecker.getInstance().checkExitResult("quit?", 105);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(-142, Host.result("platform.exit").getIntValue("code"));
        // Any other code, here 106, shows no dialog and reports -141 with the message "code,
        // text".
        FeatureChecker.getInstance().checkExitResult("x", 106);
        assertEquals("{\"code\":-141,\"msg\":\"106, x\"}", Host.result("platform.exit").toJSONString());
    }
}
