/*
 * Drives the public SdkApi facade end to end under Robolectric. A listener records every result
 * together with the ad module's calls at that moment. One long test then walks through init, typed
 * coercion of config values, the has* queries, report and pay errors, throttled status checks,
 * module forbidding, call logging, an unknown function, ad close and activity switching. All steps
 * share the singletons SdkApi, SdkBridge, PluginImplAds and AnalysisSDK, so later assertions rest
 * on earlier ones: result counts accumulate, the forbid on stats is never undone and the ad call
 * list keeps growing.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.app.splash.SdkHelper;
import com.elvano.adsdkover.PluginImplAds;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreModuleManager;
import com.sdk.bridge.PlatformModule;
import com.sdk.bridge2.SDKListener;
import com.sdk.bridge2.SdkApi;
import com.sdk.bridge2.SdkBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The public API and the platform functions that the channel does not answer, as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /**
     * Wraps one config key in the single-entry parameter map that config getValue reads. The map
     * is immutable, so a callee cannot add entries to it.
     */
    private static Map<String, Object> key(String key) {
        return Collections.<String, Object>singletonMap("key", key);
    }

    /**
     * Counts results by prefix, because one function can answer several times in a run; e.g. two
     * "platform.checkPAStatus ..." entries among five results give 2.
     */
    private static int count(List<String> results, String start) {
        int n = 0;
        for (String result : results) {
            n += result.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void apiCoercesForbidsAndThePlatformAnswersWithoutAChannel() throws Exception {
        // Before init the platform answers nothing.
        assertNull(SdkApi.invokeObject("platform", "hasLogout", null));

        // Consent must be stored before init, or the ad module would not start and the
        // PluginImplAds assertions below would fail.
        Host.storeConsent();
        final List<String> results = new ArrayList<String>();
        SDKListener listener = new SDKListener() {
            public void onResult(String module, String func, String ret) {
                // What the ad module had seen when the game got the result.
                results.add(module + "." + func + " " + ret + " " + PluginImplAds.calls);
            }
        };
        // setup() takes the activity through create, start and resume, so init receives a live
        // activity.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkApi.init(game, listener);
        // The game gets the result first; then the other modules (the ad module starts on
        // consent), then the ad tracking.
        assertEquals("platform.checkPAStatus {\"code\":\"1\",\"msg\":\"可上报\"} []", results.get(0));
        // The call order shows the ad module was started after the result, and its tracking came
        // after that.
        assertEquals("[init, track:ad_checkpa_open]", PluginImplAds.calls.toString());

        // Typed results, coerced as SdkApi documents.
        assertEquals(1001, SdkApi.invokeInt("config", "getValue", key("game_id")));
        assertEquals(0, SdkApi.invokeInt("config", "getValue", key("nosuch")));
        assertEquals(1f, SdkApi.invokeFloat("config", "getValue", key("osdk_conf_id")), 0f);
        assertFalse(SdkApi.invokeBool("config", "getValue", key("pay_mode")));
        assertEquals("", SdkApi.invokeString("nosuch", "getValue", key("game_id")));
        // The string getters of both facades fall back to the given default "0" when the key is
        // missing.
        assertEquals("1001", SdkBridge.getInstance().getConfigValue("game_id", "0"));
        assertEquals("0", SdkBridge.getInstance().getConfigValue("nosuch", "0"));
        assertEquals("0", SdkHelper.getInstance().getConfigValue("nosuch", "0"));

        // The has* queries: the channel has none of these, but logout is there unless a channel says 113.
        assertTrue(SdkApi.invokeBool("platform", "hasLogout", null));
        for (String has : new String[] {"hasForum", "hasGuest", "hasUserCenter", "hasFloatWindow", "hasCustomerService"}) {
            // Passing the query name as the message lets a failure name the query. The expected
            // value is Boolean.FALSE exactly, not null.
            assertEquals(has, Boolean.FALSE, SdkApi.invokeObject("platform", has, null));
        }

        // report needs an event id; with one it goes to the stats.
        SdkApi.invoke("platform", "report", new HashMap<String, Object>());
        // The ad call list is the same as right after init, so the failed report did not reach the
        // ad module.
        assertEquals("platform.report {\"code\":-143,\"msg\":\"report failed, event_id is empty.\"} [init, track:ad_checkpa_open]",
                Host.await(results, "platform.report"));
        // Null parameters are accepted. The newest analytics event holds the event id at index 0.
        SdkBridge.getInstance().reportStatsEvent("level_5", null);
        assertEquals("level_5", AnalysisSDK.getInstance().getEvents().get(AnalysisSDK.getInstance().getEvents().size() - 1)[0]);

        // A price error: the toast at once, and the pay result.
        SdkApi.invoke("platform", "showPayTips", Collections.singletonMap("price", "0"));
        assertEquals("商品价格异常，请联系客服", ShadowToast.getTextOfLatestToast());
        // Only the prefix is checked, because the ad call list appended after the result is not
        // fixed here.
        assertTrue(Host.await(results, "platform.pay").startsWith("platform.pay {\"code\":-10204,\"msg\":\"price is fail: 0\"}"));

        // checkPAStatus on call; init is throttled for 2 s.
        SdkApi.invoke("platform", "checkPAStatus", null);
        SdkApi.init(game, listener);
        // The explicit call added a second result, but the immediate re-init added none because it
        // fell inside the throttle window.
        assertEquals(2, count(results, "platform.checkPAStatus"));
        // Sleeping the full 2 s lets the next init pass the throttle and add a third result.
        Thread.sleep(2000);
        SdkApi.init(game, listener);
        assertEquals(3, count(results, "platform.checkPAStatus"));

        // Forbidding is one way.
        assertFalse(SdkApi.invokeString("stats", "getDeviceInfo", null).isEmpty());
        SdkApi.forbidModule("stats");
        // Re-enabling stats after the forbid has no effect: the forbidden module keeps answering
        // "".
        SdkBridge.getInstance().setStatsEnabled(true);
        assertEquals("", SdkApi.invokeString("stats", "getDeviceInfo", null));

        // Logging of calls follows setLogOpen.
        SdkApi.setLogOpen(false);
        // Clearing the log first means the disabled check sees only what the call below writes.
        ShadowLog.clear();
        SdkApi.invoke("config", "getValue", key("game_id"));
        assertFalse(Host.logged("call invoke: config"));
        SdkApi.setLogOpen(true);
        SdkApi.invoke("config", "getValue", key("game_id"));
        assertTrue(Host.logged("call invoke: config"));

        // A function nobody has: null, and a monitor report through the modules' check hook.
        assertNull(SdkApi.invokeObject("platform", "noSuchFunction", null));
        // The newest analytics event is the monitor report: index 0 holds its name and index 2 its
        // JSON payload.
        String[] report = AnalysisSDK.getInstance().getEvents().get(AnalysisSDK.getInstance().getEvents().size() - 1);
        assertEquals("client_monitor", report[0]);
        assertTrue(report[2].contains("\"func_name\":\"noSuchFunction\"") && report[2].contains("SuperSDK Invoke"));

        // The ad module hands close on to its plugins, with the parameters.
        assertTrue(SdkApi.invokeBool("advert", "closeAdRealize", Collections.singletonMap("ad_id", "banner1")));
        // The plugin records the parameters in Map.toString form, hence "{ad_id=banner1}".
        assertTrue(PluginImplAds.calls.contains("close {ad_id=banner1}"));

        // setActivity reaches the manager and the modules.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the module manager and the platform module must return the same activity instance
        // afterwards.
        SdkApi.setActivity(other);
        assertSame(other, BCoreModuleManager.getInstance().getActivity());
        assertSame(other, PlatformModule.getInstance().getActivity());
    }
}
