/*
 * Checks two routes into the modules. First, the game activity's own lifecycle, driven by its
 * controller, must reach the ads plugin in order, and a platform result raised while paused must
 * arrive only after resume. Second, the SdkBridge singleton's lifecycle, log, language, init and
 * splash calls must reach the same plugin or hand results to the listeners given to it.
 * PluginImplAds.calls is the shared record both halves read, and it is cleared before each
 * sequence so it holds only that sequence's calls.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.a.a.b.a.c.toast.ToastLogoHelper;
import com.app.splash.listener.IntStringIntListener;
import com.app.splash.listener.StringIntIntListener;
import com.elvano.adsdkover.PluginImplAds;
import com.elvano.bcore.base.BCoreLog;
import com.sdk.bridge2.SdkApi;
import com.sdk.bridge2.SdkBridge;
import com.sdk.splash.listener.SplashListener;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The game's lifecycle reaching the modules, and the older SdkBridge facade. */
@RunWith(RobolectricTestRunner.class)
public class FacadeTest {

    /**
     * Looks through the results received so far, once and without waiting, for one starting with
     * the given text.
     */
    private static boolean got(String start) {
        for (String result : AppActivity.results) {
            if (result.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lifecycleReachesTheModulesAndTheFacadeItsListeners() throws Exception {
        ActivityController<AppActivity> controller = Host.launchGame();
        AppActivity game = controller.get();

        // While the game is paused the platform holds its results back.
        PluginImplAds.calls.clear();
        controller.pause();
        // A report with an empty argument map gives a -143 result. While paused, that result must
        // not reach the game.
        SdkApi.invoke("platform", "report", new HashMap<String, Object>());
        Host.settle(500);
        assertFalse(got("onForwardedMessage {\"code\":-143"));
        // Stopping, restarting, resuming and sending a new intent. The held result must arrive
        // once the game has resumed.
        controller.stop().restart().resume().newIntent(new Intent());
        Host.await("onForwardedMessage {\"code\":-143");
        Intent page = new Intent(Intent.ACTION_VIEW);
        // The result for request code 7 reaches the game, which forwards it to the plugin as
        // onActivityResult:7.
        game.startActivityForResult(page, 7);
        shadowOf(game).receiveResult(page, Activity.RESULT_OK, null);
        // onRestart does not appear, so only pause, stop, start, resume, the new intent and the
        // activity result are forwarded.
        assertEquals(Arrays.asList("onPause", "onStop", "onStart", "onResume", "onNewIntent", "onActivityResult:7"),
                PluginImplAds.calls);

        // The facade's lifecycle calls.
        SdkBridge bridge = SdkBridge.getInstance();
        PluginImplAds.calls.clear();
        // Each facade call maps to one plugin call: stopGame to onStop, startGame to onStart and
        // resumeGame to onResume, so the expected list follows the six calls in order.
        bridge.onActivityPause();
        bridge.stopGame(null);
        bridge.startGame(null);
        bridge.resumeGame(null);
        bridge.onActivityStop();
        bridge.onActivityStart();
        assertEquals(Arrays.asList("onPause", "onStop", "onStart", "onResume", "onStop", "onStart"),
                PluginImplAds.calls);

        // The debug switch turns the SDK's log off and on; the float window switch leaves it alone.
        bridge.setFloatWindowEnabled(false);
        BCoreLog.i("float window off");
        bridge.setDebugEnabled(false);
        BCoreLog.i("debug off");
        bridge.setDebugEnabled(true);
        assertTrue(Host.logged("float window off"));
        assertFalse(Host.logged("debug off"));
        // The three-letter language code, eng for the test's default English locale.
        assertEquals("eng", bridge.getLanguage3());

        // The facade's init hands its listeners what they take: results it has no listener type
        // for go to the extend listener.
        final List<String> extend = new ArrayList<String>();
        // The first two listeners do nothing. Only the last one, the extend listener, records
        // module, function and JSON.
        bridge.loginWithExtraCallback(game, 1, new IntStringIntListener() {
            public void handleIntStringEvent(int code, String msg) {
            }

            public void handleIntStringIntEvent(int code, String msg, int result) {
            }
        }, new StringIntIntListener() {
            public void handleStringIntInt(String msg, int code, int type) {
            }
        }, (module, func, json) -> extend.add(module + "." + func + " " + json));
        // An empty event id gives report failed with -143. The facade has no listener type for a
        // report result, so it reaches the extend listener as platform.report.
        bridge.reportEvent("", null);
        assertEquals("platform.report {\"code\":-143,\"msg\":\"report failed, event_id is empty.\"}",
                Host.await(extend, "platform.report"));

        // The logo toast of the older splash interface, and its end on the splash listener.
        final List<String> ends = new ArrayList<String>();
        SplashListener splash = (msg, code) -> ends.add(msg + " " + code);
        // The plain variant and the file variant must both show the logo toast and end with code 1
        // on the splash listener.
        bridge.closeSplashLogo(game, splash);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getLatestToast() instanceof ToastLogoHelper);
        assertEquals("show splash end 1", Host.await(ends, "show splash end"));
        // The toast record and the ends list are reset so the second variant's checks see only its
        // own output.
        ShadowToast.reset();
        ends.clear();
        bridge.closeSplashLogoWithFile(game, "sdk_logo1.png", splash);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getLatestToast() instanceof ToastLogoHelper);
        assertEquals("show splash end 1", Host.await(ends, "show splash end"));
    }
}
