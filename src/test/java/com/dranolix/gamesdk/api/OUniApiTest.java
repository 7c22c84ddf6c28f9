/*
 * Drives OUniApi end to end under Robolectric: auth with overrides, then login, pay, logout,
 * account switch and exit. Game callbacks record each event, tagged per call, in one shared events
 * list, so assertions check both which events came and their order. The start helper runs onCreate
 * and auth, idles the main looper and waits for authSuccess. Tests call start before login, and
 * login before pay or logout.
 */
package com.dranolix.gamesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;

import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.dranolix.gamesdk.callback.OUniPayCallBack;
import com.dranolix.gamesdk.constants.OUniConstants;
import com.dranolix.gamesdk.manager.OUniSDKManager;
import com.dranolix.gamesdk.model.params.OUniPayParams;
import com.dranolix.gamesdk.model.params.OUniRoleInfo;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.lanritra.basicprj.common.UserHelper;
import com.thee.operate.api.TheeOperate;
import com.thee.operate.api.TheeOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import testing.Exits;
import testing.Loopers;

@RunWith(RobolectricTestRunner.class)
@Config(application = OUniApplication.class)
public class OUniApiTest {

    /**
     * Shared by every Game in a test, so ordered assertions see callbacks from all calls in the
     * order they arrived.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Overwritten by each onLoginSuccess and read to compare the user name and token.
     */
    private OUniUserInfo user;
    private Activity activity;

    /** The game's side of every OUni callback: records what reaches it under a tag. */
    private class Game implements OUniAuthCallBack, OUniLoginCallBack, OUniPayCallBack, OUniLogoutCallBack {
        /**
         * Prefix for each recorded event. For example, tag "2:" records "2:login", showing which
         * call's callback fired.
         */
        private final String tag;

        Game(String tag) {
            this.tag = tag;
        }

        public void onAuthSuccess() { events.add(tag + "authSuccess"); }
        public void onAuthFailed() { events.add(tag + "authFailed"); }
        public void onLoginSuccess(OUniUserInfo info) { user = info; events.add(tag + "login"); }
        public void onLoginFailed() { events.add(tag + "loginFailed"); }
        public void onLoginCanceled() { events.add(tag + "loginCanceled"); }
        public void onPaySuccess() { events.add(tag + "paySuccess"); }
        public void onPayFailed() { events.add(tag + "payFailed"); }
        public void onPayCancel() { events.add(tag + "payCancel"); }
        public void onPayChecking() { events.add(tag + "payChecking"); }
        public void onLogoutSuccess() { events.add(tag + "logout"); }
        public void onLogoutFail() { events.add(tag + "logoutFail"); }
        public void onSwitch() { events.add(tag + "switch"); }
    }

    /** A game whose package has no assets: the channel finds no game id. */
    public static class NoAssetsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // Null assets leave the channel without its config, which
            // channelInitFailureGivesAuthFailed relies on to get authFailed.
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        // standin.Server is started before the activity is built and before any OUniApi call.
        standin.Server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await(String event) throws InterruptedException {
        // Blocks by running Loopers.await until the exact event string appears in events.
        Loopers.await(() -> events.contains(event));
    }

    private void start(HashMap<String, String> params) throws InterruptedException {
        OUniApi.onCreate(activity);
        OUniApi.auth(activity, params, new Game(""));
        // idleFor advances the main looper's clock by three seconds, so work that auth posted with
        // a delay runs before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await("authSuccess");
    }

    private void login(String tag) throws InterruptedException {
        OUniApi.login(activity, new Game(tag));
        await(tag + "login");
    }

    @Test
    public void authAppliesOverridesOverAssetConfigAndInitialisesChannel() throws Exception {
        // The application named in @Config has already started TheeOperate before any test code
        // runs.
        assertSame(RuntimeEnvironment.getApplication(), TheeOperate.startedApplication());
        HashMap<String, String> params = new HashMap<>();
        params.put("Pid", "77");
        // These are override params for auth. The asserts below show Pid kept as given and PKey
        // not stored as given.
        params.put("PKey", "azc3");
        start(params);
        assertEquals(List.of("authSuccess"), events);
        assertEquals("77", OUniConstants.PID);
        // PKEY holds "k77", not the "azc3" that was passed, so auth transforms the PKey value
        // rather than copying it.
        assertEquals("k77", OUniConstants.PKEY);
        // The game id still comes from the asset config, because no override for it was passed.
        assertEquals("1001", OUniSDKManager.getInstance().getGameId());
    }

