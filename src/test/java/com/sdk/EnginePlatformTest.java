package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.a.a.b.gateway.GameDataManager;
import com.dranolix.gamesdk.api.OUniApi;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.module.risk.RiskModule;
import com.sdk.bridge.ResultDispatcher;
import com.thee.operate.api.TheeOperate;
import com.utils.core.SDKUtils;
import com.valvatec.agreement.dialog.AgreementDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The platform calls the engine makes through SDKUtils, and the platform's results reaching the
 * game's callbacker: from the channel, and (for results this channel does not give) posted as a
 * channel would.
 */
@RunWith(RobolectricTestRunner.class)
public class EnginePlatformTest {

    /**
     * Builds a map from alternating keys and values: args("a", "1", "b", "2") gives {a=1, b=2}. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps
     * its last value.
     */
    static HashMap<String, String> args(String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The first entry of each recorded event is its id, listed in the order the events were sent.
     */
    private static List<String> statsEvents() {
        List<String> ids = new ArrayList<String>();
        for (String[] event : AnalysisSDK.getInstance().getEvents()) {
            ids.add(event[0]);
        }
        return ids;
    }

    @Test
    public void platformCallsAndResultsGoThroughSDKUtils() throws Exception {
        standin.Server.start();
        Host.launchGame();
        // Until the channel reports init, the game waits.
        assertEquals("-1", SDKUtils.getInitState(null));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("1", Host.awaitInit());

        // Login: the data with the ticket decoded; the risk service hears of the login's ip.
        SDKUtils.login(new HashMap<String, String>());
        // The data field must be the session token, and c_ticket is itself a JSON string holding
        // the user id.
        JSONObject login = new JSONObject(Host.await("onLoginSuccess").substring("onLoginSuccess ".length()));
        assertEquals(GameDataManager.getInstance().getSession().getToken(), login.getString("data"));
        assertEquals(OUniApi.getUserName(), new JSONObject(login.getString("c_ticket")).getString("user_id"));
        Map<String, Object> risk = RiskModule.getInstance().reports.get(0);
        assertEquals(Arrays.asList("1001_" + OUniApi.getUserName(), "127.0.0.1", "0"),
                Arrays.asList(risk.get("account"), risk.get("token_ip"), risk.get("is_foreign")));

        // The calls reach the platform, which reports each to the stats.
        HashMap<String, String> role = args("role_id", "r1", "role_name", "Hero", "level", "3", "server_id", "s1", "server_name", "One");
        // Cleared so the Host.logged checks further down see only calls made from here on.
        ShadowLog.clear();
        SDKUtils.createRole(role);
        SDKUtils.enterGame(role);
        SDKUtils.upgradeRole(args("level", "4"));
        SDKUtils.pay(args("price", "6", "productId", "p1"));
        SDKUtils.openHomePage(null);
        SDKUtils.openLoginPage(null);
        // containsAll ignores order and extra events. Login is present from the login above.
        assertTrue(statsEvents().containsAll(Arrays.asList("Login", "CreateRole", "EnterGame", "LevelUp", "Pay", "OpenMainPage", "OpenLoginPage")));

        // The queries, and what opens only when the platform has it.
        assertEquals(Arrays.asList("0", "0", "0", "0", "0"), Arrays.asList(SDKUtils.haveCustomerService(null), SDKUtils.haveForum(null),
                SDKUtils.havePlatformCenter(null), SDKUtils.hasYzCustomerService(null), SDKUtils.isKG(null)));
        assertTrue(SDKUtils.isLogout(null));
        SDKUtils.enterCustomerService(null);
        SDKUtils.enterPlatformCenter(null);
        SDKUtils.openForum(null);
        assertFalse(Host.logged("call invoke: platform, openCustomerService"));
        assertFalse(Host.logged("call invoke: platform, openUserCenter"));
        assertFalse(Host.logged("call invoke: platform, openForum"));

        // Each agreement page opens in the platform's web dialog; the privacy page is the stored one.
        final HashMap<String, String> none = new HashMap<String, String>();
        // Five page openers in a fixed order. The second one, index 1, is the privacy page whose
        // loaded url is checked.
        List<Runnable> open = Arrays.asList(() -> SDKUtils.openUserService(none), () -> SDKUtils.openPrivacy(none),
                () -> SDKUtils.openChildAgreement(none), () -> SDKUtils.openThirdAgreement(none), () -> SDKUtils.openPersonalListPrivacy(none));
        Dialog previous = null;
        for (Runnable page : open) {
            page.run();
            // The looper is run so anything the call posted takes effect before the dialog is
            // checked.
            ShadowLooper.idleMainLooper();
            assertTrue(Host.dialog() instanceof AgreementDialog);
            // Each page must get a new dialog, not the previous one reused.
            assertNotSame(previous, Host.dialog());
            previous = Host.dialog();
            // Comparing by identity works because the list holds the same lambda objects that were
            // run.
            if (page == open.get(1)) {
                assertEquals("https://m.publisher.example/about/privacy.html",
                        shadowOf(Host.find(previous.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
            }
        }

        // A failed login passes its code only.
        ResultDispatcher.getInstance().onLoginResult("cancelled", -10105);
        assertEquals("onLoginFailed -10105", Host.await("onLoginFailed"));

        // Pay passes the result as it came, either way.
        assertEquals("onPayFailed {\"code\":-10204,\"msg\":\"productName is empty\"}", Host.await("onPayFailed"));
        Thread.sleep(2000);
        // With setPaid(true) and the full set of product fields, this second pay must succeed, and
        // its result is also passed as it came.
        TheeOperate.setPaid(true);
        SDKUtils.pay(args("price", "6", "productId", "p1", "productName", "60 gold", "productDesc", "gold", "pointRate", "10",
                "pointName", "gold", "orderTitle", "gold"));
        assertEquals("onPaySuccess {\"code\":1,\"msg\":\"支付成功\"}", Host.await("onPaySuccess"));

        SDKUtils.logout(new HashMap<String, String>());
        Host.await("onLogoutSuccess");
        // A posted logout failure, with its three values, must reach the game as onLogoutFailed.
        ResultDispatcher.getInstance().onLogoutResult("failed", -10304, 110);
        Host.await("onLogoutFailed");

        // Account events: 1 success, 2 register, anything else cancel.
        ResultDispatcher.getInstance().onUpGradeGuestResult("upgraded", 1);
        Host.await("onAccountEventSuccess");
        ResultDispatcher.getInstance().onUpGradeGuestResult("register", 2);
        assertEquals("onAccountEventRegister {\"code\":2,\"msg\":\"register\"}", Host.await("onAccountEventRegister"));
        ResultDispatcher.getInstance().onUpGradeGuestResult("closed", -1);
        assertEquals("onAccountEventCancel {\"code\":-1,\"msg\":\"closed\"}", Host.await("onAccountEventCancel"));
    }
}