    @Test
    public void channelInitFailureGivesAuthFailed() {
        Activity broken = Robolectric.buildActivity(NoAssetsActivity.class).setup().get();
        OUniApi.onCreate(broken);
        // null params are accepted here; the failure comes from the missing assets alone.
        OUniApi.auth(broken, null, new Game(""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Only authFailed is recorded, with no authSuccess, and it arrives within the idled looper
        // without a further wait.
        assertEquals(List.of("authFailed"), events);
    }

    @Test
    public void loginGivesDeepUserAndReportsCancelAndFailure() throws Exception {
        start(null);
        login("");
        // The user name is "dp_" followed by the channel user's account, and the token is the one
        // UserHelper holds.
        assertEquals("dp_" + TheeOperate.getUser().getAccount(), user.getUserName());
        assertEquals(UserHelper.getUserInfo().getToken(), user.getToken());
        assertTrue(OUniApi.isLogin());
        assertEquals(user.getUserName(), OUniApi.getUserName());

        // A second login releases the first, which hears it was canceled.
        OUniApi.login(activity, new Game("first:"));
        login("2:");
        // The order shows the first call's cancel reaching its callback before the second login's
        // success.
        assertEquals(List.of("authSuccess", "login", "first:loginCanceled", "2:login"), events);

        // Destroying the activity closes the channel: a login then fails there.
        OUniApi.onDestroy(activity);
        // There is no await here, so after onDestroy the failure is reported to the callback
        // before login returns.
        OUniApi.login(activity, new Game("again:"));
        assertTrue(events.contains("again:loginFailed"));
    }

    @Test
    public void payCreatesDeepOrderForUploadedRole() throws Exception {
        start(null);
        login("");
        OUniRoleInfo role = new OUniRoleInfo();
        role.setRoleId("r9");
        role.setRoleName("勇者");
        role.setRoleLevel(12);
        role.setServiceId("s1");
        role.setServiceName("一服");
        role.setSubmitType(2);
        // Uploading the role first is what lets the order below carry roleId r9 and level 12 as
        // text.
        OUniApi.setUserGameRole(activity, OUniApi.getUserName(), role);
        OUniPayParams params = new OUniPayParams();
        params.setUserName(OUniApi.getUserName());
        // 6.99 becomes amount 6 in the order below, so the amount is cut to whole units, and the
        // same 6 appears in the order id.
        params.setAmount(6.99f);
        params.setOrderId("cp-1");
        params.setProductName("60钻石");

        OUniApi.pay(activity, params, new Game("first:"));
        // A second pay while one is pending cancels the first, whose payCancel is recorded before
        // this call returns. This pay then fails, because the channel has not been set paid yet.
        OUniApi.pay(activity, params, new Game(""));
        assertTrue(events.contains("first:payCancel"));
        await("payFailed");

        // Makes the channel report the next pay as completed.
        TheeOperate.setPaid(true);
        OUniApi.pay(activity, params, new Game("paid:"));
        await("paid:paySuccess");
        TheeOrder order = TheeOperate.lastOrder();
        assertEquals(6, order.amount);
        assertEquals("r9", order.roleId);
        assertEquals("12", order.roleLevel);
        // The order id begins with the user name, then the whole amount, then a further part after
        // a dash.
        assertTrue(order.orderId.startsWith(OUniApi.getUserName() + "-6-"));
    }

    @Test
    public void logoutSwitchAndExit() throws Exception {
        start(null);
        // Registered before login, so logout and switch events reach this Game with an empty tag.
        OUniApi.registerLogoutCallBack(new Game(""));
        login("");
        OUniApi.logoutAccount();
        assertFalse(OUniApi.isLogin());
        // A second logout with nobody logged in gives logoutFail.
        OUniApi.logoutAccount();
        // The channel's own logout (its account switch) is a switch for the game.
        login("2:");
        // A logout started by TheeOperate itself reaches the game as onSwitch, not as a logout,
        // and leaves nobody logged in.
        TheeOperate.logout();
        assertEquals(List.of("authSuccess", "login", "logout", "logoutFail", "2:login", "switch"), events);
        assertFalse(OUniApi.isLogin());

        // Exits.statusOf captures the exit status. exit must run the given callback, finish the
        // activity and exit with status 0.
        assertEquals(0, Exits.statusOf(() -> OUniApi.exit(activity, () -> events.add("exit"))));
        assertTrue(events.contains("exit"));
        assertTrue(activity.isFinishing());
    }
}
